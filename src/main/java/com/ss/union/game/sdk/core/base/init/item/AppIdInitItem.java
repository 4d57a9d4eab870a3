/*
 * Asks the server for a replacement app id in exchange for the current secret one. On a "success"
 * message it hands the returned id to AppIdManager.syncAppId and logs it. finish() is called right
 * after the request starts, so the flow never waits for the answer and later steps may run with
 * the old id. The request, its error and its success are each logged through PageStater.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.util.Log;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestGet;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 新的appid
 */
public class AppIdInitItem extends FlowItem {

    @Override
    public void doIt() {
        updateAppId();
        finish();
    }

    private void updateAppId() {

        PageStater.V1.onEvent("request_appid", AppIdManager.secretAppId());
        // A fresh random UUID is sent with the request and reused as the error event's tag, so a
        // failed request can be matched to its error log.
        String uuid = UUID.randomUUID().toString();
        ACoreRequestGet requestGet = CoreNetClient.get(CoreUrls.Init.URL_INIT_UPDATE_APP_ID)
                .urlParam("old", AppIdManager.secretAppId())
                .urlParam("uuid", uuid)
                .urlParam("timestamp", "" + System.currentTimeMillis());
        requestGet.api(new ICoreNetCallback<JSONObject, ACoreRequestGet>() {
            @Override
            public void onNetError(ACoreRequestGet request, CoreNetResponse<JSONObject, ACoreRequestGet> response) {
                super.onNetError(request, response);
                // The error's stack trace is attached to the error event as a string.
                Map<String,Object> map=new HashMap<>();
                map.put("error_mgs", Log.getStackTraceString(response.error));
                PageStater.V1.onEvent("request_appid_error", uuid,null,0,0L, "",map);

            }

            @Override
            public void onNetSuccess(ACoreRequestGet request, CoreNetResponse<JSONObject, ACoreRequestGet> response) {
                super.onNetSuccess(request, response);
                // Any other message, a missing body or a null response leaves the stored app id
                // unchanged.
                if (response != null && response.data != null
                        && "success".equals(response.data.optString("message"))) {
                    String newAppId = response.data.optString("data");
                    AppIdManager.syncAppId(newAppId);
                    PageStater.V1.onEvent("get_appid", newAppId);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "AppIdInit";
    }
}
