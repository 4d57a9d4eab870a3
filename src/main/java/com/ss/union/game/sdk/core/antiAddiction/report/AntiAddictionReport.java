/*
 * Sends anti-addiction analytics events through PageStater.V1; each public method pairs a fixed
 * event name with a page, a stage and a duration.
 */
package com.ss.union.game.sdk.core.antiAddiction.report;

import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class AntiAddictionReport {
    private static final String windowShowEvent = "window_show";
    private static final String windowCloseEvent = "window_close_or_not";
    private static final String clickButtonEvent = "click_button";
    private static final String antiAddictionWindowPage = "anti_addiction_window";
    private static final String confirmWindowPage = "click_confirm_anti_addiction_window";
    private static final String informCpPage = "inform_cp_anti_addiction";
    private static final String informTimeUpPage = "inform_time_up";
    private static final String informCpEvent = "inform_cp";
    private static Map<Integer, Integer> codeMap = new HashMap<>();

    static {
        codeMap.put(AntiAddictionFragment.KEY_TYPE_22_POINT_REAL_NAME_TEENAGER, 1);
    }

    public static void reportWindowShow() {
        sendEvent(windowShowEvent, antiAddictionWindowPage, "", 1);
    }

    public static void reportConfirmClick() {
        sendEvent(clickButtonEvent, confirmWindowPage, "", 1);
    }

    public static void reportInformCp() {
        // Called by the countdown after its finish hook runs; it is the only event sent with a
        // stage, and its duration is 0 where the other two pass 1.
        sendEvent(informCpEvent, informCpPage, informTimeUpPage, 0);
    }

    /**
     * Every event built here passes 0 as the fourth argument to onEvent.
     */
    private static void sendEvent(String eventName, String page, String stage, long duration) {
        PageStater.V1.onEvent(eventName, page, stage, 0, duration);
    }
}
