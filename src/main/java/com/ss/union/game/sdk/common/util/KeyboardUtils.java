/*
 * Detects whether the soft keyboard covers part of an activity's window and asks the input method
 * to show it.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 可见区域比窗口矮出四分之一以上时认为软键盘已显示
     */
    public static boolean isSoftShowing(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int height = decor.getHeight();
        // Example: decor height 2000 and visible bottom 1200 give 800 > 500, so true; a 120-pixel
        // navigation bar alone gives false.
        return height - rect.bottom > height / 4;
    }

    public static void showKeyboard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput toggles rather than only shows: it forces the keyboard up, but while
            // a keyboard is already shown the call can hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
