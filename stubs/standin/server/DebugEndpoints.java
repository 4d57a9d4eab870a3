/*
 * Part of the stand-in of the SDK's server: the behaviour-check tool's rules endpoint. It answers
 * the rules set under RULES (an object shaped as the asset VBDError.json: type -> module -> code ->
 * {error, guide, guide_unity, doc}; an empty object when unset) for the lg_package the SDK sent,
 * and fails when no package was sent. FETCHES counts the requests answered.
 */
package standin.server;

import org.json.JSONObject;

public final class DebugEndpoints {
    public static final String RULES = "debug.rules";
    public static final String FETCHES = "debug.rules.fetches";

    private DebugEndpoints() {
    }

    static void register() {
        StandInServer.route("/client/tools/behavior/v/detectionRegular", exchange -> {
            String pkg = exchange.param("lg_package");
            if (pkg == null || pkg.isEmpty()) {
                exchange.fail(400, "lg_package missing");
                return;
            }
            StandInServer.set(FETCHES, StandInServer.setting(FETCHES, 0) + 1);
            exchange.ok(StandInServer.setting(RULES, new JSONObject()));
        });
    }
}
