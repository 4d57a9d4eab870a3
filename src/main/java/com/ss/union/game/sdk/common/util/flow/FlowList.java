/*
 * Runs FlowItems one after another. then appends an item and attaches it to this list. start fires
 * onStart and runs the first item. Each item's finish reports onItemFinish and posts the next item
 * to the main looper, and onFinish fires once the queue is empty. Items are removed as they run,
 * and start works only once, so the flow cannot be replayed.
 */
package com.ss.union.game.sdk.common.util.flow;

import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 执行过程（执行顺序）
 * A B C
 */
public class FlowList {
    private List<FlowItem> items = new LinkedList<>();
    private boolean started = false;
    private IFlowListener listener;
    /**
     * Each item after the first starts from a post on the main looper. Because it is posted rather
     * than called directly, a finish inside doIt does not nest the next doIt inside the current
     * one. The first item runs on whichever thread called start.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 添加下一个item
     */
    public FlowList then(FlowItem item) {
        if (item != null) {
            // attach must happen before the item calls finish, because finish reports to the
            // owner.
            item.attach(this);
            items.add(item);
        }
        return this;
    }


    /**
     * 开始事件
     */
    public void start() {
        // Later calls to start are ignored, even after the flow has finished.
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onStart();
            }
            runNext();
        }
    }

    /**
     * 运行下一个事件
     */
    private void runNext() {
        if (items.size() > 0) {
            // The item is removed before it runs, so items added with then during the flow still
            // run if they are added before the queue empties.
            FlowItem item = items.remove(0);
            LogUtils.log("FLowList", "Start Item " + item.toString());
            if (listener != null) {
                listener.onItemStart(item);
            }
            item.doIt();
        } else {
            // With no items, start goes straight from onStart to onFinish.
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * 事件完成通知
     */
    void notifyItemFinished(FlowItem item) {
        if (listener != null) {
            listener.onItemFinish(item);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                runNext();
            }
        });
    }

    public boolean isRunning() {
        // This reports whether start has been called. It stays true after onFinish.
        return started;
    }

    /**
     * 回调监听
     */
    public FlowList register(IFlowListener listener) {
        this.listener = listener;
        return this;
    }

    public interface IFlowListener {
        void onStart();

        void onItemStart(FlowItem item);

        void onItemFinish(FlowItem item);

        void onFinish();
    }

    public static abstract class FlowListenerAdapter implements IFlowListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onItemStart(FlowItem item) {
        }

        @Override
        public void onItemFinish(FlowItem item) {
        }

        @Override
        public void onFinish() {
        }
    }
}
