/*
 * Static gate in front of the AdTNCSdk singleton: init registers a dependency object that supplies
 * the context, app id and config server hosts, and sets a flag that the other methods check. Until
 * init has run, filterUrl returns its input unchanged and onResponse and onError do nothing, so
 * callers such as the interceptor can run before setup. All methods synchronize on the class, so
 * URL filtering and reporting from concurrent network threads run one at a time.
 */
package com.ss.union.game.sdk.common.net.tnc;

import android.content.Context;

import com.bytedance.sdk.adtnc.AdTNCSdk;
import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

public class VTncUtils {
    public static final String TAG = "VTncUtils";
    /**
     * Set by init and never cleared in this class; every other method reads it to decide whether
     * to call into the SDK.
     */
    private static volatile boolean initialized = false;

    public synchronized static void init(final Context context, final String appId) {
        initialized = true;
        // 初始化
        AdTNCSdk.getInstance().init(new ITNCDepend() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String aid() {
                return appId;
            }

            @Override
            public int versionCode() {
                return 0;
            }

            @Override
            public String[] getConfigServers() {
                return new String[]{
                        "dm.tnc-config.example",
                        "dm-hl.tnc-config.example",
                        "dm-lq.tnc-config.example"
                };
            }

            @Override
            public boolean isSdk() {
                return true;
            }
        });
    }

    public synchronized static String filterUrl(String appId, String oldUrl) {
        if (initialized) {
            return AdTNCSdk.getInstance().filterUrl(appId, oldUrl);
        }
        return oldUrl;
    }

    public synchronized static void onResponse(String appId, TNCRequest tncRequest, TNCResponse tncResponse) {
        if (initialized) {
            AdTNCSdk.getInstance().onResponse(appId, tncRequest, tncResponse);
        }
    }

    public synchronized static void onError(String appId, TNCRequest tncRequest, Throwable e) {
        if (initialized) {
            try {
                AdTNCSdk.getInstance().onError(appId, tncRequest, e);
            } catch (Throwable ee) {
                // ignore
            }
        }
    }

}
