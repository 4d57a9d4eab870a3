/*
 * Part of the stand-in of the SDK's server: the start-up routes (app id, SDK config, A/B config of
 * the analytics library, buyout config). Answers are computed from what was sent and from these
 * settings (StandInServer.set):
 * - APP_IDS: Map<String, String> of a game's built-in app id to the id the server gives it now;
 * - UPGRADE: JSONObject {content, download_url, new_version, force_update, url_type} offered, or unset;
 * - CRASH_TIP, AUTO_REAL_NAME_WINDOW: Boolean, default false;
 * - REAL_NAME_WINDOW_CAN_CLOSE, ACCOUNT_REAL_NAME_WINDOW_CAN_CLOSE: Boolean, default true;
 * - AB_EXPERIMENTS: JSONObject {experiment: [variant values...]}; each device gets one variant per
 *   experiment, picked from its device id, so the same device keeps it;
 * - V_APP_WEB_URL: the V app's download page the buyout config hands out.
 */
package standin.server;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StartEndpoints {
    public static final String APP_IDS = "app_ids";
    public static final String UPGRADE = "upgrade";
    public static final String CRASH_TIP = "crash_tip";
    public static final String AUTO_REAL_NAME_WINDOW = "auto_real_name_window";
    public static final String REAL_NAME_WINDOW_CAN_CLOSE = "real_name_window_can_close";
    public static final String ACCOUNT_REAL_NAME_WINDOW_CAN_CLOSE = "account_real_name_window_can_close";
    public static final String AB_EXPERIMENTS = "ab_experiments";
    public static final String V_APP_WEB_URL = "v_app_web_url";

    private StartEndpoints() {
    }

    static void register() {
        StandInServer.route("/game_sdk/light_game_init_param", exchange -> {
            Map<String, String> appIds = StandInServer.setting(APP_IDS, Collections.<String, String>emptyMap());
            String newId = appIds.get(exchange.param("old"));
            if (newId == null) {
                exchange.fail(40001, "unknown app id");
            } else {
                exchange.ok(newId);
            }
        });
        StandInServer.route("/game_sdk/config", exchange -> {
            if (isEmpty(exchange.param("appID"))) {
                exchange.fail(40002, "appID missing");
                return;
            }
            JSONObject data = new JSONObject()
                    .put("anti_addiction", new JSONObject()
                            .put("device", new JSONObject()
                                    .put("show_real_name_window_auto", StandInServer.setting(AUTO_REAL_NAME_WINDOW, false))
                                    .put("real_name_window_can_close", StandInServer.setting(REAL_NAME_WINDOW_CAN_CLOSE, true)))
                            .put("account", new JSONObject()
                                    .put("real_name_window_can_close", StandInServer.setting(ACCOUNT_REAL_NAME_WINDOW_CAN_CLOSE, true))))
                    .put("other", new JSONObject().put("crash_should_panic", StandInServer.setting(CRASH_TIP, false)));
            JSONObject upgrade = StandInServer.setting(UPGRADE, null);
            if (upgrade != null) {
                data.put("app_upgrade", upgrade);
            }
            exchange.ok(data);
        });
        StandInServer.route("/service/2/abtest_config/", exchange -> {
            String deviceId = exchange.param("device_id");
            if (isEmpty(deviceId) || isEmpty(exchange.param("aid"))) {
                exchange.fail(40003, "aid and device_id needed");
                return;
            }
            JSONObject experiments = StandInServer.setting(AB_EXPERIMENTS, new JSONObject());
            JSONObject config = new JSONObject();
            for (Iterator<String> keys = experiments.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray variants = experiments.getJSONArray(key);
                int index = Math.floorMod((deviceId + key).hashCode(), variants.length());
                config.put(key, new JSONObject().put("val", variants.get(index)).put("vid", key + "_" + index));
            }
            exchange.ok(config);
        });
        StandInServer.route("/buyout/sdk/config", exchange -> {
            String packageName = exchange.param("package_name");
            if (isEmpty(packageName)) {
                exchange.fail(40004, "package_name missing");
                return;
            }
            String webUrl = StandInServer.setting(V_APP_WEB_URL, "https://www.havefun.example/download");
            exchange.ok(new JSONObject().put("web_url", webUrl + "?game=" + packageName));
        });
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
