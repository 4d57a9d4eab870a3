package com.ss.union.game.sdk.common.util.logger;

/**
 * 日志策略
 */
interface LogStrategy {
    /**
     * 打印日志内容
     *
     * @param logLevel: 日志等级
     * @param tag: 标签
     * @param msg: 日志内容
     */
    void printLog(int logLevel, String tag, String msg);

    /**
     * 是否打印日志
     * @param logLevel: 日志等级
     * @param tag:  标签
     * @return 是否打印日志
     */
    boolean isLoggable(int logLevel, String tag);

}
