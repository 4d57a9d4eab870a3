/*
 * Pushes the user's open id, login type and adult status, or the device adult flag alone, to both
 * AppLogManager and EventJSONHeaders so the two event sources carry the same values.
 */
package com.ss.union.game.sdk.core.realName.sync;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;

public class UserInfoSync {

    /**
     * user must not be null, since its fields are read directly.
     */
    public static void syncUserInfo(User user){
        AppLogManager.getInstance().updateUserInfo(user.open_id, user.login_type, user.is_adult, AppIdManager.lgAppID());
        EventJSONHeaders.getInstance().updateUserInfo(user.open_id, user.login_type, user.is_adult);
    }

    public static void syncDeviceAdultInfo(boolean isAdult){
        AppLogManager.getInstance().updateDeviceAdultInfo(isAdult, AppIdManager.lgAppID());
        EventJSONHeaders.getInstance().updateDeviceAdultInfo(isAdult);
    }

}
