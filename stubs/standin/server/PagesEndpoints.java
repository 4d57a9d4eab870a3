/*
 * Part of the stand-in of the SDK's server: the privacy config of the start-up pages, and the
 * protocol pages it points at. Setting (StandInServer.set):
 * - PRIVACY_POPUP: Boolean, default false; whether the game asks for the privacy popup.
 * The protocol urls are pages of this server, for the package and version that asked. (The upgrade
 * offer, with its url_type ("ApkUrl" for an apk to download in the app), and the crash tip are
 * StartEndpoints' UPGRADE and CRASH_TIP, in the SDK config.)
 */
package standin.server;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class PagesEndpoints {
    public static final String PRIVACY_POPUP = "privacy_popup";

    private static final String PROTOCOL_PATH = "/game_sdk/light_game/protocol/";
    private static final String[] PROTOCOLS = {"user", "privacy", "identify"};

    private PagesEndpoints() {
    }

    static void register() {
        StandInServer.route("/game_sdk/light_game/privacy", exchange -> {
            String packageName = exchange.param("package");
            if (packageName == null || packageName.isEmpty() || !"android".equals(exchange.param("device_platform"))) {
                exchange.fail(40010, "package and device_platform=android needed");
                return;
            }
            String base = "http://" + exchange.header("Host") + PROTOCOL_PATH;
            String query = "?package=" + packageName + "&version_code=" + exchange.param("version_code");
            JSONObject data = new JSONObject().put("use_privacy_popup", StandInServer.setting(PRIVACY_POPUP, false));
            for (String protocol : PROTOCOLS) {
                data.put(protocol + "_protocol", base + protocol + query);
            }
            exchange.ok(data);
        });
        for (String protocol : PROTOCOLS) {
            StandInServer.route(PROTOCOL_PATH + protocol, exchange -> exchange.send(200, "text/html; charset=utf-8",
                    ("<html><body><h1>" + protocol + " protocol</h1><p>" + exchange.param("package")
                            + " version " + exchange.param("version_code") + "</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8)));
        }
    }
}
