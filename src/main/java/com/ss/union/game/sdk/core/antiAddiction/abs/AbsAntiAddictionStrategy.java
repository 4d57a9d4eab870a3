/*
 * Runs a one-second countdown on a main-looper handler and calls the subclass's finish hook once
 * time runs out while the app is in the foreground. Subclasses choose the starting seconds and
 * call startAntiAddiction. The constructor registers a listener that tracks foreground state. On
 * finish the task reports the event and clears everything pending on the handler.
 */
package com.ss.union.game.sdk.core.antiAddiction.abs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ProcessUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.antiAddiction.report.AntiAddictionReport;

public abstract class AbsAntiAddictionStrategy {
    private static final String TAG = "AntiAddiction";
    private int tickIntervalMs = 1000;
    private int remainingSeconds;
    /**
     * Each tick either finishes or decrements and reposts itself; finishing also needs the
     * foreground, so a count that reaches 0 in the background keeps ticking below 0 and ends on
     * the first tick after the app returns.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (foreground && remainingSeconds <= 0) {
                antiAddictionFinished();
                AntiAddictionReport.reportInformCp();
                stopAllAntiAddictionCountdown();
                return;
            }
            remainingSeconds--;
            handler.postDelayed(this, tickIntervalMs);
        }
    };
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground = ProcessUtils.appIsForeground();

    public AbsAntiAddictionStrategy() {
        ActivityUtils.registerForegroundListener(new ActivityUtils.ForegroundListener() {
            @Override
            public void onForeground(Activity activity) {
                foreground = true;
            }

            @Override
            public void onBackground() {
                foreground = false;
            }
        });
    }

    public abstract void antiAddictionStart();

    /**
     * Removes every callback and message on this handler, not only the countdown task, so
     * runnables posted through postTask are dropped too.
     */
    public void stopAllAntiAddictionCountdown() {
        handler.removeCallbacksAndMessages(null);
        LogUtils.log(TAG, "stopAllAntiAddictionCountdown " + getClass().getSimpleName());
    }

    protected void startAntiAddiction(int remainingSeconds) {
        LogUtils.log(TAG, "startAntiAddiction time = " + remainingSeconds);
        this.remainingSeconds = remainingSeconds;
        // Removing the pending task first keeps a restart from running two countdowns; the first
        // tick comes one interval later, so a start with 3 finishes on the fourth tick.
        cancelCountdown();
        handler.postDelayed(countdownTask, tickIntervalMs);
    }

    private void cancelCountdown() {
        handler.removeCallbacks(countdownTask);
    }

    private void postTask(Runnable runnable, long delayTime) {
        if (runnable == null) {
            return;
        }

        if (delayTime <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delayTime);
        }
    }

    protected abstract void antiAddictionFinished();
}
