/*
 * Shows a short toast with the global application context from any thread, running it directly on
 * the main looper and posting it to MainThreadExecutor otherwise.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast，可在任意线程调用
 */
public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void toast(final String message) {
        final Context context = GlobalApplicationUtils.getContext();
        // Without a context or a message, nothing is shown and nothing is posted.
        if (context == null || message == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        };
        // Toasts need a looper thread; comparing loopers skips the post when the caller is already
        // on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MainThreadExecutor.post(show);
        }
    }
}
