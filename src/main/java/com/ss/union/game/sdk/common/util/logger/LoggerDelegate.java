/*
 * Contract for the logging entry point: a one-shot tag, registration of strategies, and per-level
 * methods that all end in the four-argument log call.
 */
package com.ss.union.game.sdk.common.util.logger;

/**
 * 日志入口，把格式化后的日志交给各个 LogStrategy
 */
interface LoggerDelegate {

    void addStrategy(LogStrategy strategy);

    void clearStrategies();

    /**
     * 只对下一条日志生效的 tag
     */
    LoggerDelegate tag(String tag);

    /**
     * Takes its tag directly instead of using the one-shot tag.
     */
    void log(int level, String tag, String message, Throwable t);

    void log(String message, Object... args);

    void log(Object object);

    void log(Throwable t, String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);

    void info(String message, Object... args);

    void wtf(String message, Object... args);

    void json(String json);

    void xml(String xml);
}
