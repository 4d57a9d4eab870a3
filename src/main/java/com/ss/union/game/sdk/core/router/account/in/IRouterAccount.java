/*
 * Account actions that AccountRouter forwards to a registered implementation, keyed by an int
 * loginType.
 */
package com.ss.union.game.sdk.core.router.account.in;

import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;

public interface IRouterAccount {
    void invokeLoginRealNameSelect(int loginType, StandardDialogListenerAdapter listener);

    boolean isShowLoginRealNameSelectWindow(int loginType);
}
