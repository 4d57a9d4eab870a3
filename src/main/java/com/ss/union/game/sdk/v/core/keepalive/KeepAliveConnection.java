/*
 * ServiceConnection that binds to a keep-alive service in the sibling package: the 64-bit package
 * when the host is the main package, and the main package otherwise. It keeps the IBinder it
 * receives so callers can ask whether the remote side is still alive. bindService starts the
 * service before binding, and unBindService releases it and drops the binder. The binder field is
 * written by connection callbacks and read by isBinderAlive.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 作用：绑定服务，用于服务端保活
 */

public class KeepAliveConnection implements ServiceConnection {
    /**
     * Null until onServiceConnected runs, and reset to null on disconnect or unbind.
     */
    private IBinder iBinderService;

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        iBinderService = iBinder;
        KeepAliveLogger.log("onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        iBinderService = null;
        KeepAliveLogger.log("onServiceDisconnected");
    }

    @Override
    public void onBindingDied(ComponentName name) {
        // The binder field is left as it is here; isBinderAlive still reports false for a dead
        // binder.
        KeepAliveLogger.log("onBindingDied");
    }

    /**
     * binder是否处于连接中
     */
    public boolean isBinderAlive() {
        boolean isAlive = false;
        // The field is read once into a local, so a disconnect that clears it between the null
        // check and the call cannot cause a null dereference.
        IBinder binder = iBinderService;
        if (binder != null) {
            try {
                isAlive = binder.isBinderAlive();
            } catch (Throwable ignore) {
            }
        }
        return isAlive;
    }

    /**
     * 绑定Service
     */
    public boolean bindService(Context context) {
        String targetPackage;
        // The target is always the other package. A main-package host binds to the 64-bit package,
        // and any other host, including the 64-bit package itself, binds to the main package.
        if (KeepAlivePackageUtils.isMainPackage(context.getPackageName())) {
            targetPackage = KeepAlivePackageUtils.getPackage64();
        } else {
            targetPackage = KeepAlivePackageUtils.getMainPackage();
        }
        ComponentName componentName = new ComponentName(targetPackage, "com.bd.ad.mira.keepalive.KeepAliveService");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        //绑定之前，需要尝试启动Service
        try {
            // A failed start is only printed; binding is still attempted below, and
            // BIND_AUTO_CREATE can create the service on its own.
            context.startService(intent);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        // This returns the system's answer to the bind request, which only says the request was
        // accepted, not that onServiceConnected has already run.
        return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解除Service绑定
     */
    public void unBindService(Context context, boolean isBound) {
        // isBound should be the value bindService returned. Unbinding a connection that was never
        // bound makes the platform throw IllegalArgumentException.
        if (isBound) {
            context.unbindService(this);
            iBinderService = null;
        }
    }
}
