/*
 * Sends keep-alive messages to LogUtils under the single tag "KeepVAlive", so this flow can be
 * filtered in logs.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * 作用：日志文件
 */

public class KeepAliveLogger {
    /**
     * 打印日志
     *
     * @param msg 内容
     */
    public static void log(String msg) {
        LogUtils.log("KeepVAlive", msg);
    }
}
