/*
 * Converts between dp, sp and pixels using the display metrics of the context held by
 * GlobalApplicationUtils, and reports screen size, a resolution string, a density bucket name and
 * orientation. It also enlarges a view's touch area by installing a TouchDelegate on its parent.
 * Every query reads the context again on each call. If there is no context, conversions return the
 * input truncated and size or density queries return 0. Only the resolution string is kept in a
 * static field between calls.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;

public class UIUtils {
    // 缓存
    private static String cachedResolution = "";

    private UIUtils() {
    }

    /**
     * dip转像素
     */
    public static int dip2Px(float dpValue) {
        final Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            // Without a context the value is returned unscaled and truncated toward zero, for
            // example 10.7 becomes 10.
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将px值转换为dip或dp值
     */
    public static int px2dip(float pxValue) {
        final Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return (int) pxValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction. For example, 100px at density 2.75 gives 36.36 +
        // 0.5, which becomes 36.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float sp2px(float spValue) {
        final Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return spValue;
        }
        // The SP unit is scaled by scaledDensity, which includes the user's font size setting, and
        // the result is returned as a float without rounding.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取屏幕宽度(像素)
     *
     * @return 屏幕宽度 px
     */
    public static int getScreenWidth() {
        final Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return 0;
        }
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Falls back to 0 when no metrics are available, which callers such as getScreenResolution
        // treat as "unknown".
        return dm != null ? dm.widthPixels : 0;
    }

    /**
     * 获取屏幕高度(像素)
     *
     * @return 屏幕高度 px
     */
    public static int getScreenHeight() {
        final Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return 0;
        }
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm != null ? dm.heightPixels : 0;
    }

    /**
     * 屏幕分辨率，格式为 高*宽
     */
    public static String getScreenResolution() {
        if (TextUtils.isEmpty(cachedResolution)) {
            int width = getScreenWidth();
            int height = getScreenHeight();
            if (width > 0 && height > 0) {
                // Height comes first, so a 1080x2340 portrait screen yields "2340*1080".
                cachedResolution = height + "*" + width;
            }
        }
        return cachedResolution;
    }


    public static int getDisplayDensityDpi() {
        final Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return 0;
        }
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // With no context this returns 0, which getDisplayDensity maps to "ldpi".
        return dm.densityDpi;
    }

    public static String getDisplayDensity() {
        final int dpi = getDisplayDensityDpi();
        String density = "mdpi";
        // Exact matches on the standard platform density constants are checked first. Any other
        // dpi value falls through to the range mapping below.
        switch (dpi) {
            case DisplayMetrics.DENSITY_LOW:
                density = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                density = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                density = "xxhdpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                density = "xxxhdpi";
                break;
            default: // 其他密度取最近的一档
                // Non-standard values go to the bucket whose range contains them. For example, 420
                // is not below 400 but is below 560, so it gives "xxhdpi". A dpi of 0 gives
                // "ldpi".
                density = dpi < 140 ? "ldpi" : dpi < 200 ? "mdpi" : dpi < 280 ? "hdpi" : dpi < 400 ? "xhdpi" : dpi < 560 ? "xxhdpi" : "xxxhdpi";
                break;
        }
        return density;
    }

    public static boolean isHorizontalScreen() {
        // A square screen is neither horizontal nor vertical. With no context both sizes are 0, so
        // this and isVerticalScreen both return false.
        return getScreenWidth() > getScreenHeight();
    }

    public static boolean isVerticalScreen() {
        return getScreenWidth() < getScreenHeight();
    }


    /**
     * 对一个View进行触摸区域的扩充
     */
    public static void expandClickRegion(final View view, int padding) {
        // The padding is in dp and is converted to pixels for each side. The left and top values
        // are negated so that all four edges move outward.
        expandClickRegion(view, -dip2Px(padding), -dip2Px(padding), dip2Px(padding), dip2Px(padding));
    }

    /**
     * 对一个View进行触摸区域的扩充
     *
     * @param view 要处理的View
     */
    public static void expandClickRegion(final View view, final int left, final int top, final int right, final int bottom) {

        // The work is queued on the view with post, so getHitRect is read later rather than
        // immediately, typically after the view has been laid out.
        view.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                // The hit rect is in the parent's coordinates, which is the space the parent's
                // TouchDelegate uses.
                view.getHitRect(rect);

                rect.top += top;
                rect.bottom += bottom;
                rect.left += left;
                rect.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                // A parent holds only one TouchDelegate, so expanding a second child of the same
                // parent replaces the first child's expanded area. Nothing is installed when the
                // parent is not a View.
                if (View.class.isInstance(view.getParent())) {
                    View parentView = (View) view.getParent();
                    parentView.setTouchDelegate(touchDelegate);
                }
            }
        });

    }
}
