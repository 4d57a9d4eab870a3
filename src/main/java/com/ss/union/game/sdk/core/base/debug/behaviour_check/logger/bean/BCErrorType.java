/*
 * Lists the five behaviour-check error categories. key is used in rule lookups, cache keys and
 * JSON, and description is display text.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean;

public enum BCErrorType {
    // 问题分类
    BEHAVIOR("behavior", "行为检测"),
    PARAM("param", "参数检测"),
    API("api", "接口检测"),
    CONFIGURATION("configuration", "工程配置检测"),
    MODULE("module", "模块检测");

    public String key;
    public String description;

    BCErrorType(String key, String description) {
        this.key = key;
        this.description = description;
    }
}
