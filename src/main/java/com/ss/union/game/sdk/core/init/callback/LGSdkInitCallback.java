/*
 * Result of SDK init: the four device and user ids, or an error code and message.
 */
package com.ss.union.game.sdk.core.init.callback;

/**
 * sdk初始化回调
 */
public interface LGSdkInitCallback {
    void onInitSuccess(String deviceID, String installID, String ssID, String uuID);

    void onInitFailed(int error, String message);
}
