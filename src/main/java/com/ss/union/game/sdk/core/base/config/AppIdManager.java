/*
 * Resolves the app id: a server-synced id stored in preferences takes precedence over the id
 * packaged in resources. syncAppId stores a new id and also pushes it into the network common
 * parameters, so requests and later lookups agree.
 */
package com.ss.union.game.sdk.core.base.config;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * 应用id管理：游戏配置在资源中的id，以及服务端下发的新appid
 */
public class AppIdManager {
    private static final String SP_NAME = "lg_app_id";
    private static final String KEY_SYNC_APP_ID = "key_sync_app_id";

    /**
     * 游戏当前使用的appid：服务端同步过新id后用新id，否则用资源中配置的id
     */
    public static String lgAppID() {
        String syncAppId = SPUtils.getInstance(SP_NAME).getString(KEY_SYNC_APP_ID);
        // An empty or missing stored value falls back to the resource id, which is itself "" when
        // the resource is absent.
        return TextUtils.isEmpty(syncAppId) ? secretAppId() : syncAppId;
    }

    /**
     * 游戏打包时配置的appid，用于向服务端换取新的appid
     */
    public static String secretAppId() {
        return ResourceUtils.getString("lg_app_id", "");
    }

    /**
     * 保存服务端下发的新appid
     */
    public static void syncAppId(String newAppId) {
        // Empty ids are ignored, so a stored id cannot be cleared through this method.
        if (!TextUtils.isEmpty(newAppId)) {
            SPUtils.getInstance(SP_NAME).put(KEY_SYNC_APP_ID, newAppId);
            CoreNetClient.commonParam("app_id", newAppId);
        }
    }

    /**
     * apm 监控所属的应用id
     */
    public static String apAppID() {
        // Returns the same value as lgAppID, including a synced id.
        return lgAppID();
    }

    /**
     * apm 中sdk自身的id
     */
    public static String sdkAid() {
        return ResourceUtils.getString("lg_sdk_aid", "");
    }

    /**
     * dns/tnc 配置所用的id
     */
    public static String sdkDemoAid() {
        return ResourceUtils.getString("lg_sdk_demo_aid", "");
    }
}
