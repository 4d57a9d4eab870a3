/*
 * Inflates a layout without letting errors escape: a resource id of 0, or any Throwable thrown
 * during inflation, yields a new empty FrameLayout built from the inflater's context.
 */
package com.ss.union.game.sdk.common.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * 加载布局失败时返回空的 FrameLayout，而不是抛出异常
 */
public class SafeLayoutInflater {

    private SafeLayoutInflater() {
    }

    public static View inflate(LayoutInflater inflater, int resId, ViewGroup root, boolean attachToRoot) {
        if (resId != 0) {
            try {
                return inflater.inflate(resId, root, attachToRoot);
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }
        // The fallback is never attached to root, even when attachToRoot is true.
        return new FrameLayout(inflater.getContext());
    }
}
