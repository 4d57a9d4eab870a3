/*
 * Initializes the APM SDK with the app context, ids from AppIdManager, the SDK version, a channel
 * and a map of extra parameters, then finishes. The map starts as a copy of the common SDK
 * parameters. Inside the DanJuan virtual environment the map also gets two markers and the channel
 * is swapped.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.apm.ApmSdk;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;

import java.util.HashMap;
import java.util.Map;

public class ApmInitItem extends FlowItem {

    @Override
    public void doIt() {
        String channel = ConfigManager.AppConfig.appChannel();
        Map<String, String> params = new HashMap<>();
        // Copying is wrapped in a catch-all, so a failure while reading common parameters leaves
        // the map partly filled or empty, and initialization still goes ahead.
        try {
            Map<String, String> commonParams = LGSDKParam.commonParam();
            if (commonParams != null && commonParams.size() > 0) {
                for (Map.Entry<String, String> item : commonParams.entrySet()) {
                    if (item != null) {
                        params.put(item.getKey(), item.getValue());
                    }
                }
            }
        } catch (Throwable ignored) {

        }
        // The real channel is kept under GameRealChannel before channel is overwritten; e.g. a
        // channel of "abc" is reported as "vapp" with GameRealChannel=abc.
        if (DanJuanUtils.isRunningDanJuanVirtual()) {
            params.put("GameEnv", "vapp");
            params.put("GameRealChannel", channel);
            channel = "vapp";
        }

        ApmSdk.init(GlobalApplicationUtils.getContext(), AppIdManager.apAppID(), AppIdManager.sdkAid(), SDKVersion.LG_SDK_VERSION_CODE,
                SDKVersion.LG_SDK_VERSION_NAME, channel, params);
        finish();
    }

    @Override
    public String toString() {
        return "ApmInit";
    }
}
