/*
 * Stand-in for the adnet network library's request builder, handing on to OkHttp 3.12: url,
 * url params, headers, tag, timeouts, common headers/params and cookies; the body is read as the
 * Response, a String, a JSONObject or a JSONArray, synchronously or with a NetCallback whose
 * calls arrive on the main thread.
 */
package com.bytedance.sdk.adnet.game.http.req.base;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class NetBuilder<B extends NetBuilder<B>> {
    private String url;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private int readSecond;
    private int writeSecond;
    private int connSecond;
    private boolean commonHeader = true;
    private boolean commonParam = true;
    private boolean allowResponseNull;

    /** Reads the payload of a 2xx answer; progress calls go to the callback when there is one. */
    protected interface Reader<T> {
        T read(Response response, NetResponse<T, ?> out, NetCallback callback) throws Exception;
    }

    /** Sets the method and body of the request. */
    protected abstract Request.Builder method(Request.Builder builder) throws IOException;

    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    public String url() {
        return url;
    }

    public B tag(Object tag) {
        this.tag = tag;
        return (B) this;
    }

    public Object tag() {
        return tag;
    }

    public B header(String name, String value) {
        headers.put(name, value);
        return (B) this;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public B urlParam(String name, String value) {
        urlParams.put(name, value);
        return (B) this;
    }

    public Map<String, String> urlParam() {
        return urlParams;
    }

    public B timeoutReadSecond(int second) {
        readSecond = second;
        return (B) this;
    }

    public B timeoutWriteSecond(int second) {
        writeSecond = second;
        return (B) this;
    }

    public B timeoutConnSecond(int second) {
        connSecond = second;
        return (B) this;
    }

    public B enableCommonHeader(boolean enable) {
        commonHeader = enable;
        return (B) this;
    }

    public boolean enableCommonHeader() {
        return commonHeader;
    }

    public B enableCommonParam(boolean enable) {
        commonParam = enable;
        return (B) this;
    }

    public boolean enableCommonParam() {
        return commonParam;
    }

    public B allowResponseNull(boolean allow) {
        allowResponseNull = allow;
        return (B) this;
    }

    public void response(NetCallback callback) {
        enqueue(callback, asResponse);
    }

    public void string(NetCallback callback) {
        enqueue(callback, asString);
    }

    public void json(NetCallback callback) {
        enqueue(callback, asJson);
    }

    public void jsonArray(NetCallback callback) {
        enqueue(callback, asJsonArray);
    }

    public NetResponse<Response, B> response() {
        return execute(asResponse);
    }

    public NetResponse<String, B> string() {
        return execute(asString);
    }

    public NetResponse<JSONObject, B> json() {
        return execute(asJson);
    }

    public NetResponse<JSONArray, B> jsonArray() {
        return execute(asJsonArray);
    }

    protected <T> NetResponse<T, B> execute(Reader<T> reader) {
        NetResponse<T, B> out = new NetResponse<>();
        try {
            HttpUrl origin = origin();
            read(origin, newCall(origin).execute(), reader, out, null);
        } catch (Exception e) {
            out.error = e;
        }
        return out;
    }

    protected <T> void enqueue(final NetCallback callback, final Reader<T> reader) {
        final NetResponse<T, B> out = new NetResponse<>();
        final NetClient client = NetClient.getInstance();
        client.post(new Runnable() {
            @Override
            public void run() {
                callback.onNetStart(NetBuilder.this);
            }
        });
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (out.isSuccessful()) {
                    callback.onNetSuccess(NetBuilder.this, out);
                } else {
                    callback.onNetError(NetBuilder.this, out);
                }
                callback.onNetEnd(NetBuilder.this);
            }
        };
        try {
            final HttpUrl origin = origin();
            newCall(origin).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    out.error = e;
                    client.post(finish);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        read(origin, response, reader, out, callback);
                    } catch (Exception e) {
                        out.error = e;
                    }
                    client.post(finish);
                }
            });
        } catch (Exception e) {
            out.error = e;
            client.post(finish);
        }
    }

    /** The url with the common and the request's url params, before the lg.server rewrite. */
    private HttpUrl origin() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        Map<String, String> params = new LinkedHashMap<>();
        if (commonParam) {
            params.putAll(NetClient.getInstance().commonParams());
        }
        params.putAll(urlParams);
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build();
    }

    private Call newCall(HttpUrl origin) throws IOException {
        NetClient netClient = NetClient.getInstance();
        Request.Builder request = new Request.Builder().url(NetClient.toServer(origin)).tag(tag);
        if (commonHeader) {
            for (Map.Entry<String, String> header : netClient.commonHeaders().entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        StringBuilder cookies = new StringBuilder();
        for (Cookie cookie : netClient.cookieStore().loadCookie(origin)) {
            cookies.append(cookies.length() > 0 ? "; " : "").append(cookie.name()).append('=').append(cookie.value());
        }
        if (cookies.length() > 0) {
            request.header("Cookie", cookies.toString());
        }
        OkHttpClient client = netClient.client();
        if (readSecond > 0 || writeSecond > 0 || connSecond > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readSecond > 0) builder.readTimeout(readSecond, TimeUnit.SECONDS);
            if (writeSecond > 0) builder.writeTimeout(writeSecond, TimeUnit.SECONDS);
            if (connSecond > 0) builder.connectTimeout(connSecond, TimeUnit.SECONDS);
            client = builder.build();
        }
        return client.newCall(method(request).build());
    }

    private <T> void read(HttpUrl origin, Response response, Reader<T> reader, NetResponse<T, B> out, NetCallback callback) throws Exception {
        out.code = response.code();
        out.message = response.message();
        out.headers = new HashMap<>();
        for (String name : response.headers().names()) {
            out.headers.put(name, response.header(name));
        }
        List<Cookie> cookies = Cookie.parseAll(origin, response.headers());
        if (!cookies.isEmpty()) {
            NetClient.getInstance().cookieStore().saveCookie(origin, cookies);
        }
        if (!response.isSuccessful()) {
            out.body = response.body().string();
            response.close();
            return;
        }
        out.data = reader.read(response, out, callback);
    }

    private String text(Response response, NetResponse<?, ?> out) throws IOException {
        out.body = response.body().string();
        if (out.body.isEmpty() && !allowResponseNull) {
            throw new IOException("empty response body");
        }
        return out.body;
    }

    private final Reader<Response> asResponse = new Reader<Response>() {
        @Override
        public Response read(Response response, NetResponse<Response, ?> out, NetCallback callback) {
            return response;
        }
    };

    private final Reader<String> asString = new Reader<String>() {
        @Override
        public String read(Response response, NetResponse<String, ?> out, NetCallback callback) throws IOException {
            return text(response, out);
        }
    };

    private final Reader<JSONObject> asJson = new Reader<JSONObject>() {
        @Override
        public JSONObject read(Response response, NetResponse<JSONObject, ?> out, NetCallback callback) throws Exception {
            String text = text(response, out);
            return text.isEmpty() ? null : new JSONObject(text);
        }
    };

    private final Reader<JSONArray> asJsonArray = new Reader<JSONArray>() {
        @Override
        public JSONArray read(Response response, NetResponse<JSONArray, ?> out, NetCallback callback) throws Exception {
            String text = text(response, out);
            return text.isEmpty() ? null : new JSONArray(text);
        }
    };
}
