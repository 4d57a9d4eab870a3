package com.ss.union.game.sdk.v.ad;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VGameAdTest {

    @Before
    public void setUp() {
        VAppTestSupport.reset();
    }

    @Test
    public void startReadsAndLogsTheVAppInfo() throws Exception {
        VAppTestSupport.launchGame();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.contains("v app info：com.beltaren.havefun VersionName 2.0.0 VersionCode 2000");
        }
        assertTrue(logged);
    }
}
