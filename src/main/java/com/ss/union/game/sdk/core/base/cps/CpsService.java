/*
 * Queries that a channel config answers: parameter replacement, ad slot id mapping, and the
 * enabled, simple-channel and push flags.
 */
package com.ss.union.game.sdk.core.base.cps;

/**
 * Cps相关服务.
 */
public interface CpsService {
    String replace(String oldParam);

    /**
     * 是否是极简cps渠道
     */
    boolean isSimpleCpsChannel();

    /**
     * 获取(可能)替换后的广告位id,没有配置返回 null
     */
    String getAdCpsCodeId(String adCodeId);

    /**
     * cps是否可用
     */
    boolean isEnable();
    /**
     * cps是否启用push
     */
    boolean isPushEnable();
}
