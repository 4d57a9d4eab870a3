package com.ss.union.game.sdk.v.ad.init;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltaren.buyout.chapterad.ChapterAdManager;
import com.beltaren.buyout.chapterad.MmyAppManager;
import com.beltaren.buyout.chapterad.callback.InitCallback;
import com.ss.union.game.sdk.v.ad.constant.ErrorCodes;
import com.ss.union.game.sdk.v.ad.util.AdLogger;

/**
 * Starts the ad module: counts the game's launches, reads the V app's info and ad config, and
 * asks it to preload an ad.
 */
public class AdInitializer {
    private static int splashProtectTimes;
    private static int launchTimes;

    private final int protectTimes;

    /**
     * @param splashProtectTimes the first launches after install that show no splash ad
     */
    public AdInitializer(int splashProtectTimes) {
        this.protectTimes = splashProtectTimes;
    }

    public void init(Context context, InitCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("v_game_ad", Context.MODE_PRIVATE);
        launchTimes = sp.getInt("launch_times", 0) + 1;
        sp.edit().putInt("launch_times", launchTimes).apply();
        splashProtectTimes = protectTimes;
        try {
            MmyAppManager.init(context);
        } catch (Throwable t) {
            AdLogger.log("v app not found " + t.getMessage());
            callback.onResult(ErrorCodes.ERROR_CODE_V_APP_NOT_INSTALLED, ErrorCodes.ERROR_MESSAGE_V_APP_NOT_INSTALLED);
            return;
        }
        ChapterAdManager.getInstance().preloadAd(context);
        callback.onResult(0, "success");
    }

    public static int getSplashProtectTimes() {
        return splashProtectTimes;
    }

    /**
     * Whether this launch is one of the first ones that show no splash ad.
     */
    public static boolean isSplashProtected() {
        return launchTimes <= splashProtectTimes;
    }
}
