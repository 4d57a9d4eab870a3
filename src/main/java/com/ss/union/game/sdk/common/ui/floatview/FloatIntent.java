/*
 * Carries what FloatViewManager needs to create a float view: the host activity, the concrete
 * class to instantiate, and optional position, mode and Bundle values. The setters return this so
 * calls can be chained.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;
import android.os.Bundle;

public class FloatIntent {
    public static final int MODE_SINGLE_INSTANCE = 1;
    public static final int MODE_STANDARD = 2;
    public int mode = MODE_SINGLE_INSTANCE;
    public int x;
    public int y;
    public Bundle bundle;
    public Class<? extends BaseFloatView> targetClass;
    public Activity activity;

    public FloatIntent(Activity activity, Class<? extends BaseFloatView> targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    public FloatIntent params(Bundle params) {
        this.bundle = params;
        return this;
    }

    public FloatIntent setX(int x) {
        this.x = x;
        return this;
    }

    public FloatIntent setY(int y) {
        this.y = y;
        return this;
    }
}
