package com.ss.union.game.sdk.core.realName.callback;

/**
 * 实名结果回调
 */
public interface LGRealNameCallback {

    /**
     * @param hasIdentifyValidated 是否已实名认证
     * @param isAdult              是否是成年人
     */
    void onSuccess(boolean hasIdentifyValidated, boolean isAdult);

    void onFail(int errNo, String errMsg);
}
