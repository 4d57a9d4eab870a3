/*
 * Stateless facade that lets code outside this package bind, bind-or-launch, and check binder
 * liveness. All state lives in the KeepAliveManager singleton, so each newInstance call returns a
 * throwaway object.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.content.Context;

/**
 * 作用：保活服务绑定辅助类
 */

public class KeepAliveHelper {
    public static KeepAliveHelper newInstance() {
        return new KeepAliveHelper();
    }

    /**
     * 拉起v游戏app
     */
    public boolean tryBind(Context context) {
        // True if the bind request was accepted, or, failing that, if the sibling app's keep-alive
        // activity was started.
        boolean isBind = KeepAliveManager.getInstance(context).bindOrLaunch();
        KeepAliveLogger.log("bind service result " + isBind);
        return isBind;
    }

    /**
     * 尝试绑定服务
     */
    public boolean tryBindService(Context context) {
        return KeepAliveManager.getInstance(context).tryBindService();
    }

    /**
     * binder是否存活
     */
    public boolean isBinderAlive(Context context) {
        return KeepAliveManager.getInstance(context).isBinderAlive();
    }
}
