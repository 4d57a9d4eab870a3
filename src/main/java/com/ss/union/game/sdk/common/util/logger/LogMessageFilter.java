/*
 * Uses trim, so text holding only spaces, tabs or line breaks counts as blank, the same as null.
 */
package com.ss.union.game.sdk.common.util.logger;

/**
 * 写入磁盘前过滤日志：空白内容不写
 */
class LogMessageFilter {

    private LogMessageFilter() {
    }

    static boolean shouldSkip(String message) {
        return message == null || message.trim().isEmpty();
    }
}
