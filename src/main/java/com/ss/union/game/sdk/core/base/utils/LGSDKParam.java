/*
 * Builds the common request parameters: SDK version and type, app id, channel, package, app
 * version, and the device and install ids from AppLog.
 */
package com.ss.union.game.sdk.core.base.utils;

import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk公共参数
 */
public class LGSDKParam {

    public static Map<String, String> commonParam() {
        // A new HashMap is built on each call, so a caller may change its entries without
        // affecting others. Values are read at call time, so device_id and install_id follow
        // whatever AppLog holds then.
        Map<String, String> params = new HashMap<>();
        params.put("sdk_version", SDKVersion.LG_SDK_VERSION_NAME);
        // The int version code is stored as its decimal string, e.g. 1200 becomes "1200".
        params.put("sdk_version_code", String.valueOf(SDKVersion.LG_SDK_VERSION_CODE));
        params.put("sdk_type", SDKVersion.LG_SDK_TYPE_U_SDK);
        params.put("app_id", AppIdManager.lgAppID());
        params.put("channel", ConfigManager.AppConfig.appChannel());
        params.put("package", DeviceUtils.getAppPackageName());
        params.put("app_version", DeviceUtils.getVersionName());
        params.put("device_id", AppLogManager.getInstance().getDid());
        params.put("install_id", AppLogManager.getInstance().getIid());
        return params;
    }
}
