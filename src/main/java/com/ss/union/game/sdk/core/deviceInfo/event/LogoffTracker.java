/*
 * Reports guest logoff analytics through PageStater.onEvent: one event for the request and one for
 * its outcome, all under the same event name with logoff_type set to guest_logoff.
 * DeviceInfoServiceImpl sends the request event before posting and a result event from its network
 * callback.
 */
package com.ss.union.game.sdk.core.deviceInfo.event;

import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class LogoffTracker {
    private static final String LOGOFF_EVENT = "ohayoo_sdk_logoff";

    public static void reportLogoffRequest(){
        Map<String, String> params = new HashMap<>();
        // The request event carries the app package name under logoff_request.
        params.put("logoff_request", DeviceUtils.getAppPackageName());
        params.put("logoff_type", "guest_logoff");
        PageStater.onEvent(LOGOFF_EVENT, params);
    }

    public static void reportLogoffSuccess(){
        reportLogoffResult("logoff_success");
    }

    public static void reportLogoffFail(){
        reportLogoffResult("logoff_fail");
    }

    /**
     * Success and fail events differ only in the logoff_result value.
     */
    private static void reportLogoffResult(String result){
        Map<String, String> params = new HashMap<>();
        params.put("logoff_result", result);
        params.put("logoff_type", "guest_logoff");
        PageStater.onEvent(LOGOFF_EVENT, params);
    }
}
