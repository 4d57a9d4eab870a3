/*
 * Detects the soft keyboard opening and closing by measuring the window's visible display frame on
 * every global layout of the decor view. Instances come only from setListener, whose constructor
 * registers the layout listener immediately, and release must be called to unregister it. A drop
 * of more than 200 pixels in visible height is reported as the keyboard showing, and a rise of
 * more than 200 pixels as hiding. The listener receives the size of the change.
 */
package com.ss.union.game.sdk.common.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * 监听窗口的变化 判断键盘的收起 展示
 */
public class WindowKeyBoardUtils implements ViewTreeObserver.OnGlobalLayoutListener {
    private View decorView;
    private Rect visibleFrame;
    private int screenHeight;
    /**
     * A value of 0 means no baseline has been recorded yet.
     */
    private int lastVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;
    private boolean softKeyBoardShowing = false;


    private WindowKeyBoardUtils(Window window) {
        this.visibleFrame = new Rect();
        this.decorView = window.getDecorView();
        // Registration happens during construction, so callbacks can start before setListener has
        // stored the listener. The null checks in onGlobalLayout cover that gap.
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static WindowKeyBoardUtils setListener(Window window, OnSoftKeyBoardChangeListener listener) {
        final WindowKeyBoardUtils softKeyBoardChangeListener = new WindowKeyBoardUtils(window);
        softKeyBoardChangeListener.setKeyBoardListener(listener);
        return softKeyBoardChangeListener;
    }

    private void setKeyBoardListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 注意释放问题
     */
    public void release() {
        // Unregistering from the current tree observer stops further callbacks.
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public boolean isSoftKeyBoardShow() {
        return softKeyBoardShowing;
    }

    @Override
    public void onGlobalLayout() {
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        final int visibleHeight = visibleFrame.height();
        // The first layout only records a baseline and never fires a callback, even if the
        // keyboard is already open at that moment.
        if (lastVisibleHeight == 0) {
            this.lastVisibleHeight = visibleHeight;
            return;
        }
        //窗口未发生变化
        if (lastVisibleHeight == visibleHeight) {
            return;
        }
        //界面上移
        if (lastVisibleHeight - visibleHeight > 200) {
            softKeyBoardShowing = true;
            if (listener != null) {
                listener.keyBoardShow(lastVisibleHeight - visibleHeight);
            }
            lastVisibleHeight = visibleHeight;
            return;
        }
        //界面下移
        if (visibleHeight - lastVisibleHeight > 200) {
            softKeyBoardShowing = false;
            if (listener != null) {
                listener.keyBoardHide(visibleHeight - lastVisibleHeight);
            }
            lastVisibleHeight = visibleHeight;
            return;
        }
        // Changes of 200 pixels or less update the baseline without any callback. A height that
        // shrinks in steps of 200 or less therefore never reports a show.
        lastVisibleHeight = visibleHeight;//更新上次可视窗口高度
    }

    public interface OnSoftKeyBoardChangeListener {

        /**
         * 键盘显示
         */
        void keyBoardShow(int height);


        /**
         * 键盘隐藏
         */
        void keyBoardHide(int height);

    }
}
