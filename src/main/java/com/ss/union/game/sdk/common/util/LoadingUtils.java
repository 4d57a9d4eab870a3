/*
 * Shows a non-cancelable ProgressDialog on the current top activity and dismisses it again.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 在栈顶 Activity 上显示加载框
 */
public class LoadingUtils {

    private LoadingUtils() {
    }

    public static ProgressDialog showDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        // No live activity means no dialog; callers then get null, which dismissDialog accepts.
        if (activity == null) {
            return null;
        }
        try {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void dismissDialog(ProgressDialog dialog) {
        try {
            // Null and already-hidden dialogs are skipped; errors from dismiss are swallowed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable ignored) {
        }
    }
}
