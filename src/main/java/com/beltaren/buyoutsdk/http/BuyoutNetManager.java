/*
 * Asks the buyout config endpoint for this package's config with a GET carrying package_name, and
 * on success hands the response's "data" object to BuyoutDataCacheManager, which keeps the web_url
 * from it. A failed request is only logged, so the cached value stays as it was.
 */
package com.beltaren.buyoutsdk.http;

import com.beltaren.buyoutsdk.utils.BuyoutDataCacheManager;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestGet;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import org.json.JSONObject;

/**
 * 买断配置请求
 */
public class BuyoutNetManager {
    public static final String URL_BUYOUT_CONFIG = "https://buyout.gamesdk.example/buyout/sdk/config";

    public static void fetchConfig(String packageName) {
        CoreNetClient.get(URL_BUYOUT_CONFIG).urlParam("package_name", packageName)
                .api(new ICoreNetCallback<JSONObject, ACoreRequestGet>() {
                    @Override
                    public void onNetSuccess(ACoreRequestGet request, CoreNetResponse<JSONObject, ACoreRequestGet> response) {
                        // A missing body, or a body without a "data" object, passes null, which
                        // updateConfig ignores.
                        JSONObject data = response.data != null ? response.data.optJSONObject("data") : null;
                        BuyoutDataCacheManager.getInstance().updateConfig(data);
                    }

                    @Override
                    public void onNetError(ACoreRequestGet request, CoreNetResponse<JSONObject, ACoreRequestGet> response) {
                        LogUtils.log("buyout config fail");
                    }
                });
    }
}
