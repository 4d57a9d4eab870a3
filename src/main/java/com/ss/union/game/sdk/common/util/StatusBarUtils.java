/*
 * Adjusts the status bar of a DialogFragment's own dialog window, not the activity's. Every public
 * method except getStatusBarHeight gets the window through window() and does nothing when the
 * fragment or its dialog is null, so calls made before the dialog exists have no effect.
 */
package com.ss.union.game.sdk.common.util;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框窗口的状态栏控制
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    private static Window window(DialogFragment fragment) {
        if (fragment == null || fragment.getDialog() == null) {
            return null;
        }
        return fragment.getDialog().getWindow();
    }

    /**
     * 沉浸式：内容延伸到状态栏下，状态栏透明并隐藏
     */
    public static void openImmersion(DialogFragment fragment) {
        Window window = window(fragment);
        if (window == null) {
            return;
        }
        // Lets the window paint the status bar area so the transparent colour set next takes
        // effect; the layout flags then extend content under the bar, and FLAG_FULLSCREEN hides
        // it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(DialogFragment fragment) {
        Window window = window(fragment);
        if (window != null) {
            // Only FLAG_FULLSCREEN is cleared; the transparent colour and layout flags set by
            // openImmersion stay in place.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideStatusBar(DialogFragment fragment) {
        Window window = window(fragment);
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void changeStatusBarColor(DialogFragment fragment, String color) {
        Window window = window(fragment);
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // this method does not catch it.
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    /**
     * @param darkIcons true 状态栏图标和文字为深色
     */
    public static void statusBarLightMode(DialogFragment fragment, boolean darkIcons) {
        Window window = window(fragment);
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        // Read-modify-write keeps the other visibility flags, such as those set by openImmersion,
        // and toggles only the light-status-bar bit.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the platform dimension in the system resources; an id of 0 means no such
        // dimension exists, so 0 is returned.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
