/*
 * Process-wide singleton that holds the application context and one KeepAliveConnection, so every
 * helper shares the same binding. bindOrLaunch first asks to bind to the sibling package's
 * keep-alive service. If that request fails, it launches that package's keep-alive activity
 * instead. The connection is subclassed so that a service disconnect also triggers a relaunch of
 * that activity.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

class KeepAliveManager {
    private static KeepAliveManager instance;
    private final Context appContext;

    /**
     * Only the first caller's context is used; context arguments passed after the instance exists
     * are ignored.
     */
    public static KeepAliveManager getInstance(Context context) {
        if (instance == null) {
            synchronized (KeepAliveManager.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton never holds on to an
                    // Activity.
                    instance = new KeepAliveManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private KeepAliveManager(Context appContext) {
        this.appContext = appContext;
    }

    private KeepAliveConnection connection = new KeepAliveConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            super.onServiceDisconnected(name);
            // Runs after the base class has cleared the binder, then tries right away to bring the
            // sibling app back through its activity.
            launchActivity();
        }
    };

    public boolean bindOrLaunch() {
        boolean bindSuccess = bindService();
        if (!bindSuccess) {
            bindSuccess = launchActivity();
        }
        return bindSuccess;
    }

    public boolean tryBindService() {
        return bindService();
    }

    public boolean isBinderAlive() {
        boolean alive = false;
        if (connection != null) {
            alive = connection.isBinderAlive();
        }
        return alive;
    }

    public boolean launchActivity() {
        KeepAliveLogger.log("start launch Activity");
        String launchPackage;
        // Same package choice as KeepAliveConnection.bindService: the main package targets the
        // 64-bit package, and everything else targets the main package.
        if (KeepAlivePackageUtils.isMainPackage(appContext.getPackageName())) {
            launchPackage = KeepAlivePackageUtils.getPackage64();
        } else {
            launchPackage = KeepAlivePackageUtils.getMainPackage();
        }

        final Intent intent = new Intent();
        //注意设置服务端包名
        intent.setPackage(launchPackage);
        intent.setAction("com.sample.server.action.KEEPALIVE_ACTIVITY");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // resolveActivity returns null when no installed activity matches the action in that
            // package. In that case nothing is started and the method reports false.
            if (intent.resolveActivity(appContext.getPackageManager()) != null) {
                appContext.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean bindService() {
        KeepAliveLogger.log("start bind Service");
        try {
            // Any Throwable, such as a SecurityException from startService or bindService, is
            // treated as a failed bind.
            return connection.bindService(appContext);
        } catch (Throwable t) {
            return false;
        }
    }
}
