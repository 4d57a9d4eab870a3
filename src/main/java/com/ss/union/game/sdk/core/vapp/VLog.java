/*
 * Thin logging facade that sends every message to LogUtils under the fixed tag VCenter, with
 * nested Account, Pay and UniversalCmd helpers prefixing their module tag to the message text.
 */
package com.ss.union.game.sdk.core.vapp;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class VLog {
    private static final String TAG = "VCenter";

    public static class Account {
        /**
         * Used as a message prefix, not a log tag: Account.d("x") logs "V_Account:x" under
         * VCenter.
         */
        private static final String TAG = "V_Account";

        public static void d(String msg) {
            VLog.d(TAG, msg);
        }

        public static void e(String msg) {
            VLog.e(TAG, msg);
        }
    }

    public static class Pay {
        private static final String TAG = "V_PAY";

        public static void d(String msg) {
            VLog.d(TAG, msg);
        }

        public static void e(String msg) {
            VLog.e(TAG, msg);
        }
    }

    public static class UniversalCmd {
        private static final String TAG = "V_UniversalCmd";

        public static void d(String msg) {
            VLog.d(TAG, msg);
        }

        public static void e(String msg) {
            VLog.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        LogUtils.log(TAG, msg);
    }

    public static void d(String tag, String msg) {
        LogUtils.log(TAG, tag + ":" + msg);
    }

    /**
     * Writes through the same LogUtils.log call as d, so error and debug output share tag and
     * format.
     */
    public static void e(String msg) {
        LogUtils.log(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.log(TAG, tag + ":" + msg);
    }
}
