/*
 * Takes a snapshot of SDK-side settings as an ordered list of single-value KeyValues: versions,
 * app id, device and install ids, channel, switches and login mode. Values are read at call time,
 * and a null one appears as an empty string.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.params;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.data.model.KeyValues;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK持有的参数：版本、id、渠道与开关
 */
public class SdkParamsHolder {
    private static final SdkParamsHolder INSTANCE = new SdkParamsHolder();

    public static SdkParamsHolder getInstance() {
        return INSTANCE;
    }

    public List<KeyValues> getParams() {
        List<KeyValues> params = new ArrayList<>();
        add(params, "sdk_version", SDKVersion.LG_SDK_VERSION_NAME);
        add(params, "sdk_version_code", String.valueOf(SDKVersion.LG_SDK_VERSION_CODE));
        // Uses the synced app id when one has been stored.
        add(params, "app_id", AppIdManager.lgAppID());
        add(params, "device_id", AppLogManager.getInstance().getDid());
        add(params, "install_id", AppLogManager.getInstance().getIid());
        add(params, "channel", ConfigManager.AppConfig.appChannel());
        // Booleans and ints become "true"/"false" and decimal strings.
        add(params, "debug_switch", String.valueOf(ConfigManager.AppConfig.isDebug()));
        add(params, "env_check_switch", String.valueOf(ConfigManager.AppConfig.isOpenEnvCheck()));
        add(params, "ad_function_switch", String.valueOf(ConfigManager.AppConfig.isOpenAdFunction()));
        add(params, "login_mode", String.valueOf(ConfigManager.LoginConfig.loginMode()));
        return params;
    }

    /**
     * Shared with AppParamsHolder: one KeyValues per key holding one value, with null replaced by
     * ""; a repeated key is appended as a separate entry and not merged.
     */
    static void add(List<KeyValues> params, String key, String value) {
        KeyValues keyValues = new KeyValues(key);
        keyValues.addValue(value == null ? "" : value);
        params.add(keyValues);
    }
}
