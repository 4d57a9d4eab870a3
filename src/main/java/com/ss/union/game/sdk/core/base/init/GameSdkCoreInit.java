/*
 * Sets up the SDK's base services from one context, in a fixed order. It records the application
 * context, parses the app config, and applies its debug and log-prefix settings to logging. It
 * then starts the network client, the download manager and the behaviour checks.
 */
package com.ss.union.game.sdk.core.base.init;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.download.GameDownloadManager;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.LGBehaviourCheck;

/**
 * sdk基础能力初始化，须先于其他初始化项执行
 */
public class GameSdkCoreInit {

    public static void init(Context context) {
        // Falls back to the given context when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // 同时开始记录Activity
        GlobalApplicationUtils.init(appContext);
        // 须在CoreUrls加载前解析配置，域名由调试开关决定
        ConfigManager.init();
        // isDebug is read only after ConfigManager.init, so the log switch follows the parsed
        // config.
        LogUtils.updateLogSwitch(ConfigManager.AppConfig.isDebug());
        // The default log tag stays when the configured prefix is null or empty.
        if (!TextUtils.isEmpty(ConfigManager.AppConfig.loggerPrefix())) {
            LogUtils.COMMON_TAG = ConfigManager.AppConfig.loggerPrefix();
        }
        // 网络层的dns/tnc与CoreBaseAfterPermissionInitItem初始化的dns/tnc用同一个aid
        CoreNetClient.init(appContext, AppIdManager.sdkDemoAid());
        GameDownloadManager.init(appContext);
        LGBehaviourCheck.initBehaviourCheck();
    }
}
