/*
 * Reports analytics events through AppLog. onEvent copies a string map into a JSONObject, and V1
 * builds one from label, value, flag, ext_value and extra on top of an optional map. Both paths
 * end in send, which adds lg_app_id and the shared headers from EventJSONHeaders before calling
 * onEventV3.
 */
package com.ss.union.game.sdk.core.base.event;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * 埋点：参数与公共参数合并后经AppLog上报
 */
public class PageStater {

    public static void onEvent(String event, Map<String, String> params) {
        // A null map sends the event with only the fields that send adds. The JSONObject
        // constructor copies the map, so the caller's map is left unchanged.
        send(event, params != null ? new JSONObject(params) : new JSONObject());
    }

    static void send(String event, JSONObject params) {
        // Any Throwable here, from the app id, the headers or AppLog, is only logged with the
        // event name, and the event is dropped.
        try {
            params.put("lg_app_id", AppIdManager.lgAppID());
            EventJSONHeaders.getInstance().appendTo(params);
            AppLogManager.getInstance().onEventV3(event, params);
        } catch (Throwable e) {
            LogUtils.log(e, "event fail:" + event);
        }
    }

    /**
     * 旧版事件格式：label/value/flag/ext_value
     */
    public static class V1 {

        public static void onEvent(String event, String label) {
            onEvent(event, label, null, 0, 0L, null, null);
        }

        public static void onEvent(String event, String label, String value, int flag, long extValue) {
            onEvent(event, label, value, flag, extValue, null, null);
        }

        public static void onEvent(String event, String label, String value, int flag, long extValue,
                                   String extra, Map<String, Object> params) {
            // The fixed keys are put after the map is copied, so they replace map entries with the
            // same name. org.json removes a key that is put with null, so a null label, value or
            // extra drops that key even if params had it.
            JSONObject json = params != null ? new JSONObject(params) : new JSONObject();
            try {
                json.put("label", label);
                json.put("value", value);
                json.put("flag", flag);
                json.put("ext_value", extValue);
                json.put("extra", extra);
            } catch (Exception ignored) {
            }
            send(event, json);
        }
    }
}
