/*
 * Detects optional modules by whether their entry class can be loaded through this class's loader.
 */
package com.ss.union.game.sdk.core.base.utils;

/**
 * 各功能模块是否接入：以模块入口类是否存在判断
 */
public class ModuleUtils {

    public static boolean hasAdModule() {
        return hasClass("com.ss.union.game.sdk.v.ad.VGameAd");
    }

    public static boolean hasPayModule() {
        return hasClass("com.ss.union.game.sdk.v.pay.VGamePay");
    }

    public static boolean hasBuyoutModule() {
        return hasClass("com.ss.union.game.sdk.v.buyout.VGameBuyout");
    }

    public static boolean hasAccountModule() {
        return hasClass("com.ss.union.game.sdk.v.account.VGameAccount");
    }

    /**
     * initialize is false, so the class is only looked up and its static initializers do not run.
     * Any Throwable, not just ClassNotFoundException, counts as absent.
     */
    static boolean hasClass(String className) {
        try {
            Class.forName(className, false, ModuleUtils.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
