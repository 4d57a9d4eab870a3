/*
 * Holds the buyout config's web_url for the whole process, empty until set; a null config or one
 * without web_url keeps the current value.
 */
package com.beltaren.buyoutsdk.utils;

import org.json.JSONObject;

/**
 * 买断配置缓存：V app 下载/升级页地址等
 */
public class BuyoutDataCacheManager {
    private static final BuyoutDataCacheManager INSTANCE = new BuyoutDataCacheManager();

    private volatile String webUrl = "";

    public static BuyoutDataCacheManager getInstance() {
        return INSTANCE;
    }

    public void updateConfig(JSONObject config) {
        if (config != null) {
            webUrl = config.optString("web_url", webUrl);
        }
    }

    public String getWebUrl() {
        return webUrl;
    }
}
