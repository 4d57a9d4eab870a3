/*
 * Keeps one shared JSON object of user and adult fields and merges it into event parameters; every
 * access locks the singleton, so updates and merges never overlap.
 */
package com.ss.union.game.sdk.core.base.event;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 埋点公共参数：用户与成年信息，随每个PageStater事件上报
 */
public class EventJSONHeaders {
    private static final EventJSONHeaders INSTANCE = new EventJSONHeaders();

    private final JSONObject headers = new JSONObject();

    public static EventJSONHeaders getInstance() {
        return INSTANCE;
    }

    public synchronized void updateUserInfo(String openId, String loginType, boolean isAdult) {
        try {
            // org.json removes a key when it is put with null, so a null openId or loginType drops
            // that field from later events.
            headers.put("open_id", openId);
            headers.put("login_type", loginType);
            headers.put("is_adult", isAdult ? 1 : 0);
        } catch (Exception ignored) {
        }
    }

    public synchronized void updateDeviceAdultInfo(boolean isAdult) {
        try {
            headers.put("is_adult", isAdult ? 1 : 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * 把公共参数写入事件参数，事件自带的同名参数优先
     */
    synchronized void appendTo(JSONObject params) {
        Iterator<String> keys = headers.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Event values win: if params already holds is_adult 0 and the header holds 1, the
            // event keeps 0.
            if (!params.has(key)) {
                try {
                    params.put(key, headers.get(key));
                } catch (Exception ignored) {
                }
            }
        }
    }
}
