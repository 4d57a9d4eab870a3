/*
 * Reports real-name analytics through PageStater in two shapes. Window-close settings, close
 * clicks and verification results go to PageStater.V1.onEvent as action, key, value, flag and a
 * long extra value, with close and result codes first translated through CODE_MAP. reportShow,
 * reportRealNameSuccess and reportRealNameFail build a fresh string map under the event type
 * ohayoo_sdk_realname instead. CODE_MAP is the only state and is filled once when the class loads.
 */
package com.ss.union.game.sdk.core.realName.event;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Note:实名日志事件上报
 */
public class RealNameLogEvent {
    public static final String REAL_NAME_EVENT_TYPE_VALUE = "ohayoo_sdk_realname";
    public static final String REAL_NAME_EVENT_KEY_SHOW = "realname_show";
    public static final String REAL_NAME_EVENT_KEY_ERROR = "realname_error";
    public static final String REAL_NAME_EVENT_VALUE_ADULT = "adult";
    public static final String REAL_NAME_EVENT_VALUE_MINOR = "minor";
    public static final String REAL_NAME_EVENT_VALUE_WINDOW_LOGIN_BEIDONG = "realname_window_login_beidong";
    public static final String REAL_NAME_EVENT_VALUE_WINDOW_LOGIN_ZHUDONG = "realname_window_login_zhudong";
    public static final String REAL_NAME_EVENT_VALUE_WINDOW_BEIDONG = "realname_window_beidong";
    public static final String REAL_NAME_EVENT_VALUE_WINDOW_ZHUDONG = "realname_window_zhudong";
    public static final String REAL_NAME_EVENT_VALUE_LOGIN_BEIDONG = "realname_login_beidong";
    public static final String REAL_NAME_EVENT_VALUE_LOGIN_ZHUDONG = "realname_login_zhudong";
    public static final String REAL_NAME_EVENT_VALUE_MINOR_WINDOW = "minor_window";
    public static final String REAL_NAME_EVENT_VALUE_ADULT_WINDOW = "adult_window";
    public static final String REAL_NAME_EVENT_VALUE_WINDOW_LOGIN_NONTOURIST = "realname_window_login_nontourist";
    public static final String REAL_NAME_EVENT_VALUE_SUCCESS = "realname_success";
    public static final String REAL_NAME_EVENT_VALUE_FAIL = "realname_fail";
    public static final String REAL_NAME_EVENT_KEY_STATUS = "realname_status";
    public static final String REAL_NAME_EVENT_KEY_RESULT = "realname_result";
    public static final String REAL_NAME_EVENT_VALUE_CHOSE_BEIDONG = "realname_chose_beidong";
    public static final String REAL_NAME_EVENT_VALUE_CHOSE_ZHUDONG = "realname_chose_zhudong";

    /**
     * Maps a raw result code to the smaller number sent as the extra value; 105, 106 and 107 all
     * become 6, so reports cannot tell them apart. Only 100 to 109 are keys.
     */
    private static Map<Integer, Integer> CODE_MAP = new HashMap<>();

    static {
        CODE_MAP.put(100, 1);
        CODE_MAP.put(101, 2);
        CODE_MAP.put(102, 3);
        CODE_MAP.put(103, 4);
        CODE_MAP.put(104, 5);
        CODE_MAP.put(105, 6);
        CODE_MAP.put(106, 6);
        CODE_MAP.put(107, 6);
        CODE_MAP.put(108, 7);
        CODE_MAP.put(109, 8);
    }

    private static final String WINDOW_SHOW = "window_show";
    private static final String WINDOW_CLOSE_OR_NOT = "window_close_or_not";
    private static final String CLICK_BUTTON = "click_button";
    private static final String VERIFY_REAL_NAME = "verify_real_name";

    private static final String REAL_NAME_WINDOW = "real_name_window";
    private static final String REAL_NAME_WINDOW_CLOSE_OR_NOT = "real_name_window_close_or_not";
    private static final String CLICK_SUBMIT_REAL_NAME = "click_submit_real_name";
    private static final String CLICK_CLOSE_REAL_NAME_WINDOW = "click_close_real_name_window";
    private static final String REAL_NAME_RESULT = "real_name_result";

    /**
     * Reads the close setting from the account options when a user is logged in and from the
     * device options otherwise.
     */
    public static void onWindowCloseOrNotConfig() {
        boolean isLoginOrNot = !ConfigManager.LoginConfig.isNoUserLogin();
        boolean canClose;
        if (isLoginOrNot) {
            canClose = GameOptionConfig.GameOption.AntiAddiction.Account.isRealNameWindowCanClose();
        } else {
            canClose = GameOptionConfig.GameOption.AntiAddiction.Device.isRealNameWindowCanClose();
        }
        // The extra value tells which option set was read: a logged-in account allowing close
        // sends close with 2, a device without login forbidding it sends cannot_close with 1.
        reportEvent(WINDOW_CLOSE_OR_NOT,
                REAL_NAME_WINDOW_CLOSE_OR_NOT,
                canClose ? "close" : "cannot_close",
                isLoginOrNot ? 2 : 1);
    }

    public static void closeRealNameWindow(int code) {
        // code must be a CODE_MAP key: for any other value get returns null and unboxing it into
        // the long parameter throws NullPointerException. Code 107 is sent as 6 with an empty
        // value.
        reportEvent(CLICK_BUTTON, CLICK_CLOSE_REAL_NAME_WINDOW, "", CODE_MAP.get(code));
    }

    public static void realNameAuthResult(boolean success, int code, int verify) {
        // verify fills the flag slot and the mapped code the extra value, so code 103 with verify
        // 1 sends flag 1 and extra value 4.
        reportEvent(VERIFY_REAL_NAME, REAL_NAME_RESULT, success ? "success" : "fail", verify, CODE_MAP.get(code));
    }

    /**
     * For events without a flag, sending 0 in its place.
     */
    private static void reportEvent(String action, String key, String value, long extValue) {
        PageStater.V1.onEvent(action, key, value, 0, extValue);
    }

    private static void reportEvent(String action, String key, String value, int flag, long extValue) {
        PageStater.V1.onEvent(action, key, value, flag, extValue);
    }

    /**
     * @param value 取上面的常量
     */
    public static void reportShow(String value) {
        // One new map per call, so each event carries just this one key.
        Map<String, String> map = new HashMap<>();
        map.put(REAL_NAME_EVENT_KEY_SHOW, value);
        PageStater.onEvent(REAL_NAME_EVENT_TYPE_VALUE, map);
    }

    public static void reportRealNameSuccess(String status) {
        Map<String, String> map = new HashMap<>();
        map.put(REAL_NAME_EVENT_KEY_RESULT, REAL_NAME_EVENT_VALUE_SUCCESS);
        map.put(REAL_NAME_EVENT_KEY_STATUS, status);
        PageStater.onEvent(REAL_NAME_EVENT_TYPE_VALUE, map);
    }

    /**
     * Same event type as success, with the fail result and the error text under realname_error.
     */
    public static void reportRealNameFail(String error) {
        Map<String, String> map = new HashMap<>();
        map.put(REAL_NAME_EVENT_KEY_RESULT, REAL_NAME_EVENT_VALUE_FAIL);
        map.put(REAL_NAME_EVENT_KEY_ERROR, error);
        PageStater.onEvent(REAL_NAME_EVENT_TYPE_VALUE, map);
    }

}
