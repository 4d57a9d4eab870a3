/*
 * Callback for closing device info collection: a success message, or the failure from
 * IFailCallback.
 */
package com.ss.union.game.sdk.core.deviceInfo.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;

public interface ICloseDeviceInfoCallback extends IFailCallback {
    void onSuccess(String message);
}
