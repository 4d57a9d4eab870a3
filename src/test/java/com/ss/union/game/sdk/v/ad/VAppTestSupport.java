package com.ss.union.game.sdk.v.ad;

import android.os.Looper;

import com.beltaren.buyout.chapterad.MmyAppManager;
import com.ss.union.game.example.ExampleHost;
import com.ss.union.game.example.GameActivity;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.v.ad.callback.VAdCallback;
import com.ss.union.game.sdk.v.ad.service.VGameAdService;

import org.joor.Reflect;

import standin.vapp.VAppStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts the V app stand-in back to its default settings and the ad module's state back to a new
 * process's; the test then changes settings and launches the game the way ExampleHost does.
 */
public final class VAppTestSupport {

    public static void reset() {
        VAppStandIn.installed = true;
        VAppStandIn.versionCode = 2000;
        VAppStandIn.outcome = VAppStandIn.Outcome.REWARDED;
        Reflect.onClass("com.ss.union.game.sdk.v.core.keepalive.KeepAliveManager").set("instance", null);
        Reflect.onClass(MmyAppManager.class).set("appInfo", null).set("adConfig", null);
        Reflect.on(VGameAdService.getInstance()).set("lastRequestTime", -1000L).set("splashShown", false);
        LogUtils.updateLogSwitch(true);
    }

    /** The host readies the device (installing the V app as its settings say) and opens the game. */
    public static GameActivity launchGame() throws Exception {
        ExampleHost.setUp();
        return ExampleHost.launchGame();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game's listener heard. */
    public static class Heard implements VAdCallback {
        public boolean success;
        public Integer code;

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onFail(int code, String message) {
            this.code = code;
        }
    }
}
