/*
 * Serves as the main logging entry point. Its console methods forward to ConsoleLogger only while
 * logEnabled is set, and the nested Disk class forwards to DiskLogger regardless of that switch.
 * In its static initializer it adds a strategy to ConsoleLogger that, for every message reaching
 * it, posts writeToCache through MainThreadExecutor. writeToCache timestamps the line, keeps it in
 * a cache of at most 10000 entries and passes it to every registered ILogListener. logEnabled is
 * initialised from Log.isLoggable for COMMON_TAG, and after that it can only be turned on.
 */
package com.ss.union.game.sdk.common.util.logger;

import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.common.callback.ILogListener;
import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志打印
 */
public class LogUtils implements LogConstant {
    /**
     * 所有日志的通用tag，方便过滤
     * COMMON_TAG + " " + tag
     */
    public static volatile String COMMON_TAG = "V_GAME";
    /**
     * This is evaluated once, when the class is initialised, so later changes to the system log
     * level are not picked up.
     */
    private static volatile boolean logEnabled = Log.isLoggable(COMMON_TAG, Log.VERBOSE);

    /**
     * The oldest entries are dropped first. The cache is written only by writeToCache.
     */
    public static LinkedList<String> logsCache;
    private static volatile List<ILogListener> logListeners;

    static {
        ConsoleLogger.addStrategy(new LogStrategy() {
            @Override
            public void printLog(final int logLevel, final String tag, final String logMessage) {
                // The cache write is handed off through MainThreadExecutor.post instead of running
                // on the logging thread.
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        writeToCache(tag, logMessage);
                    }


                });


            }

            @Override
            public boolean isLoggable(int logLevel, String tag) {
                // This strategy never filters, so it receives whatever the delegate passes to its
                // strategies.
                return true;
            }

        });
        logsCache = new LinkedList<>();
        // A CopyOnWriteArrayList lets writeToCache iterate over a snapshot while register and
        // unregister change the list.
        logListeners = new CopyOnWriteArrayList<>();
    }

    /* output of ConsoleLogger */

    public static void log(String message) {
        if (logEnabled) ConsoleLogger.log(message);
    }

    public static void log(String tag, String msg) {
        // This overload always logs at DEBUG with no throwable.
        if (logEnabled) ConsoleLogger.log(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, Object... args) {
        if (logEnabled) ConsoleLogger.log(tag, args);
    }

    public static void log(Object object) {
        if (logEnabled) ConsoleLogger.log(object);
    }

    public static void log(Throwable t) {
        if (logEnabled) ConsoleLogger.log(t, "");
    }

    public static void log(Throwable t, String message, Object... args) {
        if (logEnabled) ConsoleLogger.log(t, message, args);
    }

    public static void log(int level, String tag, String message, Throwable t) {
        if (logEnabled) ConsoleLogger.log(level, tag, message, t);
    }

    public static void json(String json) {
        if (logEnabled) ConsoleLogger.json(json);
    }

    public static void xml(String xml) {
        if (logEnabled) ConsoleLogger.xml(xml);
    }

    public static boolean isOpenLog() {
        return logEnabled;
    }

    public static void updateLogSwitch(boolean printLog) {
        // The OR means that once logging is on it stays on. Passing false never turns it off.
        logEnabled = logEnabled || printLog;
    }

    public synchronized static void registerLogListener(ILogListener logListener) {
        if (logListener != null) {
            logListeners.add(logListener);
        }
    }

    public synchronized static void unRegisterLogListener(ILogListener logListener) {
        if (logListener != null) {
            logListeners.remove(logListener);
        }
    }


    private static void writeToCache(String tag, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(DateUtils.formatDateTimeMillis(System.currentTimeMillis())).append("\n");
        // Each entry is a timestamp line, then "【tag】：" when a tag is present, then the message
        // followed by a newline.
        if (!TextUtils.isEmpty(tag)) builder.append("【").append(tag).append("】").append("：");
        if (!TextUtils.isEmpty(msg)) builder.append(msg).append("\n");
        String formatted = builder.toString();

        // Once the cache holds 10000 entries, the oldest is removed before each new one is added,
        // so the size never exceeds 10000.
        if (logsCache.size() >= 10_000) {
            logsCache.poll();
        }
        logsCache.offer(formatted);
        for (ILogListener listener : logListeners) {
            if (listener != null) {
                listener.log(tag, msg, formatted);
            }
        }
    }

    /**
     * 将日志写入到文件
     */
    public static class Disk {

        /**
         * Disk calls ignore logEnabled and always reach DiskLogger.
         */
        public static void log(String message) {
            DiskLogger.log(message);
        }

        public static void log(String tag, Object... args) {
            DiskLogger.log(tag, args);
        }

        public static void log(Object object) {
            DiskLogger.log(object);
        }

        public static void log(Throwable t) {
            DiskLogger.log(t, "");
        }

        public static void log(Throwable t, String message, Object... args) {
            DiskLogger.log(t, message, args);
        }

        public static void log(int level, String tag, String message, Throwable t) {
            DiskLogger.log(level, tag, message, t);
        }

        public static void json(String json) {
            DiskLogger.json(json);
        }

        public static void xml(String xml) {
            DiskLogger.xml(xml);
        }
    }

}
