/*
 * Callback for the device privacy info query: the info arrives as a JSON string, or the failure
 * from IFailCallback.
 */
package com.ss.union.game.sdk.core.deviceInfo.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;

public interface IQueryDevicePrivacyInfoCallback extends IFailCallback {
    void onQuerySuccess(String deviceInfoJson);
}
