package com.ss.union.game.sdk.common.util.logger;

/**
 * 日志打印
 */
interface LogPrinter {
    /**
     * 打印日志内容
     *
     * @param logLevel: 日志等级
     * @param tag:      标签
     * @param msg:      日志内容
     */
    void printLog(int logLevel, String tag, String msg);
}
