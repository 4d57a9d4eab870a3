/*
 * Turns raw touch events into down, move and up calls on a listener. Each move reports the current
 * position and the offset from the previous event, which suits dragging a floating view.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 把触摸事件转为按下、拖动（相对上一事件的位移）、抬起回调
 */
public class TouchProxy {

    public interface OnTouchEventListener {
        void onDown(int x, int y);

        void onMove(int viewX, int viewY, int dx, int dy);

        void onUp(int x, int y);
    }

    private final OnTouchEventListener listener;
    /**
     * Position of the previous down or move event, the base for the next move offset.
     */
    private int lastX;
    private int lastY;

    public TouchProxy(OnTouchEventListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View v, MotionEvent event) {
        // Raw coordinates are relative to the screen, not the view, so offsets stay consistent
        // even if the view moves under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                listener.onDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: last (100, 200), event at (130, 190) gives onMove(130, 190, 30, -10),
                // then (130, 190) becomes the new base.
                listener.onMove(x, y, x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is reported to the listener the same way as a lift.
            case MotionEvent.ACTION_CANCEL:
                listener.onUp(x, y);
                break;
            default:
                break;
        }
        // Returns true for every action, including the ones it ignores.
        return true;
    }
}
