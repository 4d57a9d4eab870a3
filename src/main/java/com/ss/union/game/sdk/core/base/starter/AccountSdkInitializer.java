/*
 * Starts the account module when its entry class is present, calling that class's static init with
 * the global context through jOOR reflection. A missing module is only logged, and any failure in
 * the reflective call is logged rather than thrown.
 */
package com.ss.union.game.sdk.core.base.starter;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import org.joor.Reflect;
import com.ss.union.game.sdk.core.base.utils.ModuleUtils;

/**
 * 启动账号模块（接入时）
 */
public class AccountSdkInitializer {

    public static void init() {
        if (!ModuleUtils.hasAccountModule()) {
            LogUtils.log("No Account component is connected...");
            return;
        }
        try {
            Reflect.onClass("com.ss.union.game.sdk.v.account.VGameAccount")
                    .call("init", GlobalApplicationUtils.getContext());
        } catch (Throwable e) {
            LogUtils.log(e, "account init fail");
        }
    }
}
