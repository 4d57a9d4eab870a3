/*
 * Reports a null uid to the callback synchronously, on the calling thread, when no-user login mode
 * is on or the account module is absent.
 */
package com.ss.union.game.sdk.core.base.account.login;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.ModuleUtils;

/**
 * 启动时等待登录结果；无登录模式或未接入账号模块时立即回调
 */
public class AccountLoginWaiter {

    public static void await(AccountLoginCallback callback) {
        if (ConfigManager.LoginConfig.isNoUserLogin() || !ModuleUtils.hasAccountModule()) {
            callback.onLoginResult(null);
        }
    }
}
