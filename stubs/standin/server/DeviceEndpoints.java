/*
 * Part of the stand-in of the SDK's server: the device-info routes. The server holds a record per
 * device (setting DEVICES: a mutable Map<String, JSONObject> of device id to what the server holds
 * on it). privacy/device/info answers the record it holds for the device sent (no data for a
 * device it does not hold); device/close forgets the device.
 */
package standin.server;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public final class DeviceEndpoints {
    public static final String DEVICES = "devices";

    private DeviceEndpoints() {
    }

    static void register() {
        StandInServer.route("/game_sdk/light_game/privacy/device/info", exchange -> {
            String deviceId = deviceId(exchange);
            if (deviceId != null) {
                exchange.ok(devices().get(deviceId));
            }
        });
        StandInServer.route("/game_sdk/light_game/device/close", exchange -> {
            String deviceId = deviceId(exchange);
            if (deviceId != null) {
                devices().remove(deviceId);
                exchange.ok(null);
            }
        });
    }

    /** The device id sent, or null after answering an error when app_id, package or bd_did is missing. */
    private static String deviceId(Exchange exchange) throws Exception {
        for (String name : new String[]{"app_id", "package", "bd_did"}) {
            String value = exchange.param(name);
            if (value == null || value.isEmpty()) {
                exchange.fail(40010, name + " missing");
                return null;
            }
        }
        return exchange.param("bd_did");
    }

    private static Map<String, JSONObject> devices() {
        return StandInServer.setting(DEVICES, Collections.<String, JSONObject>emptyMap());
    }
}
