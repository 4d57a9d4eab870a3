/*
 * Writes non-empty messages to logcat at the given level, replacing a null tag with NO_TAG, and
 * prints nothing while LogUtils logging is off.
 */
package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

/**
 * 将日志输出到控制台
 */
class LogcatWriter implements LogWriter {
    static final String DEFAULT_TAG = "NO_TAG";

    @Override
    public void printLog(int level, String tag, String message) {
        if (message == null || message.length() <= 0) {
            return;
        }
        String realTag = tag == null ? DEFAULT_TAG : tag;
        if (LogUtils.isOpenLog()) {
            Log.println(level, realTag, message);
        }
    }
}
