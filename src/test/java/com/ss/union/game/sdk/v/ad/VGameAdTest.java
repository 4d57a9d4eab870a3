/*
 * Checks that launching the game makes MmyAppManager read the V app's package name, version name
 * and version code, the 2000 that reset gives VAppStandIn.versionCode.
 */
package com.ss.union.game.sdk.v.ad;

import com.beltaren.buyout.chapterad.bean.MmyAppInfo;
import com.beltaren.buyout.chapterad.MmyAppManager;

import org.joor.Reflect;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VGameAdTest {

    @Before
    public void setUp() {
        VAppTestSupport.reset();
    }

    @Test
    public void startReadsTheVAppInfo() throws Exception {
        VAppTestSupport.launchGame();
        // appInfo is static state read by reflection; reset set it to null, so this value comes
        // from this launch.
        MmyAppInfo info = Reflect.onClass(MmyAppManager.class).get("appInfo");
        assertEquals("com.beltaren.havefun", info.getPackageName());
        assertEquals("2.0.0", info.getVersionName());
        assertEquals(2000, info.getVersionCode());
    }
}
