/*
 * Sets up an on-screen check tool once, and only when the app config enables the environment
 * check. It initializes RegularConfig, then on the main thread waits for a suitable activity and
 * shows a floating ball there. From then on it adds a ball to each newly created activity whose
 * class name contains no ignored entry. behaviour exposes the log manager used by the check.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check;

import android.app.Activity;
import android.os.Bundle;

import com.ss.union.game.sdk.common.ui.floatview.FloatIntent;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewManager;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.RegularConfig;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.LogManagerProvider;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in.IBCLogManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.reporting.ActivityTracker;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BCFloatBallView;

import java.util.ArrayList;
import java.util.List;

public class LGBehaviourCheck {
    public static final String TAG = "LGBehaviourCheck";
    /**
     * Set before the main-thread work runs, so a second call returns early even while setup is
     * pending.
     */
    private static volatile boolean initialized = false;
    /**
     * Entries are matched as substrings of the activity class name, so a package name excludes
     * every activity in it.
     */
    private static List<String> ignoredActivities = new ArrayList<>(); // 不允许悬浮窗出现的activity

    public static synchronized void initBehaviourCheck() {
        if (!ConfigManager.AppConfig.isOpenEnvCheck() || initialized) {
            return;
        }

        initialized = true;
        RegularConfig.init();

        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers hook setup until the main looper runs it, after
                // initBehaviourCheck has returned.
                setupHooks();
            }
        });
    }

    private static void setupHooks() {
        // 不允许悬浮窗出现的activity
        addIgnoredActivity("com.ss.union.game.sdk.core.splashEffect");

        showFloatWhenReady(new ActivityConsumer() {
            @Override
            public void accept(Activity activity) {
                // The first ball goes on the activity found by showFloatWhenReady. The lifecycle
                // callback registered next covers only activities created afterwards, and
                // ActivityTracker starts after both.
                FloatViewManager.getInstance().create(createFloatIntent(activity, 0, 0));
                ActivityUtils.registerActivityLifecycleCallbacks(new ActivityUtils.LifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        super.onActivityCreated(activity, savedInstanceState);
                        String activityName = activity.getComponentName().getClassName();
                        // For example, a class under ...core.splashEffect contains the ignored
                        // entry, so it gets no ball.
                        if (!isIgnoredActivity(activityName)) { // 如果不是忽略的Activity，则创建悬浮窗
                            FloatViewManager.getInstance().create(createFloatIntent(activity, 0, 0));
                        }
                    }
                });
                ActivityTracker.init();
            }
        });
    }

    private static void addIgnoredActivity(String activity) {
        // The contains check keeps the list free of duplicates if setup adds the same name again.
        if (!ignoredActivities.contains(activity)) {
            ignoredActivities.add(activity);
        }
    }

    private static FloatIntent createFloatIntent(Activity activity, int x, int y) {
        return new FloatIntent(activity, BCFloatBallView.class)
                .setX(x)
                .setY(y);
    }

    private static void showFloatWhenReady(ActivityConsumer consumer) {
        Activity activity = ActivityUtils.getBottomActivity();
        if (activity != null && !isIgnoredActivity(activity.getComponentName().getClassName())) {
            consumer.accept(activity);
        } else {
            // Retries every 1000 ms with no limit until an activity qualifies. An exception in a
            // retry is swallowed, and it also ends that retry chain.
            MainThreadExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showFloatWhenReady(consumer);
                    } catch (Exception ignore) {
                    }

                }
            }, 1000);
        }
    }

    private static boolean isIgnoredActivity(String activityName) {
        for (int i = 0; i < ignoredActivities.size(); i++) {
            String ignored = ignoredActivities.get(i);
            if (activityName.contains(ignored)) {
                return true;
            }
        }
        return false;
    }

    private interface ActivityConsumer {
        void accept(Activity activity);
    }

    public static IBCLogManager behaviour() {
        return LogManagerProvider.get();
    }
}
