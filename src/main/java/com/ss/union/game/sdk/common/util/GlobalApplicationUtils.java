/*
 * Stores one process-wide Context and starts activity tracking when that context is the
 * Application.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Application;
import android.content.Context;

/**
 * 持有全局 Application Context
 */
public class GlobalApplicationUtils {
    /**
     * Volatile so a context set on one thread is seen by readers on others.
     */
    private static volatile Context context;

    private GlobalApplicationUtils() {
    }

    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        // Prefers the application context so no Activity is held; falls back to the given context
        // when it has none.
        context = app != null ? app : ctx;
        // Only an Application context starts ActivityUtils tracking.
        if (context instanceof Application) {
            ActivityUtils.init((Application) context);
        }
    }

    public static Context getContext() {
        return context;
    }
}
