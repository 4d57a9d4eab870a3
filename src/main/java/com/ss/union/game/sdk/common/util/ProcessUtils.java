/*
 * Reports foreground state through ActivityUtils and finds the current process name. The name is
 * looked up once and cached, trying three sources in turn.
 */
package com.ss.union.game.sdk.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

public class ProcessUtils {
    /**
     * Returned without lookup only when non-empty, so a null or empty result is looked up again on
     * the next call.
     */
    private static String processName;

    private ProcessUtils() {
    }

    /**
     * 是否有已启动（可见）的 Activity
     */
    public static boolean appIsForeground() {
        return ActivityUtils.isForeground();
    }

    public static String getCurrentProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        String name = null;
        // Application.getProcessName exists only from API 28 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        Context context = GlobalApplicationUtils.getContext();
        // Falls back to the running process whose pid equals this one; this fallback needs a
        // context.
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
            // Last fallback is the package name; with no context before API 28 the result stays
            // null.
            if (TextUtils.isEmpty(name)) {
                name = context.getPackageName();
            }
        }
        processName = name;
        return name;
    }
}
