/*
 * Supplies behaviour-check rule objects looked up by API name, group and rule name. It draws on
 * two JSON sources held in static fields: a server copy kept in shared preferences, and a bundled
 * asset file. init loads both sources and then starts a network fetch at most once per calendar
 * day. A successful response is written to preferences and reloaded into the cached field, so
 * later lookups see it. Lookups prefer the cached copy and fall back to the asset copy.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.config;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestGet;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.AssetsUtils;
import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegularConfig {
    private static final String URL = "https://api.game-sdk.example/client/tools/behavior/v/detectionRegular";

    private static final String SP_NAME = "SP_NAME_BEHAVIOUR_CHECK";
    private static final String REGULAR_KEY = "SP_KEY_BEHAVIOUR_CHECK_REGULAR";
    private static final String LAST_FETCH_KEY = "SP_KEY_LAST_FETCH_TIME";

    /**
     * Parsed asset rules. This is null if the asset could not be read or parsed, and then only the
     * cached copy can answer.
     */
    private static JSONObject assetConfig;
    /**
     * Parsed server rules from preferences. This stays null until a non-empty, valid JSON string
     * has been stored.
     */
    private static JSONObject cachedConfig;

    public static void init() {
        // Both sources are loaded before the fetch starts, so findRegular can answer from disk
        // while the request is in flight.
        assetConfig = loadAssetRegular();
        cachedConfig = loadCachedRegular();
        fetchDaily();
    }

    public static JSONObject findRegular(String apiName, String group, String rule) {
        // The whole three-level path must resolve in the cached copy, and a miss at any level
        // falls through to the asset copy. For example, if the cache has apiName then group but
        // not that rule, the asset's entry for the same path is returned. The result is null only
        // when neither source has it.
        if (cachedConfig != null) {
            JSONObject apiGroup = cachedConfig.optJSONObject(apiName);
            if (apiGroup != null) {
                JSONObject regular = apiGroup.optJSONObject(group);
                if (regular != null) {
                    JSONObject result = regular.optJSONObject(rule);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        if (assetConfig != null) {
            JSONObject apiGroup = assetConfig.optJSONObject(apiName);
            if (apiGroup != null) {
                JSONObject regular = apiGroup.optJSONObject(group);
                if (regular != null) {
                    JSONObject result = regular.optJSONObject(rule);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    private static void cacheRegular(String jsonString) {
        try {
            SPUtils.getInstance(SP_NAME).put(REGULAR_KEY, jsonString);
        } catch (Throwable t) {
        }
        // Reloading from preferences instead of parsing jsonString keeps the field equal to what
        // was actually stored. If the write threw, the previously stored rules remain in effect.
        cachedConfig = loadCachedRegular();
    }

    private static JSONObject loadCachedRegular() {
        String savedJson = SPUtils.getInstance(SP_NAME).getString(REGULAR_KEY);
        if (TextUtils.isEmpty(savedJson)) {
            return null;
        }
        try {
            return new JSONObject(savedJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static JSONObject loadAssetRegular() {
        try {
            String config = AssetsUtils.readFromAssets(GlobalApplicationUtils.getContext(), "VBDError.json");
            return new JSONObject(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 每天拉取一次配置
     */
    private static void fetchDaily() {
        long lastFetchTime = SPUtils.getInstance(SP_NAME).getLong(LAST_FETCH_KEY);
        long currentTimeMillis = System.currentTimeMillis();
        // The fetch time is saved before the request is sent, so a failed request still counts for
        // today. Any later call on the same day returns here.
        if (DateUtils.isSameDay(lastFetchTime,currentTimeMillis)) {
            return;
        }
        SPUtils.getInstance(SP_NAME).put(LAST_FETCH_KEY,currentTimeMillis);
        CoreNetClient.get(URL)
                .urlParam("lg_package", DeviceUtils.getAppPackageName())
                .json(new ICoreNetCallback<JSONObject, ACoreRequestGet>() {
                    @Override
                    public void onNetSuccess(ACoreRequestGet request, CoreNetResponse<JSONObject, ACoreRequestGet> response) {
                        super.onNetSuccess(request, response);
                        // Only the "data" object of the response body is kept. If it is missing,
                        // the existing cached rules stay in place.
                        JSONObject jsonObject = response.data.optJSONObject("data");
                        if (jsonObject != null) {
                            cacheRegular(jsonObject.toString());
                        }
                    }
                });
    }
}
