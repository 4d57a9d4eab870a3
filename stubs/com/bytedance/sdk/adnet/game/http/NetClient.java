/*
 * Stand-in for the adnet network library's client (com.bytedance.sdk.adnet.game.http.NetClient),
 * handing on to OkHttp 3.12. It holds the OkHttpClient, the cookie store, the common headers and
 * url params, and sends the code's server hosts (*.example) to the address in the system property
 * lg.server when it is set.
 */
package com.bytedance.sdk.adnet.game.http;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.adnet.game.http.cookie.ICookieStore;
import com.bytedance.sdk.adnet.game.http.cookie.MemoryCookieStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class NetClient {
    private static final NetClient INSTANCE = new NetClient();

    private final ICookieStore cookieStore = new MemoryCookieStore();
    private final Map<String, String> commonHeaders = new ConcurrentHashMap<>();
    private final Map<String, String> commonParams = new ConcurrentHashMap<>();
    private volatile OkHttpClient client = new OkHttpClient();
    private Handler mainHandler;

    public static NetClient getInstance() {
        return INSTANCE;
    }

    public ICookieStore cookieStore() {
        return cookieStore;
    }

    public OkHttpClient client() {
        return client;
    }

    public void client(OkHttpClient client) {
        this.client = client;
    }

    public Map<String, String> commonHeaders() {
        return commonHeaders;
    }

    public Map<String, String> commonParams() {
        return commonParams;
    }

    public void cancel(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    /** Answers reach the caller on the main thread. */
    public synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** The url to connect to: a *.example host goes to lg.server when that property is set. */
    public static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty("lg.server");
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target == null || !url.host().endsWith(".example")) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
