/*
 * Base dialog fragment that builds a transparent, untitled dialog window from overridable hooks
 * and inflates a layout found by resource name. onCreateDialog applies the named theme,
 * onCreateView sets up the window through initLayout and inflates the content, then
 * onActivityCreated runs initExtraData and, only if it returns true, initView, initData,
 * initListener and loadData in that order. A showing flag, set by show and cleared on dismissal,
 * stops one instance from being added twice. Dismiss listeners run after the framework's own
 * dismiss handling.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SafeLayoutInflater;
import com.ss.union.game.sdk.common.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment {

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * Inflated layout, or an empty FrameLayout when the layout name still resolves to id 0; null
     * before onCreateView, and findViewByName returns null while it is.
     */
    protected View mRootView;

    /**
     * True from show until dismissal; a second show call in that span, such as a double tap, is
     * ignored.
     */
    private boolean showing = false;

    /**
     * Called in insertion order on each dismissal; a listener added twice runs twice.
     */
    protected List<OnDismissListener> onDismissListener = new ArrayList<>();

    /**
     * 解析额外参数
     */
    protected abstract boolean initExtraData();

    /**
     * 获取布局文件名称
     */
    protected abstract String getLayoutName();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化逻辑
     */
    protected abstract void initListener();

    /**
     * 数据加载
     */
    protected abstract void loadData();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A zero id leaves the default style; setStyle must run before super creates the dialog
        // for the theme to apply.
        int styleId = ResourceUtils.getStyleIdByName("lg_style_dialog_theme");
        if (styleId != 0) {
            setStyle(STYLE_NORMAL, styleId);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup runs here because requestFeature must come before the content view is set,
        // which DialogFragment does later in onActivityCreated; failures are swallowed so the
        // content is still created.
        try {
            initLayout();
        } catch (Throwable e) {
        }
        int layoutId = ResourceUtils.getLayoutIdByName(getLayoutName());
        Context context = null;
        // A zero id may mean names could not be resolved yet, so any available context is found,
        // the global application context is initialised from it and the name is looked up again.
        if (layoutId == 0) {
            context = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context = getContext();
            }
            if (context == null) {
                context = getActivity();
            }
            if (context == null && container != null) {
                context = container.getContext();
            }
            if (context == null && getDialog() != null) {
                context = getDialog().getContext();
            }
            if (context != null && GlobalApplicationUtils.getContext() == null) {
                GlobalApplicationUtils.init(context.getApplicationContext());
                layoutId = ResourceUtils.getLayoutIdByName(getLayoutName());
            }
        }
        // If no context was found either, mRootView stays null and the dialog gets no content
        // view.
        if (layoutId == 0) {
            if (context != null) {
                mRootView = new FrameLayout(context);
            }
        } else {
            mRootView = SafeLayoutInflater.inflate(inflater, layoutId, container, false);
        }
        if (mRootView != null) {
            hostContext = mRootView.getContext();
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning false, for example on missing arguments, dismisses the dialog before any view
        // or data hook runs.
        if (initExtraData()) {
            initView();
            initData();
            initListener();
            loadData();
        } else {
            dismiss();
        }
    }

    protected View findViewByName(String id) {
        if (mRootView == null) {
            return null;
        }
        return mRootView.findViewById(ResourceUtils.getIdByName(id));
    }

    /**
     * The flag is set before super.show, so a re-entrant call during the transaction is also
     * ignored.
     */
    public void show(FragmentManager fm, String tag) {
        if (!showing) {
            showing = true;
            super.show(fm, tag);
        }
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Exceptions from the transaction are dropped and showing is still cleared, so show works
        // again afterwards.
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable e) {
        }
        showing = false;
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * 初始化布局
     */
    protected void initLayout() {
        // Returns early without a dialog or window, and then none of the settings below are
        // applied.
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // 设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 隐藏状态栏
        if (hideStatusBar()) {
            StatusBarUtils.openImmersion(this);
        }
        // 设置键盘软件盘模式
        int inputMode = softInputMode();
        // -1 leaves the window's soft-input mode as it is.
        if (inputMode != -1) {
            window.setSoftInputMode(inputMode);
            // With adjustResize, the decor view's bottom padding follows the bottom system inset,
            // which is the keyboard height while it is open; a 700px keyboard gives 700px padding,
            // and it drops back when the keyboard closes.
            if (inputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                // 根据键盘高度调整底部边距
                final View decorView = window.getDecorView();
                // The insets listener API exists from API 20, so older devices get the mode
                // without the padding adjustment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                            decorView.setPadding(decorView.getPaddingLeft(), decorView.getPaddingTop(), decorView.getPaddingRight(), insets.getSystemWindowInsetBottom());
                            return insets;
                        }
                    });
                }
            }
        }

        // 布局位置
        window.setGravity(dialogGravity());

        // The delay comes from lg_int_slide_anim_time, with 400 passed as its fallback; without an
        // exit style the enter style is also used when closing.
        int animationFrom = windowEnterAnimations();
        if (animationFrom != 0) {
            // 设置入场动画，延迟后再切换为退场动画
            window.setWindowAnimations(animationFrom);
            int animationTo = windowExitAnimations();
            if (animationTo != 0) {
                MainThreadExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        window.setWindowAnimations(animationTo);
                    }
                }, ResourceUtils.getInteger("lg_int_slide_anim_time", 400));
            }
        }
        if (window.getDecorView() != null) {
            // 重置 decorView 的 padding
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        // 非返回按钮，都不做处理
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both down and up events of the back key are consumed so the dialog's own back
                // handling never runs; the action happens only on up, and dismisses only when
                // onBackPressed returned false and cancelable() is true. Other keys return false
                // and pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (!onBackPressed() && cancelable()) {
                            dismiss();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // 禁止对话框被自动取消
        dialog.setCancelable(false);
        // 是否允许点击外部关闭
        dialog.setCanceledOnTouchOutside(canCanceledOnTouchOutside());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dialogWidth();
        lp.height = dialogHeight();
        // A transparent background forces dim 0; otherwise only values in [0, 1] are applied, so
        // the default -1 keeps the theme's dim, while 0.5 gives a half-dark backdrop.
        if (isBackgroundTransparent()) {
            lp.dimAmount = 0;
        } else {
            float dimAmount = getBackgroundDimAmount();
            if (dimAmount >= 0 && dimAmount <= 1) {
                lp.dimAmount = dimAmount;
            }
        }
        window.setAttributes(lp);
    }

    private Context hostContext;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // showing is cleared here too, because a dismissal started by the framework, such as a
        // touch outside, does not pass through dismissAllowingStateLoss.
        super.onDismiss(dialog);
        showing = false;
        if (!onDismissListener.isEmpty()) {
            for (OnDismissListener listener : onDismissListener) {
                listener.onDismiss(dialog);
            }
        }
    }

    /**
     * Returns this for chaining; listeners are never removed, so they run on every later dismissal
     * of this instance.
     */
    public BaseDialogFragment addOnDismissListener(OnDismissListener listener) {
        onDismissListener.add(listener);
        return this;
    }

    /**
     * False by default, so back presses are swallowed and the dialog stays open.
     */
    protected boolean cancelable() {
        return false;
    }

    protected boolean canCanceledOnTouchOutside() {
        return false;
    }

    /**
     * 背景是否透明
     */
    protected boolean isBackgroundTransparent() {
        return false;
    }

    /**
     * 背景透明度 0.0f ~ 1.0f
     */
    protected float getBackgroundDimAmount() {
        return -1f;
    }

    /**
     * 是否隐藏状态栏 默认隐藏
     */
    public boolean hideStatusBar() {
        return true;
    }

    /**
     * dialog 弹出位置
     */
    protected int dialogGravity() {
        return Gravity.CENTER;
    }

    /**
     * 软键盘模式 默认-1不处理
     */
    protected int softInputMode() {
        return -1;
    }

    /**
     * 返回按扭拦截
     */
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * 宽 -1 默认填充父窗口
     */
    protected int dialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 高 -1 默认填充父窗口
     */
    protected int dialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 窗口进入动画，0表示不设置，使用默认，退出也使用默认动画
     */
    protected int windowEnterAnimations() {
        return 0;
    }

    /**
     * 窗口退出动画，0表示不设置；仅在设置了入场动画时生效
     */
    protected int windowExitAnimations() {
        return 0;
    }

}
