/*
 * Turns the config response into a GameSDKOption. Only the object under data is read, and each of
 * its app_upgrade, anti_addiction (device and account) and other sections is optional. Fields that
 * the response leaves out keep their defaults. A null response, or one without data, yields no
 * upgrade info, crashShouldPanic and deviceShowRealNameWindowAuto false, and both can-close flags
 * true.
 */
package com.ss.union.game.sdk.core.base.init.bean;

import org.json.JSONObject;

/**
 * 服务端下发的sdk配置（/game_sdk/config 的 data）
 */
public class GameSDKOption {
    public AppUpgradeOption appUpgradeOption;
    public boolean crashShouldPanic;
    public boolean deviceShowRealNameWindowAuto;
    /**
     * Stays true unless anti_addiction sends false. parse uses the current value as the fallback
     * for a missing key.
     */
    public boolean deviceRealNameWindowCanClose = true;
    public boolean accountRealNameWindowCanClose = true;

    /**
     * @param response 整个响应体
     */
    public static GameSDKOption parse(JSONObject response) {
        GameSDKOption option = new GameSDKOption();
        JSONObject data = response != null ? response.optJSONObject("data") : null;
        if (data == null) {
            return option;
        }
        JSONObject upgrade = data.optJSONObject("app_upgrade");
        if (upgrade != null) {
            AppUpgradeOption upgradeOption = new AppUpgradeOption();
            // optString gives an empty string for a missing key, so an app_upgrade object without
            // download_url yields downloadUrl "" rather than null; a missing force_update gives
            // false.
            upgradeOption.content = upgrade.optString("content");
            upgradeOption.downloadUrl = upgrade.optString("download_url");
            upgradeOption.newVersion = upgrade.optString("new_version");
            upgradeOption.forceUpdate = upgrade.optBoolean("force_update");
            upgradeOption.urlType = upgrade.optString("url_type");
            option.appUpgradeOption = upgradeOption;
        }
        JSONObject antiAddiction = data.optJSONObject("anti_addiction");
        if (antiAddiction != null) {
            JSONObject device = antiAddiction.optJSONObject("device");
            if (device != null) {
                // Each fallback is the field's current value, so a key missing from device keeps
                // its default. For example, device {} leaves deviceRealNameWindowCanClose true.
                option.deviceShowRealNameWindowAuto = device.optBoolean("show_real_name_window_auto", option.deviceShowRealNameWindowAuto);
                option.deviceRealNameWindowCanClose = device.optBoolean("real_name_window_can_close", option.deviceRealNameWindowCanClose);
            }
            JSONObject account = antiAddiction.optJSONObject("account");
            if (account != null) {
                option.accountRealNameWindowCanClose = account.optBoolean("real_name_window_can_close", option.accountRealNameWindowCanClose);
            }
        }
        JSONObject other = data.optJSONObject("other");
        if (other != null) {
            // A missing crash_should_panic gives false.
            option.crashShouldPanic = other.optBoolean("crash_should_panic");
        }
        return option;
    }

    public static class AppUpgradeOption {
        public String content;
        public String downloadUrl;
        public String newVersion;
        public boolean forceUpdate;
        /**
         * "ApkUrl": the download url is the apk itself; otherwise a page opened in the browser
         */
        public String urlType;
    }
}
