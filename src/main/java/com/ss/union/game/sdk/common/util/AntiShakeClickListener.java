/*
 * Wraps a click listener and drops any click that comes less than 500 ms after the last accepted
 * one.
 */
package com.ss.union.game.sdk.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防抖点击：间隔内的重复点击被丢弃
 */
public class AntiShakeClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;

    private final View.OnClickListener listener;
    /**
     * Starting at -INTERVAL lets the first click through even when elapsedRealtime is still below
     * 500.
     */
    private long lastClickTime = -INTERVAL;

    public AntiShakeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks do not move lastClickTime; e.g. clicks at 1000, 1300, 1600 ms: 1300 is
        // dropped (300 < 500), 1600 passes (600).
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
