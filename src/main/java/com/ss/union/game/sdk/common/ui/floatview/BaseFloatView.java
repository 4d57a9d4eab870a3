/*
 * Shows a draggable view in its own application-level window over an activity, and can slide it
 * half off the nearer side edge after a delay. A subclass is built in three steps: attachIntent,
 * then onCreateView (content, then layout params), then onViewCreated, which adds the root to the
 * WindowManager and starts following the host activity's lifecycle. Touches on the root reach a
 * TouchProxy that calls back onDown and onMove. Drag moves shift the shared window params wlp, and
 * edge animations rewrite wlp.x on each frame. onDestroyed removes the window and drops the
 * activity reference.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.lang.ref.WeakReference;

public abstract class BaseFloatView implements IFloatView, TouchProxy.OnTouchEventListener {
    /**
     * Window params shared by layout setup, dragging and the edge animation; every position change
     * is written here and then pushed to the window with updateViewLayout.
     */
    protected WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
    protected NoScrollFrameLayout mRoot;
    protected Activity mAct;
    protected FloatIntent mFloatIntent;
    /**
     * Real display size in pixels, read once in initWindowLayoutParams; hideHalf uses the width to
     * pick a side.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Main-thread handler for the delayed hide; onDown, releaseDelayRunnable and onDestroyed clear
     * every callback and message on it.
     */
    protected Handler mUiHandler = new Handler(Looper.getMainLooper());
    protected TouchProxy mTouchProxy = new TouchProxy(this);
    public static final int SCREEN_MARGIN_LEFT_RIGHT_DP = 8;
    public static final int SCREEN_MARGIN_TOP_BOTTOM_DP = 8;
    /**
     * Created by the subclass in attachIntent; it receives the last position before each edge hide
     * and may be null.
     */
    protected IFloatViewState mFloatViewState;
    private WindowManager windowManager;
    private Animator animator;

    private Interpolator interpolator = new DecelerateInterpolator();
    private boolean slideEnabled = true;
    /**
     * Set only when the add in onViewCreated succeeds, so onDestroyed does not remove a window
     * that was never added.
     */
    private boolean viewAdded = false;
    private boolean observeLifecycle = true;

    /**
     * Uses the display's real size, which includes the area under system bars, and falls back to
     * the resources' display metrics when no WindowManager is returned.
     */
    public static int getScreenWidth(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return activity.getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public static int getScreenHeight(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return activity.getResources().getDisplayMetrics().heightPixels;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    protected void onSaveInstanceState() {

    }

    protected void onRestoreInstanceState() {

    }

    /**
     * Must be called after attachIntent, since it writes through to mRoot, which is null until
     * then.
     */
    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
        mRoot.setSlideEnabled(slideEnabled);
    }

    /**
     * Step one of creation: builds the state holder, stores the intent and its activity, then
     * creates the root layout wired to the touch proxy. Parsing must come before the layout
     * because mRoot needs mAct as its context.
     */
    protected void attachIntent(FloatIntent intent) {
        mFloatViewState = createFloatViewStateManager();
        parseFloatIntent(intent);
        mRoot = new NoScrollFrameLayout(mAct);
        mRoot.setTouchProxy(mTouchProxy);
        windowManager = (WindowManager) mAct.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Step two: the subclass fills mRoot before layout params are computed, because the initial
     * position depends on mRoot's measured size.
     */
    protected void onCreateView() {
        setContent();
        initWindowLayoutParams();
        onWindowLayoutParamsCreated();

    }

    protected void onWindowLayoutParamsCreated() {

    }

    /**
     * Step three: shows the root; a failed add is logged and viewAdded stays false. The lifecycle
     * forwarder holds the activity and this view weakly, so registering it on the Application does
     * not keep either alive.
     */
    protected void onViewCreated() {
        try {
            windowManager.addView(mRoot, wlp);
            viewAdded = true;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.log(getTag(), "add  " + getTag());
        }

        // 收到生命周期事件
        if (observeLifecycle) {
            mAct.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleForwarder(mAct, this));
        }

    }

    protected void parseFloatIntent(FloatIntent floatIntent) {
        mFloatIntent = floatIntent;
        mAct = floatIntent.activity;
    }

    protected abstract IFloatViewState createFloatViewStateManager();

    protected abstract void setContent();

    public View getRootView() {
        return mRoot;
    }

    /**
     * Places the window at the right edge, a third of the way down. Example: a 1080 by 2340
     * screen, a root measured at 120 by 120, and an 8 dp margin of 24 px give x = 1080 - 120 - 24
     * = 936 and y = 780 - 60 = 720. Measuring with UNSPECIFIED specs lets the root report its
     * natural size before it is attached.
     */
    protected void initWindowLayoutParams() {
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wlp.format = PixelFormat.RGBA_8888;
        // NO_LIMITS lets the window extend past the screen edges; NOT_FOCUSABLE leaves key input
        // with the activity.
        wlp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wlp.gravity = Gravity.LEFT | Gravity.TOP;

        mScreenWidth = getScreenWidth(mAct);
        mScreenHeight = BaseFloatView.getScreenHeight(mAct);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mRoot.measure(widthSpec, heightSpec);
        wlp.x = mScreenWidth - mRoot.getMeasuredWidth() - dp2px(SCREEN_MARGIN_LEFT_RIGHT_DP);
        wlp.y = mScreenHeight / 3 - mRoot.getMeasuredHeight() / 2;
    }

    @Override
    public void onDestroyed() {
        // Pending runnables are removed first so a delayed hide cannot run after the window is
        // gone; any failure is logged rather than thrown.
        try {
            mUiHandler.removeCallbacksAndMessages(null);
            if (viewAdded) {
                windowManager.removeViewImmediate(mRoot);
            }
            releaseAnimator();
            mAct = null;
            mFloatIntent = null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.log(Log.ERROR, getTag(), "destroy fail" + getTag(), throwable);
        }
    }

    protected String getTag() {
        return "BaseFloatView";
    }

    protected final int dp2px(int dp) {
        return UIUtils.dip2Px(dp);
    }

    @Override
    public void onMove(int viewX, int viewY, int dx, int dy) {
        wlp.x = wlp.x + dx;
        wlp.y = wlp.y + dy;
        onPreViewMoveUp(wlp.x, wlp.y);
        windowManager.updateViewLayout(mRoot, wlp);
        onAfterViewMoveUp(wlp.x, wlp.y);
    }

    public void onPreViewMoveUp(int x, int y) {
    }

    public void onAfterViewMoveUp(int x, int y) {
    }

    @Override
    public void onUp(int x, int y) {
    }

    /**
     * A new touch clears NO_LIMITS so dragging stays within the screen, which takes effect on the
     * next layout update. It also stops any running slide and any pending delayed hide.
     */
    @Override
    public void onDown(int x, int y) {
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        releaseAnimator();
        releaseDelayRunnable();
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    /**
     * Falls back to removeView if the immediate removal throws; a second failure is ignored.
     */
    protected void detachView() {
        try {
            windowManager.removeViewImmediate(mRoot);
        } catch (Throwable throwable) {
            try {
                windowManager.removeView(mRoot);
            } catch (Throwable ignored) {
            }
        }
    }

    protected void attachView() {
        try {
            windowManager.addView(mRoot, wlp);
        } catch (Throwable throwable) {

        }
    }

    protected void updateView() {
        try {
            windowManager.updateViewLayout(mRoot, wlp);
        } catch (Throwable throwable) {
            LogUtils.log(Log.ERROR, getTag(), "updateView fail: " + throwable.getMessage(), throwable);
        }
    }

    /**
     * Forwards resume, pause and destroy of one activity to the view, matching by identity against
     * the weakly held activity; events from other activities are ignored.
     */
    private static class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
        private WeakReference<IFloatView> viewRef;
        private WeakReference<Activity> activityRef;

        public ActivityLifecycleForwarder(Activity activity, IFloatView view) {
            viewRef = new WeakReference<>(view);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activityRef != null && activityRef.get() == activity) {
                IFloatView view = viewRef.get();
                if (view != null) {
                    view.onResumed();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activityRef != null && activityRef.get() == activity) {
                IFloatView view = viewRef.get();
                if (view != null) {
                    view.onPaused();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // On destroy the view is torn down and the forwarder unregisters itself, so it
            // receives no further callbacks.
            if (activityRef != null && activityRef.get() == activity) {

                IFloatView view = viewRef.get();

                if (view != null) {
                    try {
                        view.onDestroyed();
                    } catch (Exception e) {
                        LogUtils.log("float View destroy fail:" + e.getMessage());
                    }
                }
                if (activity != null) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        }
    }

    /**
     * 默认动画时间
     */
    private static final int DEFAULT_MOVE_DURATION = 100;

    protected Animator animateX(int targetX) {
        return animateX(targetX, 0);
    }

    /**
     * 默认延迟隐藏时间
     */
    private static final int DEFAULT_HIDE_DELAY = 2000;

    protected int getDefaultHideDelayTime() {
        return DEFAULT_HIDE_DELAY;
    }

    /**
     * 获取动画时长
     *
     * @return 动画时长
     */
    protected long getMoveAnimationTime() {
        return DEFAULT_MOVE_DURATION;
    }

    /**
     * 延迟后贴边隐藏一半
     */
    protected void hideHalfAfterDelayTime() {
        // With the default 2000 ms delay, the view slides to an edge two seconds after this call
        // unless a touch or onDestroyed clears the handler first.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideHalf(0);
            }
        }, getDefaultHideDelayTime());
    }

    /**
     * Chooses a side by comparing the window's left x with half the screen width: with width 1080,
     * x = 936 is not below 540, so the view goes right.
     */
    protected void hideHalf(int delayMillis) {
        if (wlp.x < mScreenWidth / 2) {
            animateToEdge(true, delayMillis);
        } else {
            animateToEdge(false, delayMillis);
        }
    }

    /**
     * Saves the pre-hide position, sets NO_LIMITS again so the window may leave the screen, then
     * slides until half the root's width is off-screen. With a width of 120 the target is -60 on
     * the left, or 1080 - 60 = 1020 on the right.
     */
    private void animateToEdge(boolean toLeft, int delayMillis) {
        if (mFloatViewState != null) {
            mFloatViewState.saveX(wlp.x);
            mFloatViewState.saveY(wlp.y);
        }
        wlp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        animateX(toLeft ? -(mRoot.getWidth() / 2) : mScreenWidth - mRoot.getWidth() / 2, delayMillis);
    }

    /**
     * Replaces any running animation. Each frame recomputes x from the captured start and the
     * interpolated fraction, then pushes it to the window; from 936 to 1020 at fraction 0.5, x
     * becomes 978. The duration comes from getMoveAnimationTime, 100 ms by default.
     */
    protected Animator animateX(int targetX, long startDelay) {
        releaseAnimator();
        final int startX = wlp.x;
        ValueAnimator xAnimator = ValueAnimator.ofInt(startX, targetX);
        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wlp.x = (int) (startX + animation.getAnimatedFraction() * (targetX - startX));
                updateView();
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(xAnimator);
        set.setInterpolator(interpolator);
        set.setDuration(getMoveAnimationTime());
        set.setStartDelay(startDelay);
        set.start();
        animator = set;
        return animator;
    }

    /**
     * Listeners are removed before cancelling so no cancel or end callback fires from the released
     * set.
     */
    protected void releaseAnimator() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Clears every pending callback and message on the UI handler, not only the delayed hide.
     */
    protected void releaseDelayRunnable() {
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
        }
    }

}
