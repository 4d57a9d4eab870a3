/*
 * Checks CPSHelper's answers after init with the application. The checks expect it enabled, not a
 * simple CPS channel, and push enabled. They also expect it to map game_param to cps_param and
 * game_ad_code_id to cps_ad_code_id.
 */
package com.ss.union.game.sdk.core.base.cps;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CPSHelperAssetTest {

    @Test
    public void answersFromTheAsset() {
        GlobalApplicationUtils.init(RuntimeEnvironment.getApplication());
        assertTrue(CPSHelper.isEnable());
        assertFalse(CPSHelper.isSimpleCpsChannel());
        assertTrue(CPSHelper.isPushEnable());
        assertEquals("cps_param", CPSHelper.replace("game_param"));
        assertEquals("cps_ad_code_id", CPSHelper.getAdCpsCodeId("game_ad_code_id"));
        // An unknown ad code id gives null, whereas an unknown parameter passed to replace throws
        // a RuntimeException whose message ends with "参数=unknown_param".
        assertNull(CPSHelper.getAdCpsCodeId("other_ad_code_id"));
        try {
            CPSHelper.replace("unknown_param");
            fail();
        } catch (RuntimeException e) {
            assertEquals("cp替换三方sdk参数失败:参数=unknown_param", e.getMessage());
        }
    }
}
