/*
 * Implements the device-info service for games running without user accounts: it queries the data
 * the server holds for this device and asks the server to close it. Both public calls first pass
 * checkSdkReady and then require no-user login mode. Each refusal goes to the callback's onFail,
 * or only to the log when the callback is null. Each call then posts app_id, package and bd_did to
 * its endpoint and answers the listener from an anonymous network callback. The close path adds
 * logoff analytics around the request and clears cached real-name data once the server reports
 * success.
 */
package com.ss.union.game.sdk.core.deviceInfo.impl;

import android.util.Log;

import com.ss.union.game.sdk.common.callback.IFailCallback;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.deviceInfo.event.LogoffTracker;
import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.common.AppInfoHelper;
import com.ss.union.game.sdk.core.deviceInfo.in.IDeviceInfoService;
import com.ss.union.game.sdk.core.realName.storage.RealNameStorage;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.json.JSONObject;

public class DeviceInfoServiceImpl implements IDeviceInfoService {

    /**
     * Private so the only instance is the one held by SingletonHolder.
     */
    private DeviceInfoServiceImpl(){
    }

    /**
     * The JVM creates INSTANCE once, when SingletonHolder is first loaded by the first call here.
     */
    public static DeviceInfoServiceImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void queryDevicePrivacyInfo(final IQueryDevicePrivacyInfoCallback listener) {
        // checkSdkReady has already reported its own failure to the listener or the log, so this
        // just returns.
        if (!checkSdkReady(listener)) return;
        // Code -2 rejects the call when the game uses account login; with a null listener the
        // refusal is only logged and nothing is posted.
        if (!ConfigManager.LoginConfig.isNoUserLogin()) {
            if (listener != null) {
                listener.onFail(-2, "接入账号功能, 不允许调用该接口");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return;
        }

        // The reply arrives asynchronously in the callback below, which casts the call and
        // response to the JSON post types before handling them.
        CoreNetClient.post(CoreUrls.DeviceInfo.URL_POST_QUERY_DEVICE_INFO)
                .param("app_id", AppIdManager.lgAppID())
                .param("package", DeviceUtils.getAppPackageName())
                .param("bd_did", AppLogManager.getInstance().getDid())
                .api(new ICoreNetCallback() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest call, CoreNetResponse response) {
                        handleQuerySuccess((ACoreRequestPost) call, (CoreNetResponse<JSONObject, ACoreRequestPost>) response);
                    }

                    @Override
                    public void onNetError(ICoreNetRequest call, CoreNetResponse response) {
                        handleQueryError((ACoreRequestPost) call, (CoreNetResponse<JSONObject, ACoreRequestPost>) response);
                    }

                    // Base error handling runs first, then the listener gets the server's code and
                    // message unchanged.
                    public void handleQueryError(ACoreRequestPost call, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(call, response);
                        if (listener != null) {
                            listener.onFail(response.code(), response.message());
                        }
                    }

                    public void handleQuerySuccess(ACoreRequestPost call, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(call, response);
                        if (listener != null) {
                            // optJSONObject yields null when the reply lacks a data object;
                            // insertAppInfoToJsonObject then builds a new one, so the listener
                            // receives a JSON string even in that case.
                            JSONObject data = response.data.optJSONObject("data");
                            JSONObject deviceInfo = AppInfoHelper.insertAppInfoToJsonObject(data);
                            listener.onQuerySuccess(deviceInfo.toString());
                        }
                    }
                });
    }

    @Override
    public void closeDeviceInfo(final ICloseDeviceInfoCallback listener) {
        if (!checkSdkReady(listener)) return;
        if (!ConfigManager.LoginConfig.isNoUserLogin()) {
            if (listener != null) {
                listener.onFail(-2, "接入账号功能, 不允许调用该接口");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return;
        }


        // The request event is sent before the network call, so each attempt past the checks is
        // counted; the matching success or fail event comes from the callback.
        LogoffTracker.reportLogoffRequest();
        CoreNetClient.post(CoreUrls.DeviceInfo.URL_POST_CLOSE_DEVICE_INFO)
                .param("app_id", AppIdManager.lgAppID())
                .param("package", DeviceUtils.getAppPackageName())
                .param("bd_did", AppLogManager.getInstance().getDid())
                .api(new ICoreNetCallback() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest call, CoreNetResponse response) {
                        handleCloseSuccess((ACoreRequestPost) call, (CoreNetResponse<JSONObject, ACoreRequestPost>) response);
                    }

                    @Override
                    public void onNetError(ICoreNetRequest call, CoreNetResponse response) {
                        handleCloseError((ACoreRequestPost) call, (CoreNetResponse<JSONObject, ACoreRequestPost>) response);
                    }

                    public void handleCloseError(ACoreRequestPost call, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(call, response);
                        // The failure event is sent before the listener is told, and it is sent
                        // even when the listener is null.
                        LogoffTracker.reportLogoffFail();
                        if (listener != null) {
                            listener.onFail(response.code(), response.message());
                        }
                    }

                    public void handleCloseSuccess(ACoreRequestPost call, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(call, response);
                        LogoffTracker.reportLogoffSuccess();
                        // Cached real-name data is cleared only after a successful close; the
                        // error path leaves it in place.
                        RealNameStorage.clearRealNameCache();
                        if (listener != null) {
                            // The listener gets the reply's top-level message field, or an empty
                            // string when that field is absent.
                            String message = response.data.optString("message");
                            listener.onSuccess(message);
                        }
                    }
                });
    }

    /**
     * check是否满足调用该功能的条件
     */
    private boolean checkSdkReady(IFailCallback callback) {
        // The checks run in order and stop at the first failure: -204 when the SDK is not
        // initialized, then 100 when no network is available. True means both checks passed.
        if (!VGameCore.isSdkInitSuccess()) {
            if (callback != null) {
                callback.onFail(-204, "SDK还未初始化完成");
                Log.e("LGSDK", "SDK has not yet been initialized");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFail(100, "网络异常，请保持网络连接畅通，再重新操作");
                Log.e("LGSDK", "网络异常，请保持网络连接畅通，再重新操作");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return false;
        }
        return true;
    }

    private static class SingletonHolder {
        private static final DeviceInfoServiceImpl INSTANCE = new DeviceInfoServiceImpl();
    }
}
