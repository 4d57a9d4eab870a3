/*
 * Starts AppLog with the global context, the lgAppID from AppIdManager and the configured channel,
 * passing the final flag as true.
 */
package com.ss.union.game.sdk.core.base.starter;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * 启动AppLog：以游戏appid和渠道初始化
 */
public class AppLogInitializer {

    public static void init() {
        AppLogManager.getInstance().init(GlobalApplicationUtils.getContext(), AppIdManager.lgAppID(),
                ConfigManager.AppConfig.appChannel(), true);
    }
}
