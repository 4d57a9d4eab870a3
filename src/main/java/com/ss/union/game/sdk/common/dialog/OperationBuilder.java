/*
 * Collects the options for a MainDialog in a Bundle and queues the request for display. The keys
 * come from MainDialog, and its getters read them back, so both sides must agree on key names and
 * value types. show() hands the builder to the DialogScheduler singleton. It shows the dialog on
 * the top activity, or parks the builder when no activity is available. Parked builders are
 * replayed one at a time, newest first, when the app returns to the foreground or when a shown
 * dialog is dismissed.
 */
package com.ss.union.game.sdk.common.dialog;

import static com.ss.union.game.sdk.common.dialog.MainDialog.BUNDLE_CANCELABLE;
import static com.ss.union.game.sdk.common.dialog.MainDialog.BUNDLE_FLOW_ANIMATION;
import static com.ss.union.game.sdk.common.dialog.MainDialog.BUNDLE_STATUS_BAR_STATUS;
import static com.ss.union.game.sdk.common.dialog.MainDialog.BUNDLE_TRANSPARENT_BACKGROUND;
import static com.ss.union.game.sdk.common.dialog.MainDialog.BUNDLE_WINDOW_SOFT_INPUT_MODE;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ProcessUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OperationBuilder {

    public enum Animation {

        /**
         * The type numbers are what is stored in the Bundle and compared in MainDialog, so
         * changing them changes which window style is picked.
         */
        DEFAULT(0), TOP(1), LEFT(2), RIGHT(3), BOTTOM(4), NONE(5);
        public int type;

        Animation(int type) {
            this.type = type;
        }
    }

    /**
     * Becomes the MainDialog's arguments as is. Each put overwrites an earlier value under the
     * same key.
     */
    private Bundle arguments = new Bundle();

    private BaseFragment fragment;

    public OperationBuilder(BaseFragment fragment) {
        this.fragment = fragment;
        // The status-bar flag defaults to hidden; showStatusBar sets it to false.
        this.arguments.putBoolean(BUNDLE_STATUS_BAR_STATUS, true);//默认隐藏状态栏
    }


    /**
     * background transparent
     */
    public OperationBuilder transparentBackground() {
        this.arguments.putBoolean(BUNDLE_TRANSPARENT_BACKGROUND, true);
        return this;
    }

    public OperationBuilder animation(Animation animation) {

        // A null animation leaves any earlier choice, or the DEFAULT fallback, in place.
        if (animation != null) {
            arguments.putInt(BUNDLE_FLOW_ANIMATION, animation.type);
        }
        return this;
    }

    public OperationBuilder arg(String key, int value) {
        this.arguments.putInt(key, value);
        return this;
    }

    public OperationBuilder arg(String key, Parcelable value) {
        this.arguments.putParcelable(key, value);
        return this;
    }

    public OperationBuilder arg(String key, Bundle value) {
        this.arguments.putBundle(key, value);
        return this;
    }

    public OperationBuilder arg(String key, ArrayList<Parcelable> value) {
        this.arguments.putParcelableArrayList(key, value);
        return this;
    }

    public OperationBuilder arg(String key, String[] value) {
        this.arguments.putStringArray(key, value);
        return this;
    }

    public OperationBuilder arg(String key, boolean value) {
        this.arguments.putBoolean(key, value);
        return this;
    }

    public OperationBuilder arg(String key, String value) {
        this.arguments.putString(key, value);
        return this;
    }

    public OperationBuilder arg(Bundle args) {
        if (args != null) {
            // putAll overwrites keys that are already set, including the MainDialog option keys,
            // so call order decides which value wins.
            arguments.putAll(args);
        }
        return this;
    }

    /**
     * 显示状态栏
     */
    public OperationBuilder showStatusBar() {
        this.arguments.putBoolean(BUNDLE_STATUS_BAR_STATUS, false);
        return this;
    }

    /**
     * soft keyboard pop up way
     * see SOFT_INPUT_ADJUST*
     */
    public OperationBuilder softInputMode(int softInputMode) {
        this.arguments.putInt(BUNDLE_WINDOW_SOFT_INPUT_MODE, softInputMode);
        return this;
    }

    /**
     * equivalent to {@link #softInputMode(int)} SOFT_INPUT_ADJUST_PAN
     */
    public OperationBuilder adjustPan() {
        return softInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * equivalent to {@link #softInputMode(int)} SOFT_INPUT_ADJUST_RESIZE
     */
    public OperationBuilder adjustResize() {
        return softInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * whether the dialog can be cancelled
     */
    public OperationBuilder cancelable(boolean cancelable) {
        // Stored as a boolean under BUNDLE_CANCELABLE; without this call MainDialog keeps the base
        // dialog's cancelable value.
        arg(BUNDLE_CANCELABLE, cancelable);
        return this;
    }

    public void show() {
        DialogScheduler.instance.showDialog(this);
    }

    static class DialogScheduler {

        /**
         * Created eagerly when the class loads, so the foreground listener is registered once for
         * the process.
         */
        static DialogScheduler instance = new DialogScheduler();

        /**
         * Builders waiting for a usable activity, used as a stack. This list is shared by show()
         * and by the foreground and dismiss callbacks.
         */
        final List<OperationBuilder> pendingBuilders = new ArrayList<>();


        private DialogScheduler() {
            //注册前台切后台
            ActivityUtils.registerForegroundListener(new ActivityUtils.ForegroundListener() {
                @Override
                public void onForeground(Activity top) {
                    // Each return to the foreground shows at most one parked dialog; the rest
                    // follow as each one is dismissed.
                    showNextPending();
                }

                @Override
                public void onBackground() {

                }
            });
        }

        private void showDialog(OperationBuilder builder) {
            try {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null) {
                    LogUtils.log("dialog try show：" + builder.fragment.getClass().getSimpleName());
                    // A new MainDialog is built for every request, with the builder's Bundle as
                    // its arguments and its fragment as the root page.
                    MainDialog mainDialog = new MainDialog();
                    mainDialog.setBaseFragment(builder.fragment);
                    mainDialog.setArguments(builder.arguments);
                    mainDialog.show(activity.getFragmentManager(),"lg_dialog");
                    // The listener is attached after show(), and chains the queue: closing one
                    // dialog triggers the next parked request.
                    mainDialog.addOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            showNextPending();
                        }
                    });
                } else {
                    //没有可以显示 的 activity 被销毁了，只能等待恢复前台才能显示 dialog
                    LogUtils.log("dialog show but activity is null");
                    // With no top activity the request is parked until onForeground replays it.
                    pendingBuilders.add(builder);
                }
            } catch (Throwable throwable) {
                // Failures are requeued only while the app is in the background. In the foreground
                // the request is dropped rather than kept.
                if (!ProcessUtils.appIsForeground()) {
                    //当程序位于后台时，避免由于不可预知的异常而错过展示对话框的机会。
                    LogUtils.log("dialog show exception appIsForeground = false");
                    pendingBuilders.add(builder);
                } else {
                    LogUtils.log("dialog show exception appIsForeground = true");
                    //当程序位于前台时，不应该积压任何需要展示的对话框
                }
            }
        }

        private void showNextPending() {
            LogUtils.log("scheduleShowDialog isEmpty: " + pendingBuilders.isEmpty());
            if (!pendingBuilders.isEmpty()) {
                //从最后添加的 dialog 开始展示
                OperationBuilder builder = pendingBuilders.remove(pendingBuilders.size() - 1);
                showDialog(builder);
            }
        }
    }

}
