/*
 * Reports a Unity game when Unity's UnityPlayer class can be loaded.
 */
package com.ss.union.game.sdk.core.base.utils;

/**
 * 游戏引擎判断
 */
public class SDKEngineUtils {

    public static boolean isUnityEngine() {
        return ModuleUtils.hasClass("com.unity3d.player.UnityPlayer");
    }
}
