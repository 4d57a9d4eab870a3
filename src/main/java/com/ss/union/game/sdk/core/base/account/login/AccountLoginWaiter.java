package com.ss.union.game.sdk.core.base.account.login;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.ModuleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时等待登录结果；无登录模式或未接入账号模块时立即回调
 */
public class AccountLoginWaiter {
    private static final List<AccountLoginCallback> waiting = new ArrayList<>();

    public static void await(AccountLoginCallback callback) {
        if (ConfigManager.LoginConfig.isNoUserLogin() || !ModuleUtils.hasAccountModule()) {
            callback.onLoginResult(null);
            return;
        }
        synchronized (waiting) {
            waiting.add(callback);
        }
    }

    /**
     * 账号模块得到登录结果时调用
     */
    public static void notifyLoginResult(Long uid) {
        List<AccountLoginCallback> callbacks;
        synchronized (waiting) {
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (AccountLoginCallback callback : callbacks) {
            callback.onLoginResult(uid);
        }
    }
}
