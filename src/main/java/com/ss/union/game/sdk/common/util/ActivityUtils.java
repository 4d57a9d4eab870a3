/*
 * Keeps a list of live activities, ordered oldest first, and a count of started ones. A single
 * tracker, registered on the Application by init, updates both. The tracker then forwards every
 * lifecycle event to the registered LifecycleCallbacks. Created, started and resumed move an
 * activity to the end of the list; destroyed removes it. ForegroundListeners hear onForeground
 * when the started count rises from 0 to 1, and onBackground when it falls back to 0. Top and
 * bottom lookups skip finishing activities.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记录应用的 Activity 栈与前后台状态，并分发生命周期事件
 */
public class ActivityUtils {

    public interface ForegroundListener {
        void onForeground(Activity top);

        void onBackground();
    }

    /**
     * No-op base so a subscriber overrides only the hooks it needs; the tracker calls it after
     * updating the list and count.
     */
    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * 最早的在前，栈顶在后
     */
    private static final LinkedList<Activity> activities = new LinkedList<>();
    /**
     * Copy-on-write lists: each dispatch loop iterates a snapshot, so listeners added or removed
     * meanwhile, even from inside a callback, do not disturb it.
     */
    private static final List<ForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();
    private static final List<LifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Activities started but not yet stopped; changed only by the tracker's started and stopped
     * hooks.
     */
    private static int startedCount;
    /**
     * The Application the tracker was last registered on.
     */
    private static Application application;

    private ActivityUtils() {
    }

    /**
     * The same Application twice is a no-op; a different one gets the tracker registered on it as
     * well, and the earlier registration is left as it is.
     */
    static synchronized void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(TRACKER);
    }

    public static Activity getTopActivity() {
        synchronized (activities) {
            // Walks from the end, the most recent, toward the oldest; returns null when the list
            // is empty or every activity is finishing.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static Activity getBottomActivity() {
        synchronized (activities) {
            // Same as above but from the oldest entry.
            for (Activity activity : activities) {
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static void exit() {
        List<Activity> copy;
        synchronized (activities) {
            // Finishing from a copy means a removal from the list, as onActivityDestroyed does,
            // cannot disturb this loop.
            copy = new LinkedList<>(activities);
        }
        for (Activity activity : copy) {
            activity.finish();
        }
    }

    /**
     * True while at least one activity is started.
     */
    static boolean isForeground() {
        return startedCount > 0;
    }

    public static void registerForegroundListener(ForegroundListener listener) {
        // Null is ignored; duplicates are not checked, so a listener added twice is notified
        // twice.
        if (listener != null) {
            foregroundListeners.add(listener);
        }
    }

    public static void registerActivityLifecycleCallbacks(LifecycleCallbacks callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public static void unregisterActivityLifecycleCallbacks(LifecycleCallbacks callback) {
        // Removes one occurrence; an unknown or null callback leaves the list unchanged.
        callbacks.remove(callback);
    }

    /**
     * Remove then addLast keeps each activity once and moves it to the top; e.g. [A, B, C] with B
     * resumed becomes [A, C, B].
     */
    private static void setTop(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
            activities.addLast(activity);
        }
    }

    /**
     * Updates the list and count before forwarding, so subscribers already see the activity as
     * top.
     */
    private static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTop(activity);
            for (LifecycleCallbacks callback : callbacks) {
                callback.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTop(activity);
            // When A opens B, B starts (count 2) before A stops (count 1), so switching activities
            // never reports background then foreground.
            if (++startedCount == 1) {
                for (ForegroundListener listener : foregroundListeners) {
                    listener.onForeground(activity);
                }
            }
            for (LifecycleCallbacks callback : callbacks) {
                callback.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTop(activity);
            for (LifecycleCallbacks callback : callbacks) {
                callback.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (LifecycleCallbacks callback : callbacks) {
                callback.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count from going below zero when a stop arrives with no matching
            // start, e.g. for an activity started before init.
            if (startedCount > 0 && --startedCount == 0) {
                for (ForegroundListener listener : foregroundListeners) {
                    listener.onBackground();
                }
            }
            for (LifecycleCallbacks callback : callbacks) {
                callback.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (LifecycleCallbacks callback : callbacks) {
                callback.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Activities leave the list only here, so stopped ones remain and can still be
            // returned by the lookups unless finishing.
            synchronized (activities) {
                activities.remove(activity);
            }
            for (LifecycleCallbacks callback : callbacks) {
                callback.onActivityDestroyed(activity);
            }
        }
    };
}
