/*
 * Service for device privacy info: one call queries it and reports through
 * IQueryDevicePrivacyInfoCallback, and the other closes it and reports through
 * ICloseDeviceInfoCallback.
 */
package com.ss.union.game.sdk.core.deviceInfo.in;

import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;

public interface IDeviceInfoService {
    void queryDevicePrivacyInfo(IQueryDevicePrivacyInfoCallback listener);

    void closeDeviceInfo(ICloseDeviceInfoCallback listener);
}
