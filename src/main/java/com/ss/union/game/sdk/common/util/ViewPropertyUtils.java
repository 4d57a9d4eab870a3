/*
 * Wraps one View in a chainable builder. Each setter applies a single property and returns the
 * same wrapper, and getView hands the view back cast to the caller's chosen type. The text and
 * image setters and underLine act only when the view is a TextView or ImageView, and do nothing
 * silently otherwise. The visibility, click, enabled state, background, alpha and animation
 * setters apply to any View. Variants that take a resource name look up the id through
 * ResourceUtils before applying it.
 */
package com.ss.union.game.sdk.common.util;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 属性参数工具类
 */
public class ViewPropertyUtils {
    /**
     * This is the single view that every call in the chain acts on. It is set once, in the
     * constructor.
     */
    private View targetView;

    public ViewPropertyUtils(View targetView) {
        this.targetView = targetView;
    }

    public ViewPropertyUtils text(String message) {
        if (targetView instanceof TextView) {
            ((TextView) targetView).setText(message);
        }
        return this;
    }

    public ViewPropertyUtils text(int resId) {
        // The string is resolved through the view's context even when the view is not a TextView.
        // Resources.getString throws if the id does not exist.
        return text(targetView.getContext().getString(resId));
    }

    public ViewPropertyUtils resText(String resName) {
        // The name is turned into an id and then goes through text(int), so the same resolution
        // and TextView check apply.
        int resId = ResourceUtils.getStringIdByName(resName);
        return text(resId);
    }

    public ViewPropertyUtils visibly(int visibility) {
        targetView.setVisibility(visibility);
        return this;
    }

    public ViewPropertyUtils image(Drawable drawable) {
        if (targetView instanceof ImageView) {
            ((ImageView) targetView).setImageDrawable(drawable);
        }
        return this;
    }

    public ViewPropertyUtils image(Bitmap bitmap) {
        if (targetView instanceof ImageView) {
            ((ImageView) targetView).setImageBitmap(bitmap);
        }
        return this;
    }

    public ViewPropertyUtils click(View.OnClickListener listener) {
        targetView.setOnClickListener(listener);
        return this;
    }

    public ViewPropertyUtils enable() {
        targetView.setEnabled(true);
        return this;
    }

    public ViewPropertyUtils disable() {
        targetView.setEnabled(false);
        return this;
    }

    public ViewPropertyUtils background(Drawable drawable) {
        targetView.setBackground(drawable);
        return this;
    }

    public ViewPropertyUtils background(int color) {
        targetView.setBackgroundColor(color);
        return this;
    }

    public ViewPropertyUtils background(String drawableName) {
        int resId = ResourceUtils.getDrawableIdByName(drawableName);
        // The drawable is looked up by name and applied as the background resource, replacing any
        // previous background.
        targetView.setBackgroundResource(resId);
        return this;
    }

    public ViewPropertyUtils alpha(float alpha) {
        targetView.setAlpha(alpha);
        return this;
    }

    public ViewPropertyUtils anim(Animation anim) {
        targetView.startAnimation(anim);
        return this;
    }

    /**
     * 下划线
     */
    public ViewPropertyUtils underLine() {
        if (targetView instanceof TextView) {
            TextView textView = (TextView) targetView;
            // OR-ing keeps the paint's existing flags and adds underlining. It changes the
            // TextView's own paint, so all of its text is underlined.
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);//抗锯齿
        }
        return this;
    }

    public <T extends View> T getView() {
        // This is an unchecked cast. If the caller chooses a wrong type, the ClassCastException
        // appears at the caller's assignment, not here.
        return (T) targetView;
    }
}
