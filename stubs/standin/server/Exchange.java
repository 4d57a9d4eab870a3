/*
 * Part of the stand-in of the SDK's server: one request as a route sees it (its params from the
 * query or the form body, its headers) and the ways to answer it, including the JSON envelope the
 * SDK's api() reads: {"code": 0, "message": "success", "data": ..., "log_id": ..., "timestamp": seconds};
 * a code other than 0 is a server-side error.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class Exchange {
    private final HttpExchange exchange;
    private final Map<String, String> query;
    private String body;
    private Map<String, String> form;

    Exchange(HttpExchange exchange) {
        this.exchange = exchange;
        this.query = decode(exchange.getRequestURI().getRawQuery());
    }

    void dispatch(StandInServer.Route route) throws IOException {
        try {
            if (route == null) {
                send(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            } else {
                route.answer(this);
            }
        } catch (Exception e) {
            send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The form params of an application/x-www-form-urlencoded body. */
    private synchronized Map<String, String> form() throws IOException {
        if (form == null) {
            String type = header("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? decode(body()) : new LinkedHashMap<String, String>();
        }
        return form;
    }

    /** A param from the query or else the form; null when neither has it. */
    public String param(String name) throws IOException {
        String value = query.get(name);
        return value != null ? value : form().get(name);
    }

    /** The body as text. */
    private synchronized String body() throws IOException {
        if (body == null) {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            body = bytes.toString("UTF-8");
        }
        return body;
    }

    /** Answers the envelope of a success carrying data (a JSONObject, JSONArray, String, number...). */
    public void ok(Object data) throws IOException {
        envelope(0, "success", data);
    }

    /** Answers the envelope of a server-side error. */
    public void fail(int code, String message) throws IOException {
        envelope(code, message, null);
    }

    private void envelope(int code, String message, Object data) throws IOException {
        try {
            JSONObject json = new JSONObject()
                    .put("code", code)
                    .put("message", message)
                    .put("log_id", UUID.randomUUID().toString())
                    .put("timestamp", System.currentTimeMillis() / 1000);
            if (data != null) {
                json.put("data", data);
            }
            send(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    public void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(method())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> decode(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
