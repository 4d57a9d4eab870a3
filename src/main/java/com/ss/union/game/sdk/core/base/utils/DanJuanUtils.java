/*
 * Reports whether the running package name exactly equals either of the two fixed names below,
 * read from the global context. Any other package gives false, as does a missing context.
 */
package com.ss.union.game.sdk.core.base.utils;

import android.content.Context;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

/**
 * 是否运行在V app（摸摸鱼）的虚拟环境中：此时游戏进程以V app的包名运行
 */
public class DanJuanUtils {
    private static final String V_APP_PACKAGE = "com.beltaren.havefun";
    private static final String V_APP_PACKAGE_64 = "com.beltaren.havefun64";

    public static boolean isRunningDanJuanVirtual() {
        Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        return V_APP_PACKAGE.equals(packageName) || V_APP_PACKAGE_64.equals(packageName);
    }
}
