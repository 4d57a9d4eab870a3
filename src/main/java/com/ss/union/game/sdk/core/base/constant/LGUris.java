/*
 * Builds request URLs by prefixing a path with https and the domain of the active server
 * environment. getCurrentDomain picks the domain from currentEnv, or from ConfigManager's debug
 * flag while currentEnv is null, and getServerEnv maps that domain back to a label.
 */
package com.ss.union.game.sdk.core.base.constant;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * 域名管理
 */
public final class LGUris {

    private enum ServerEnv {
        ONLINE,
        PREVIEW_ONLINE,
        BOE,
        SEND_BOX
    }

    private static final String sandboxDomain = "sandbox.gamesdk.example";
    //线上环境
    private static final String onlineDomain = "gamesdk.example";
    private static final String boeDomain = "boe.gamesdk.example";

    //预览环境
    public static final String API_HOST_PREVIEW_OHAYOO = "preview.gamesdk.example";


    private static final String httpsScheme = "https://";
    private static final String httpScheme = "http://";
    /**
     * While null, the domain depends on AppConfig.isDebug; the switch in getCurrentDomain applies
     * only once this holds a value.
     */
    private static ServerEnv currentEnv;

    /**
     * 获取请求的地址路径
     *
     * @param path 地址
     * @return 请求地址
     */
    public static String path(String path) {
        return httpsScheme + getCurrentDomain() + path;
    }

    public static String onlineHost(){
        // Always the online domain, regardless of currentEnv or the debug flag.
        return httpsScheme + onlineDomain;
    }

    public static String getCurrentDomain() {
        // 未指定环境时按调试开关选择沙盒或线上域名
        if (currentEnv == null) {
            return ConfigManager.AppConfig.isDebug() ? sandboxDomain : onlineDomain;
        }
        switch (currentEnv) {
            case SEND_BOX:
                return sandboxDomain;
            case BOE:
                return boeDomain;
            case PREVIEW_ONLINE:
                return API_HOST_PREVIEW_OHAYOO;
            default:
                return onlineDomain;
        }
    }

    @SuppressWarnings("unused")
    public static String getServerEnv() {
        String currentDomain = getCurrentDomain();
        if (TextUtils.isEmpty(currentDomain)) {
            return "unknown";
        }
        if (boeDomain.equals(currentDomain)) {
            return "BOE";
        }
        if (sandboxDomain.equals(currentDomain)) {
            return "SANDBOX";
        }
        if (API_HOST_PREVIEW_OHAYOO.equals(currentDomain)) {
            return "PREVIEW";
        }
        if (onlineDomain.equals(currentDomain)) {
            return "RELEASE";
        }
        // Falls through to the raw domain for anything not matched above.
        return currentDomain;
    }

}
