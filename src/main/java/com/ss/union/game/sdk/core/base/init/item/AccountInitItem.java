/*
 * Runs the account SDK initializer synchronously and then calls finish(), so this step completes
 * as soon as that call returns.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.starter.AccountSdkInitializer;

public class AccountInitItem extends FlowItem {

    @Override
    public void doIt() {
        AccountSdkInitializer.init();
        finish();
    }

    @Override
    public String toString() {
        return "AccountInit";
    }
}
