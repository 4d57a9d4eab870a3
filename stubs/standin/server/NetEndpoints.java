/*
 * Part of the stand-in of the SDK's server: the network layer's own routes, which answer from what
 * was sent. /lg_net/echo gives back the method, path, url params, form params, body and Cookie
 * header; /lg_net/fail answers a server-side error with the code and message sent; /lg_net/bytes
 * answers `size` bytes (byte i = i % 251).
 */
package standin.server;

import org.json.JSONObject;

final class NetEndpoints {
    private NetEndpoints() {
    }

    static void register() {
        StandInServer.route("/lg_net/echo", exchange -> exchange.ok(new JSONObject()
                .put("method", exchange.method())
                .put("path", exchange.path())
                .put("query", new JSONObject(exchange.query()))
                .put("form", new JSONObject(exchange.form()))
                .put("body", exchange.body())
                .put("cookie", exchange.header("Cookie"))));
        StandInServer.route("/lg_net/fail", exchange -> exchange.fail(
                Integer.parseInt(exchange.param("code")), exchange.param("message")));
        StandInServer.route("/lg_net/bytes", exchange -> {
            byte[] bytes = new byte[Integer.parseInt(exchange.param("size"))];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (i % 251);
            }
            exchange.send(200, "application/octet-stream", bytes);
        });
    }
}
