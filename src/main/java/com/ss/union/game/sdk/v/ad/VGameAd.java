/*
 * Entry point of the ad module: init starts the ad initializer, logs the host app's name and
 * version once initialization reports back and that app is available, and stores the context;
 * getAdService hands out the shared ad service.
 */
package com.ss.union.game.sdk.v.ad;

import android.content.Context;

import com.beltaren.buyout.chapterad.MmyAppManager;
import com.beltaren.buyout.chapterad.bean.MmyAppInfo;
import com.beltaren.buyout.chapterad.callback.InitCallback;
import com.ss.union.game.sdk.v.ad.init.AdInitializer;
import com.ss.union.game.sdk.v.ad.service.IVGameAdService;
import com.ss.union.game.sdk.v.ad.service.VGameAdService;
import com.ss.union.game.sdk.v.ad.util.AdContextHolder;
import com.ss.union.game.sdk.v.ad.util.AdLogger;

public class VGameAd {

    private static void init(Context context) {
        new AdInitializer(0).init(context, new InitCallback() {
            @Override
            public void onResult(int code, String message) {
                // The result code and message are ignored; app info is printed only when
                // MmyAppManager reports availability.
                if (MmyAppManager.isAvailable()) {
                    printVAppInfo();
                }
            }
        });
        // Runs right after the initializer is started, without waiting for onResult.
        AdContextHolder.init(context);
    }

    private static void printVAppInfo() {
        try {
            MmyAppInfo vAppInfo = MmyAppManager.getAppInfo();
            if (vAppInfo != null) {
                AdLogger.log("v app info：" + vAppInfo.getAppName() + " VersionName " + vAppInfo.getVersionName() + " VersionCode " + vAppInfo.getVersionCode());
            } else {
                AdLogger.log("get v app info null");
            }
        } catch (Throwable t) {
            AdLogger.log("get v app info fail " + t.getMessage());
        }
    }

    /**
     * 广告服务
     */
    public static IVGameAdService getAdService() {
       return VGameAdService.getInstance();
    }
}
