package com.ss.union.game.sdk.common.util.logger;

/**
 * 日志的输出
 */
interface LogWriter {
    /**
     * 打印日志内容
     *
     * @param level   日志等级
     * @param tag     标签
     * @param message 日志内容
     */
    void printLog(int level, String tag, String message);
}
