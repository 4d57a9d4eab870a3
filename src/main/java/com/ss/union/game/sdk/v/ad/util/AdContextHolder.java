package com.ss.union.game.sdk.v.ad.util;

import android.content.Context;

/**
 * The application context the ad module was started with.
 */
public class AdContextHolder {
    private static volatile Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }
}
