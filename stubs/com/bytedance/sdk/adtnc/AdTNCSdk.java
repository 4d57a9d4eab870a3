/*
 * Stand-in for the TNC SDK (remote-config driven url rewrite and failover). No config server is
 * reachable here: init has nothing to set up, filterUrl gives the url back unchanged, the reports
 * are dropped.
 */
package com.bytedance.sdk.adtnc;

import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

public class AdTNCSdk {
    private static final AdTNCSdk INSTANCE = new AdTNCSdk();

    public static AdTNCSdk getInstance() {
        return INSTANCE;
    }

    public void init(ITNCDepend depend) {
    }

    public String filterUrl(String aid, String url) {
        return url;
    }

    public void onResponse(String aid, TNCRequest request, TNCResponse response) {
    }

    public void onError(String aid, TNCRequest request, Throwable error) {
    }
}
