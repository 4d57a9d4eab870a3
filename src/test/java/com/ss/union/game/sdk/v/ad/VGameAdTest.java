package com.ss.union.game.sdk.v.ad;

import com.ss.union.game.example.ExampleHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VGameAdTest {

    @Before
    public void setUp() throws Exception {
        VAppTestSupport.setUp();
    }

    @Test
    public void startReadsAndLogsTheVAppInfo() {
        ExampleHost.launchGame();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.contains("v app info：com.beltaren.havefun VersionName 2.0.0 VersionCode 2000");
        }
        assertTrue(logged);
    }
}
