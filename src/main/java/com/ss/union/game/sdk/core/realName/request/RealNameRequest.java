/*
 * Sends the three real-name requests and turns each reply into an LGRealNameCallback result. A
 * network error passes the response code and message to onFail unchanged, and a reply whose body
 * lacks a data object becomes onFail with code 10007. Otherwise has_identify_validated and
 * is_adult are read with optBoolean, which yields false for a missing field. Device verification
 * signs its parameters with an MD5 token from generateToken, while account verification sends the
 * user's login token and also saves the result into the account data.
 */
package com.ss.union.game.sdk.core.realName.request;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.MD5Utils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import org.json.JSONObject;

/**
 * <p>
 * Note:实名请求
 */
public class RealNameRequest {

    /**
     * 检测设备实名信息
     *
     * @param realNameCallback 回调
     */
    public static void checkDeviceRealName(final LGRealNameCallback realNameCallback) {
        // Adds no request parameters of its own; the answer only reaches the callback and is not
        // stored.
        CoreNetClient.post(CoreUrls.RealName.URL_CHECK_DEVICE_REAL_NAME)
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        if (realNameCallback != null)
                            realNameCallback.onFail(response.code(), response.message());
                    }

                    @Override
                    public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        // With no callback the reply is ignored entirely.
                        if (realNameCallback != null) {
                            // An HTTP success without a data object is still reported as a
                            // failure.
                            JSONObject dataObj = response.data.optJSONObject("data");
                            if (dataObj != null) {
                                realNameCallback.onSuccess(dataObj.optBoolean("has_identify_validated"), dataObj.optBoolean("is_adult"));
                            } else {
                                realNameCallback.onFail(10007, "网络请求失败，请重试(100017)");
                            }
                        }
                    }
                });
    }

    /**
     * 设备实名校验
     *
     * @param identifyCode     实名证件号码（身份证/港澳通行证）
     * @param identifyName     实名姓名
     * @param realNameCallback 回调
     */
    public static void verifyDeviceRealName(String identifyCode, String identifyName, final LGRealNameCallback realNameCallback) {
        // Seconds, not milliseconds; the same value is both sent and folded into the token, so the
        // two must match.
        long timestamp = System.currentTimeMillis() / 1000;
        CoreNetClient.post(CoreUrls.RealName.URL_DEVICE_REAL_NAME)
                .param("app_id", AppIdManager.lgAppID())
                .param("identify_code", identifyCode)
                .param("identify_name", identifyName)
                .param("timestamp", timestamp + "")
                .param("token", generateToken(identifyCode, identifyName, timestamp))
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        if (realNameCallback != null)
                            realNameCallback.onFail(response.code(), response.message());
                    }

                    @Override
                    public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        if (realNameCallback != null) {
                            JSONObject dataObj = response.data.optJSONObject("data");
                            if (dataObj != null) {
                                realNameCallback.onSuccess(dataObj.optBoolean("has_identify_validated"),
                                        dataObj.optBoolean("is_adult"));
                            } else {
                                realNameCallback.onFail(10007, "网络请求失败，请重试(100017)");
                            }
                        }
                    }
                });
    }

    /**
     * 账号实名校验
     *
     * @param identifyCode     实名证件号码（身份证/港澳通行证）
     * @param identifyName     实名姓名
     * @param realNameCallback 回调
     */
    public static void verifyAccountRealName(String identifyCode, String identifyName, final LGRealNameCallback realNameCallback) {
        // Unlike the device call, this sends the current user's open id and login token rather
        // than a timestamp and signed hash.
        CoreNetClient.post(CoreUrls.RealName.URL_IDENTIFY_VALIDATE)
                .param("app_id", AppIdManager.lgAppID())
                .param("identify_code", identifyCode)
                .param("identify_name", identifyName)
                .param("user_id", LGAccountDataUtil.getCurrentUserOpenId())
                .param("token", LGAccountDataUtil.getLoginToken())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        JSONObject dataObj = response.data.optJSONObject("data");
                        if (dataObj != null) {
                            boolean hasIdentifyValidated = dataObj.optBoolean("has_identify_validated");
                            boolean isAdult = dataObj.optBoolean("is_adult");
                            // The result is saved to the account data before and regardless of the
                            // callback check, so a null callback still updates the stored
                            // real-name state.
                            LGAccountDataUtil.refreshRealNameInfoAndSave(hasIdentifyValidated, isAdult);
                            if (realNameCallback != null) {
                                realNameCallback.onSuccess(hasIdentifyValidated, isAdult);
                            }
                        } else {
                            if (realNameCallback != null) {
                                realNameCallback.onFail(10007, "网络请求失败，请重试(100017)");
                            }
                        }
                    }

                    @Override
                    public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        if (realNameCallback != null) {
                            realNameCallback.onFail(response.code(), response.message());
                        }
                    }
                });
    }

    /**
     * Joins with no separators a fixed prefix, the name, the id number, the app id, the device id
     * from AppLogManager, the package name, the timestamp and the same fixed suffix, then returns
     * the MD5 of that string; any change in order or parts yields a different token.
     */
    private static String generateToken(String identifyCode, String identifyName, long timestamp) {
        StringBuilder stringBuilder = new StringBuilder();
        // 0
        stringBuilder.append("light_game_sdk");
        // 1
        stringBuilder.append(identifyName);
        // 2
        stringBuilder.append(identifyCode);
        // 3
        stringBuilder.append(AppIdManager.lgAppID());
        // 4
        stringBuilder.append(AppLogManager.getInstance().getDid());
        // 5
        stringBuilder.append(DeviceUtils.getAppPackageName());
        // 6
        stringBuilder.append(timestamp);
        // 7
        stringBuilder.append("light_game_sdk");
        return MD5Utils.getMD5Str(stringBuilder.toString());
    }

}
