/*
 * Holds the flow until the account login waiter reports a login result, then finishes whatever uid
 * value is delivered, since the callback ignores it.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.account.login.AccountLoginCallback;
import com.ss.union.game.sdk.core.base.account.login.AccountLoginWaiter;

public class AccountWaitInitItem extends FlowItem {

    @Override
    public void doIt() {
        AccountLoginWaiter.await(new AccountLoginCallback() {
            @Override
            public void onLoginResult(Long uid) {
                finish();
            }
        });
    }
}
