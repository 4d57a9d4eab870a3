/*
 * Adds the client's screen resolution, language and time zone offset to a JSON object. When given
 * null, it creates a new object, so device-info query results always carry these local details.
 */
package com.ss.union.game.sdk.core.deviceInfo.common;

import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoHelper {

    public static JSONObject insertAppInfoToJsonObject(JSONObject jsonObject){
        // A null input happens when the server reply has no data object; a fresh object is built
        // so the caller still gets the local fields.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
            LogUtils.log("LGSDK", "queryDeviceInfo server data is null");
        }

        try {
            jsonObject.putOpt("resolution", UIUtils.getScreenResolution());
            jsonObject.putOpt("language", DeviceUtils.getLanguage());
            jsonObject.putOpt("tz_name", DeviceUtils.getTimeZoneOffset());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
