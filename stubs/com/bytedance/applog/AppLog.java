/*
 * Stand-in for the analytics and device-registration library (com.bytedance.applog, not published
 * on a public registry; its servers can't be reached). Only the members the SDK calls:
 * - init makes the device, install, session and user ids once and keeps them on the device
 *   (SharedPreferences), so a later start gets the same ids, then tells the observers;
 * - with A/B enabled it asks the A/B config server (the stand-in server when lg.server is set,
 *   through the network stand-in's address rule)
 *   for this app and device and hands the answer to the observers;
 * - events, each with the header info set so far, are kept in memory, as the library would
 *   queue them for upload.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.game.http.NetClient;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class AppLog {
    private static final String SP_NAME = "applog_stand_in";
    private static final String AB_CONFIG_URL = "https://abtest.applog.example/service/2/abtest_config/";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final List<IDataObserver> dataObservers = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private static final Map<String, Object> headerInfo = Collections.synchronizedMap(new HashMap<String, Object>());
    private static volatile IOaidObserver oaidObserver;
    private static volatile InitConfig config;
    private static volatile String did = "";
    private static volatile String iid = "";
    private static volatile String userId = "";

    private AppLog() {
    }

    public static void addDataObserver(IDataObserver observer) {
        if (observer != null) {
            dataObservers.add(observer);
        }
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        did = keptId(sp, "device_id");
        iid = keptId(sp, "install_id");
        String ssid = keptId(sp, "ssid");
        userId = keptId(sp, "user_unique_id");
        log("ids loaded did:" + did + " iid:" + iid, null);
        for (IDataObserver observer : dataObservers) {
            observer.onIdLoaded(did, iid, ssid);
        }
        if (initConfig.abEnable) {
            fetchAbConfig(sp);
        }
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }

    public static String getUserID() {
        return userId;
    }

    public static void onEventV3(String event, JSONObject params) {
        try {
            JSONObject record = new JSONObject();
            record.put("event", event);
            record.put("params", params != null ? params : new JSONObject());
            synchronized (headerInfo) {
                record.put("header", new JSONObject(headerInfo));
            }
            events.add(record);
        } catch (Exception e) {
            log("event dropped: " + event, e);
        }
    }

    public static void setHeaderInfo(HashMap<String, Object> custom) {
        if (custom != null) {
            headerInfo.putAll(custom);
        }
    }

    private static String keptId(SharedPreferences sp, String key) {
        String id = sp.getString(key, null);
        if (TextUtils.isEmpty(id)) {
            // ids are positive decimal numbers, as the registration server hands them out
            id = String.valueOf(1_000_000_000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 9_000_000_000_000L);
            sp.edit().putString(key, id).commit();
        }
        return id;
    }

    private static void fetchAbConfig(final SharedPreferences sp) {
        HttpUrl url = NetClient.toServer(HttpUrl.parse(AB_CONFIG_URL)).newBuilder()
                .addQueryParameter("aid", config.appId)
                .addQueryParameter("device_id", did)
                .addQueryParameter("channel", config.channel)
                .build();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                log("ab config failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject abConfig = new JSONObject(response.body().string()).getJSONObject("data");
                    String json = abConfig.toString();
                    boolean changed = !json.equals(sp.getString("ab_config", null));
                    sp.edit().putString("ab_config", json).apply();
                    for (IDataObserver observer : dataObservers) {
                        observer.onRemoteAbConfigGet(changed, abConfig);
                    }
                } catch (Exception e) {
                    log("ab config unreadable", e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void log(String msg, Throwable t) {
        InitConfig c = config;
        if (c != null && c.logger != null) {
            c.logger.log(msg, t);
        }
    }
}
