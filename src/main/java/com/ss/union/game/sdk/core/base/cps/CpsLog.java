/*
 * Wraps LogUtils with a fixed tag. The d variants print only while LogUtils reports logging open,
 * and the e variants always print. forceE logs an error and also throws it as an exception when
 * logging is open.
 */
package com.ss.union.game.sdk.core.base.cps;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class CpsLog {
    private static String TAG = "LGCPS";
    private static String PREFIX = TAG + ":";

    private static boolean isShowLog() {
        return LogUtils.isOpenLog();
    }

    public static void d(String debugTag, String msg) {
        if (isShowLog()) {
            LogUtils.log(debugTag, PREFIX + msg);
        }
    }

    /**
     * Also prints the stack trace, but only while logging is open.
     */
    public static void d(String debugTag, String msg, Exception e) {
        if (isShowLog()) {
            e.printStackTrace();
            LogUtils.log(debugTag, PREFIX + msg + " " + e.getMessage());
        }
    }

    /**
     * Unlike the two-argument form, logs under the fixed tag and without the prefix.
     */
    public static void d(String msg) {
        if (isShowLog()) {
            LogUtils.log(TAG, msg);
        }
    }

    public static void e(String debugTag, String msg) {
        LogUtils.log(debugTag, PREFIX + msg);
    }

    public static void e(String msg) {
        LogUtils.log(TAG, msg);
    }

    /**
     * 开启日志时抛出异常,否则只输出日志
     */
    public static void forceE(String msg) {
        CpsLog.e(msg);
        if (CpsLog.isShowLog()) {
            throw new RuntimeException(msg);
        }
    }
}
