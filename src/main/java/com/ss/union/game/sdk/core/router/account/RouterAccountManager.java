/*
 * Static entry points that hand out the single AccountRouter, typed either for registering an
 * implementation (getBaseRouter) or for calling it (getAccountRouter), plus a tagged debug logger
 * that the router uses when it has no implementation.
 */
package com.ss.union.game.sdk.core.router.account;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.router.account.impl.AccountRouter;
import com.ss.union.game.sdk.core.router.account.in.IRouterAccount;
import com.ss.union.game.sdk.core.router.base.in.IBaseRouter;

public class RouterAccountManager {

    private static final String TAG = "Core-AccountRouterManager";

    /**
     * Gives the same object as getAccountRouter, so a router registered here is the one that later
     * calls reach.
     */
    public static IBaseRouter<IRouterAccount> getBaseRouter() {
        return AccountRouter.getInstance();
    }

    public static IRouterAccount getAccountRouter() {
        return AccountRouter.getInstance();
    }

    public static void logD(String msg) {
        LogUtils.log(TAG, msg);
    }
}
