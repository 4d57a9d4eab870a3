/*
 * Forwards the two IRouterAccount calls to whatever implementation was last registered through
 * BaseRouter. Until one is registered, or after it is unregistered, calls only log a hint:
 * invokeLoginRealNameSelect does nothing and never touches the listener, and
 * isShowLoginRealNameSelectWindow reports false.
 */
package com.ss.union.game.sdk.core.router.account.impl;

import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;
import com.ss.union.game.sdk.core.router.account.RouterAccountManager;
import com.ss.union.game.sdk.core.router.account.in.IRouterAccount;
import com.ss.union.game.sdk.core.router.base.in.BaseRouter;

/**
 * 将 IRouterAccount 的调用转发给已注册的实现
 */
public class AccountRouter extends BaseRouter<IRouterAccount> implements IRouterAccount {
    private AccountRouter() {
    }

    public static AccountRouter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void invokeLoginRealNameSelect(int loginType, StandardDialogListenerAdapter listener) {
        if (router != null) {
            router.invokeLoginRealNameSelect(loginType, listener);
        } else {
            RouterAccountManager.logD("router == null ,please register router");
        }
    }

    @Override
    public boolean isShowLoginRealNameSelectWindow(int loginType) {
        if (router != null) {
            return router.isShowLoginRealNameSelectWindow(loginType);
        } else {
            RouterAccountManager.logD("router == null ,please register router");
        }
        // Without a registered router, callers are always told the window is not shown.
        return false;
    }

    /**
     * The holder class builds the instance on first getInstance, and JVM class initialisation
     * makes that happen once even across threads.
     */
    private static class InstanceHolder {
        static AccountRouter INSTANCE = new AccountRouter();
    }
}
