/*
 * Static facade over the CpsManager singleton: each method forwards one call. The first call from
 * any of them creates the singleton, which loads the channel config.
 */
package com.ss.union.game.sdk.core.base.cps;

public class CPSHelper {


    /**
     * cps是否可用
     */
    public static boolean isEnable() {
        return CpsManager.getInstance().isEnable();
    }

    /**
     * cps是否启用push，未启用cps时默认为true
     */
    public static boolean isPushEnable() {
        return CpsManager.getInstance().isPushEnable();
    }

    /**
     * 是否是极简cps渠道
     */
    public static boolean isSimpleCpsChannel() {
        return CpsManager.getInstance().isSimpleCpsChannel();
    }

    /**
     * 获取替换后的 cps 参数
     */
    public static String replace(String key) {
        // Throws a RuntimeException when no non-empty replacement is configured for the key; it
        // does not return null.
        return CpsManager.getInstance().replace(key);
    }

    /**
     * 获取(可能)替换后的广告位id,没有配置返回 null
     */
    public static String getAdCpsCodeId(String adCodeId) {
        return CpsManager.getInstance().getAdCpsCodeId(adCodeId);
    }
}
