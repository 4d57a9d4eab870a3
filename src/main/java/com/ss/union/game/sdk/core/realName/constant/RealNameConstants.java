/*
 * Holds the error codes and matching user-facing messages for the real-name check: one pair for a
 * caller not logged in, one for an already verified account.
 */
package com.ss.union.game.sdk.core.realName.constant;

public class RealNameConstants {

    /**
     * 错误码：账号未登录
     */
    public static final int CODE_NOT_LOGIN = -4001;
    /**
     * 错误信息：账号未登录
     */
    public static final String MSG_NOT_LOGIN = "请先登录";

    /**
     * 错误码：账号已经实名过
     */
    public static final int CODE_ALREADY_REAL_NAME = -5001;
    /**
     * 错误信息：账号已经实名过
     */
    public static final String MSG_ALREADY_REAL_NAME = "当前用户已经实名，不需要再展示实名制弹窗";
}
