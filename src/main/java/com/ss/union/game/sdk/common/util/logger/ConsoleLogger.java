/*
 * Provides a static facade that forwards every console logging call to a single replaceable
 * LoggerDelegate. It starts with a DefaultLoggerDelegate holding a PrettyFormatStrategy built with
 * disk output off. The level constants mirror android.util.Log. setLogger swaps the delegate, but
 * strategies added before the swap remain with the old delegate. Strategies therefore need to be
 * re-added after a swap, and the default strategy is not carried over.
 */
package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

/**
 * 基本的输出日志到控制台
 */
final class ConsoleLogger {
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;
    public static final int ASSERT = Log.ASSERT;
    private static LoggerDelegate delegate = new DefaultLoggerDelegate();

    static {
        // The static initializer runs on first use of the class, so the default strategy is in
        // place before any call is forwarded.
        addStrategy(new PrettyFormatStrategy(false));
    }

    private ConsoleLogger() {
    }

    public static void setLogger(LoggerDelegate customLogger) {
        if (customLogger != null) {
            // A null argument is ignored, which keeps delegate non-null for every forwarding
            // method.
            delegate = customLogger;
        }
    }

    public static void addStrategy(LogStrategy strategy) {
        if (strategy != null) {
            delegate.addStrategy(strategy);
        }
    }

    public static void clear() {
        // This removes every strategy from the current delegate, including the default one added
        // at class load.
        delegate.clearStrategies();
    }

    public static LoggerDelegate tag(String tag) {
        return delegate.tag(tag);
    }

    public static void log(int level, String tag, String message, Throwable t) {
        delegate.log(level, tag, message, t);
    }

    public static void log(String message, Object... args) {
        delegate.log(message, args);
    }

    public static void log(Object object) {
        delegate.log(object);
    }

    public static void logNoTag(String message, Object... args) {
        delegate.log(null, message, args);
    }

    public static void log(Throwable t, String message, Object... args) {
        delegate.log(t, message, args);
    }

    public static void warn(String message, Object... args) {
        delegate.warn(message, args);
    }

    public static void error(String message, Object... args) {
        delegate.error(message, args);
    }

    public static void info(String message, Object... args) {
        delegate.info(message, args);
    }

    public static void wtf(String message, Object... args) {
        delegate.wtf(message, args);
    }

    public static void json(String json) {
        delegate.json(json);
    }

    public static void xml(String xml) {
        delegate.xml(xml);
    }
}
