package com.ss.union.game.sdk.v.core.keepalive;

import android.content.Context;

import com.ss.union.game.sdk.v.ad.VAppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveHelperTest {

    @Test
    public void bindsTheVAppsKeepAliveService() throws Exception {
        VAppTestSupport.reset();
        VAppTestSupport.launchGame();
        Context context = RuntimeEnvironment.getApplication();
        KeepAliveHelper helper = KeepAliveHelper.newInstance();
        assertTrue(helper.tryBindService(context));
        VAppTestSupport.idle();
        assertTrue(helper.isBinderAlive(context));
    }
}
