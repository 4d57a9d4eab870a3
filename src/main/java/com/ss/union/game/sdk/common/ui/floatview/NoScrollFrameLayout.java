/*
 * Root layout of a float view that lets children handle taps but takes over the gesture once the
 * finger travels past a threshold, then feeds it to a TouchProxy. It also passes configuration
 * changes to registered listeners. When sliding is disabled it behaves as a plain FrameLayout.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class NoScrollFrameLayout extends FrameLayout {

    private TouchProxy touchProxy;
    /**
     * Copy of the last ACTION_DOWN, kept until it is handed to the proxy or the gesture ends; it
     * is recycled at either point.
     */
    private MotionEvent pendingDownEvent;
    private int downRawX;
    private int downRawY;
    private boolean slideEnabled = true;

    public NoScrollFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Notified in registration order; an added listener stays until it is unregistered.
     */
    private List<IConfigurationChangedListener> configurationListeners = new ArrayList<>();

    public void registerUIChangedListener(IConfigurationChangedListener configurationChangedListener) {
        configurationListeners.add(configurationChangedListener);
    }

    public void unRegisterUIChangedListener(IConfigurationChangedListener configurationChangedListener) {
        configurationListeners.remove(configurationChangedListener);
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    /**
     * On a move farther than 8 dp on either axis from the down point, this returns true so later
     * events go to onTouchEvent. Where 8 dp is 24 px, a 25 px drag intercepts and a 20 px one does
     * not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downRawX = (int) ev.getRawX();
            downRawY = (int) ev.getRawY();
            pendingDownEvent = MotionEvent.obtain(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                int threshold = UIUtils.dip2Px(8.0F);
                if (Math.abs(moveX - downRawX) > threshold || Math.abs(moveY - downRawY) > threshold) {
                    return true;
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (pendingDownEvent != null) {
                    pendingDownEvent.recycle();
                }
                pendingDownEvent = null;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Replays the stored down first so the proxy's gesture starts with a down even when
     * interception happened mid-gesture, then passes the current event. Returning true keeps the
     * rest of the gesture in this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnabled) {
            return super.onTouchEvent(event);
        }
        if (pendingDownEvent != null) {
            touchProxy.onTouchEvent(this, pendingDownEvent);
            pendingDownEvent.recycle();
            pendingDownEvent = null;
        }
        touchProxy.onTouchEvent(this, event);
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IConfigurationChangedListener configurationChangedListener : configurationListeners) {
            configurationChangedListener.onConfigurationChanged(newConfig);
        }
    }

    public void setTouchProxy(TouchProxy touchProxy) {
        this.touchProxy = touchProxy;
    }
}
