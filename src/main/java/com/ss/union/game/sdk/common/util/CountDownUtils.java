/*
 * Builds an Android CountDownTimer whose count and interval are given in any TimeUnit and reports
 * ticks in that same unit; the timer is returned unstarted, so the caller must call start().
 */
package com.ss.union.game.sdk.common.util;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时，回调在创建计时器的线程（主线程）上
 */
public class CountDownUtils {

    public interface OnCountDownTimerListener {
        /**
         * @param remaining 剩余时间，单位与 createTimer 的 unit 相同
         */
        void onTick(long remaining);

        void onFinish();
    }

    private CountDownUtils() {
    }

    public static CountDownTimer createTimer(long count, long interval, TimeUnit unit, final OnCountDownTimerListener listener) {
        // Milliseconds per unit, at least 1 so sub-millisecond units such as MICROSECONDS do not
        // divide by zero.
        final long unitMillis = Math.max(1, unit.toMillis(1));
        return new CountDownTimer(unit.toMillis(count), unit.toMillis(interval)) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    // Rounds up: with SECONDS and 2300 ms left, (2300 + 999) / 1000 = 3, so 3
                    // shows until less than 2000 ms remain.
                    listener.onTick((millisUntilFinished + unitMillis - 1) / unitMillis);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }
}
