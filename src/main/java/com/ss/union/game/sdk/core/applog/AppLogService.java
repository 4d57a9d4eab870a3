/*
 * Defines the analytics service: startup, device and install ids, event reporting, listener
 * registration for ids, OAID and A/B config, and adult-status header updates.
 */
package com.ss.union.game.sdk.core.applog;

import android.content.Context;

import org.json.JSONObject;

public interface AppLogService {
    void init(Context mContext, String appId, String appLogChannel, boolean enablePlay);

    String getDid();

    String getIid();

    String getUserID();

    String getVersion();

    void onEventV3(String eventName, JSONObject event);

    void onEventV3(String eventName, String event);

    void registerIdUpdateListener(AppLogIdUpdateListener listener);

    void unRegisterIdUpdateListener(AppLogIdUpdateListener listener);

    void registerOaidListener(AppLogOaidListener listener);

    void unRegisterOaidListener(AppLogOaidListener listener);

    void registerAbConfigGetListener(AppLogAbConfigGetListener listener);

    void unRegisterAbConfigGetListener(AppLogAbConfigGetListener listener);

    /**
     * Pushes account details and the adult flag; updateDeviceAdultInfo is the device-level
     * counterpart without an account.
     */
    void updateUserInfo(String openId, String userId, boolean isAdult, String localAppId);

    void updateDeviceAdultInfo(boolean isAdult, String localAppId);
}
