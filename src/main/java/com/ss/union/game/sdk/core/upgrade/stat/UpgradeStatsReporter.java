/*
 * Sends upgrade analytics through PageStater. Every report uses the same event name and a fresh
 * map with exactly one key, so the key tells which step happened: update_request for the check,
 * update_show for the dialog appearing, and update_click for the button pressed.
 * AppUpgradeFragment sends the show report each time it fills the dialog and a click report before
 * acting on a button.
 */
package com.ss.union.game.sdk.core.upgrade.stat;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * 底层埋点上报
 */
public class UpgradeStatsReporter {
    /**
     * Shared by every report, so only the single parameter key tells the reports apart.
     */
    static final String EVENT_NAME = "ohayoo_sdk_update";

    /**
     * 上报请求升级接口
     */
    public static void reportUpdateRequest() {
        Map<String, String> params = new HashMap<>();
        // The value sent is the app name from the config, not a flag.
        params.put("update_request", ConfigManager.AppConfig.appName());
        PageStater.onEvent(EVENT_NAME, params);
    }

    /**
     * 上报“升级弹窗”出现
     * @param isForceUpdate 是否强制更新
     */
    public static void reportUpdateShow(boolean isForceUpdate) {
        Map<String, String> params = new HashMap<>();
        // For example, a forced dialog sends update_show=forced_show and an optional one sends
        // update_show=non_forced_show.
        params.put("update_show", isForceUpdate ? "forced_show" : "non_forced_show");
        PageStater.onEvent(EVENT_NAME, params);
    }

    /**
     * 上报强制升级点击
     */
    public static void reportForcedClick() {
        Map<String, String> params = new HashMap<>();
        params.put("update_click", "forced_click");
        PageStater.onEvent(EVENT_NAME, params);
    }

    /**
     * 上报非强制升级每次行为
     * 点击“是” 行为
     */
    public static void reportNonForcedConfirm() {
        Map<String, String> params = new HashMap<>();
        params.put("update_click", "non_forced_click_yes");
        PageStater.onEvent(EVENT_NAME, params);
    }

    /**
     * 上报非强制升级每次行为
     * 点击“否” 行为
     */
    public static void reportNonForcedCancel() {
        Map<String, String> params = new HashMap<>();
        params.put("update_click", "non_forced_click_no");
        PageStater.onEvent(EVENT_NAME, params);
    }
}
