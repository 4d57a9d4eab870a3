/*
 * Names the three checked modules; moduleName feeds rule lookups, cache keys, log ids and JSON.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean;

/**
 * 模块名
 */
public enum BCModuleEnum {
    INIT("初始化"),
    AD("广告"),
    NO_ACCOUNT_PAY("无账号支付")
    ;
    public String moduleName; // 模块名

    BCModuleEnum(String name) {
        this.moduleName = name;
    }
}
