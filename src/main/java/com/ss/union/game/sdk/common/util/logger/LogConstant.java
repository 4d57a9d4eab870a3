/*
 * Tag strings for account and ad logs, inherited by LogUtils.
 */
package com.ss.union.game.sdk.common.util.logger;

public interface LogConstant {

    /**
     * 账号相关日志
     */
    String TAG_ACCOUNT = "fun_account 帐号";

    /**
     * 广告相关日志
     */
    String TAG_AD = "fun_ad_Mediation 网盟广告";

}
