/*
 * Base for fragments shown inside a MainDialog, tying together lifecycle, optional lazy loading,
 * an MVP presenter and navigation. onCreateView wraps the layout found by name in a full-size
 * FrameLayout; onActivityCreated then runs init directly or, when isOpenLazyLoad is true, only
 * once the fragment is both visible and has a view. init checks arguments, attaches the presenter
 * from initPresenter and calls initView, initData, initListener and loadData in order, or goes
 * back on bad arguments. Visibility comes from onResume, setUserVisibleHint and onHiddenChanged,
 * and each switch to visible refreshes the dialog's status bar. Navigation, closing and window
 * access go through the MainDialog passed to setMainDialog and do nothing or return null without
 * it.
 */
package com.ss.union.game.sdk.common.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.mvp.BaseView;
import com.ss.union.game.sdk.common.mvp.IPresenter;
import com.ss.union.game.sdk.common.util.AntiShakeClickListener;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.LoadingUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SafeLayoutInflater;
import com.ss.union.game.sdk.common.util.StatusBarUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.List;

/**
 * C is the type of the object given to setCallback; P is the presenter, which gets this fragment
 * as its view.
 */
public abstract class BaseFragment<C, P extends IPresenter> extends Fragment implements BaseView {
    /**
     * MVP中使用
     */
    protected P mPresenter;
    /**
     * 当前可见状态
     */
    protected boolean isVisible = false;
    /**
     * 当前是否懒加载过
     */
    protected boolean isLazyLoad = false;

    /**
     * 当前是否处于暂停状态
     */
    protected boolean isPaused;

    /**
     * 是否开启懒加载
     */
    protected boolean isOpenLazyLoad() {
        return false;
    }

    /**
     * Context from onAttach, or the container's context if onCreateView runs first; the overridden
     * getContext returns it.
     */
    private Context attachedContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 the framework calls onAttach(Context), which records the context and then
        // calls this method; the check keeps the context from being recorded twice, while older
        // devices only get this callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        this.attachedContext = context;
    }

    protected ViewGroup containerView;

    private boolean viewCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (attachedContext == null) {
            attachedContext = container.getContext();
        }
        // If none of these contexts exists, the framework's default view is wrapped instead of the
        // named layout.
        if (inflater == null) {
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            } else if (getContext() != null) {
                inflater = LayoutInflater.from(getContext());
            } else if (GlobalApplicationUtils.getContext() != null){
                inflater = LayoutInflater.from(GlobalApplicationUtils.getContext());
            }
        }
        // Every view of this fragment is this FrameLayout with the layout as its only child, so
        // findViewById searches start here.
        containerView = new FrameLayout(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.setLayoutParams(lp);
        if (null != inflater) {
            int layoutId = ResourceUtils.getLayoutIdByName(getLayoutName());
            // A zero id with no global application context means names could not be resolved yet;
            // initialising it and retrying also serves later lookups.
            if (layoutId == 0 && GlobalApplicationUtils.getContext() == null) {
                GlobalApplicationUtils.init(getContext().getApplicationContext());
                layoutId = ResourceUtils.getLayoutIdByName(getLayoutName());
            }
            // With no parent at inflation, the layout root's own size attributes are dropped and
            // addView gives it FrameLayout's default params, which fill the container.
            View child = SafeLayoutInflater.inflate(inflater, layoutId, null, false);
            containerView.addView(child);
        } else {
            View superView = super.onCreateView(inflater, container, savedInstanceState);
            containerView.addView(superView);
        }

        // Until this is true, setUserVisibleHint and tryLazyLoad only record visibility.
        viewCreated = true;
        isPaused = false;
        return containerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With lazy loading on, init runs here only if a visible hint already arrived; otherwise
        // setUserVisibleHint starts it later.
        if (isOpenLazyLoad()) {
            tryLazyLoad();
        } else {
            init();
        }
    }

    protected void init() {
        // On false nothing is set up; a log is written and the dialog is asked to go back, which
        // does nothing if no dialog is set.
        if (initArgument(getArguments())) {
            attachPresenter(initPresenter());
            initView();
            initData();
            initListener();
            loadData();
        } else {
            LogUtils.log(getClass().getSimpleName() + " show error ，parameter error");
            back();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // A fragment resumed while hidden, such as an inactive tab, does not become visible.
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        // Resetting the flags lets a fragment that gets a new view run its lazy load again; the
        // presenter is detached with the old view and init attaches a new one.
        super.onDestroyView();
        isLazyLoad = false;
        isVisible = false;
        viewCreated = false;
        detachPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before the view exists: a pager marks a page visible, only isVisible
        // is stored, and the later onActivityCreated runs init through tryLazyLoad.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;

        if (!viewCreated) {
            return;
        }

        if (isVisibleToUser) {
            if (isOpenLazyLoad()) {
                tryLazyLoad();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Driven by show/hide transactions; unlike setUserVisibleHint it never starts a lazy load
        // and is not gated on viewCreated.
        isVisible = !hidden;
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    /**
     * 初始化传递参数
     */
    protected abstract boolean initArgument(Bundle argument);

    /**
     * 初始化布局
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

    /**
     * 初始化Presenter
     */
    protected P initPresenter() {
        // Null by default, so attachPresenter skips attach and mPresenter stays null.
        return null;
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment; returns null before the view is created.
     */
    protected <T extends View> T findViewById(int id) {
        if (containerView == null) {
            return null;
        }
        return (T) containerView.findViewById(id);
    }

    /**
     * 根据名称获取id
     */
    protected <T extends View> T findViewById(String id) {
        return findViewById(ResourceUtils.getIdByName(id));
    }


    protected int layoutId(String id) {
        return ResourceUtils.getLayoutIdByName(id);
    }

    /**
     * Replaces the framework getter; null until onAttach or onCreateView records a context.
     */
    public Context getContext() {
        return attachedContext;
    }

    protected void onInvisible() {

    }

    /**
     * Overrides that skip super leave isVisible and the status bar unchanged.
     */
    protected void onVisible() {
        isVisible = true;
        updateStatusBar();
    }

    /**
     * 尝试懒加载
     */
    private void tryLazyLoad() {
        // isLazyLoad is set before init so a visibility change during init cannot start it a
        // second time.
        if (isVisible && viewCreated && !isLazyLoad) {
            isLazyLoad = true;
            init();
        }
    }


    /**
     * 与callback 绑定
     */
    private C callback;

    /**
     * Not cleared in onDestroyView; getCallback returns whatever was last set.
     */
    public void setCallback(C callback) {
        this.callback = callback;
    }

    protected C getCallback() {
        return callback;
    }

    // 导航工具
    private MainDialog mainDialog;

    /**
     * Package-private, so only code in this package can set it; each navigation helper below is a
     * no-op until then.
     */
    void setMainDialog(MainDialog mainDialog) {
        this.mainDialog = mainDialog;
    }

    /**
     * The keyboard is hidden first, while the focused view is still in containerView; this
     * fragment is passed as the source, whereas replace passes null.
     */
    public void navigation(BaseFragment fragment) {
        if (this.mainDialog != null) {
            hideKeyboard();
            this.mainDialog.navigation(this, fragment);
        }
    }

    protected void replace(BaseFragment fragment) {
        if (this.mainDialog != null) {
            hideKeyboard();
            this.mainDialog.navigation(null, fragment);
        }
    }

    protected void back() {
        if (this.mainDialog != null) {
            hideKeyboard();
            this.mainDialog.back();
        }
    }

    /**
     * Dismisses the whole MainDialog, not only this fragment.
     */
    public void close() {
        if (this.mainDialog != null) {
            hideKeyboard();
            this.mainDialog.dismissAllowingStateLoss();
        }
    }

    protected Window getWindow() {
        if (this.mainDialog != null && this.mainDialog.getDialog() != null) {
            return this.mainDialog.getDialog().getWindow();
        }
        return null;
    }

    protected MainDialog getDialog() {
        return this.mainDialog;
    }

    /**
     * True only with more than one fragment, e.g. 2 after one navigation from the first page;
     * false without a dialog or list.
     */
    protected boolean canShowBack() {
        if (this.mainDialog == null) {
            return false;
        }
        List<Fragment> fragmentList = this.mainDialog.findAllFragments();
        if (fragmentList == null) {
            return false;
        }
        return fragmentList.size() > 1;
    }


    // ---------------------------------------------------------------------------------------------
    // Utils
    // ---------------------------------------------------------------------------------------------

    /**
     * 主动关闭软键盘
     */
    protected void hideKeyboard() {
        // Only acts if a view inside this layout has focus; its window token tells the input
        // method which window to hide the keyboard for.
        if (containerView == null || attachedContext == null) {
            return;
        }
        View currentFocus = containerView.findFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) attachedContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * 日志打印
     */
    public void log(String message) {
        LogUtils.log(message);
    }


    // ---------------------------------------------------------------------------------------------
    // Loading
    // ---------------------------------------------------------------------------------------------

    private ProgressDialog loadingDialog;

    /**
     * 展示加载框
     */
    private void showLoadingDialog() {
        // Kept so that hideLoading dismisses the same dialog, after which the reference is
        // cleared.
        loadingDialog = LoadingUtils.showDialog();
    }

    /**
     * 关闭加载框
     */
    private void dismissLoadingDialog() {
        LoadingUtils.dismissDialog(loadingDialog);
        loadingDialog = null;
    }


    // ---------------------------------------------------------------------------------------------
    // 屏幕监听
    // ---------------------------------------------------------------------------------------------


    private int lastOrientation = -1;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Starting at -1 lets the first change through; repeats of the same orientation are
        // ignored, and values other than landscape or portrait are recorded but call neither hook.
        if (lastOrientation == newConfig.orientation) {
            return;
        }
        lastOrientation = newConfig.orientation;
        if (lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            screenChange2Landscape();
        } else if (lastOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            screenChange2Portrait();
        }
    }

    protected void screenChange2Landscape() {

    }

    protected void screenChange2Portrait() {

    }


    protected boolean isLandscape() {
        return UIUtils.isHorizontalScreen();
    }



    // ---------------------------------------------------------------------------------------------
    // MVP Presenter
    // ---------------------------------------------------------------------------------------------


    private void attachPresenter(P presenter) {
        // Called only from init, after initArgument returned true.
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.attach(BaseFragment.this);
        }
    }

    private void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void toast(String message) {
        ToastUtils.getInstance().toast(message);
    }


    // ---------------------------------------------------------------------------------------------
    // Status Bar
    // ---------------------------------------------------------------------------------------------

    /**
     * 是否显示状态栏
     */
    protected boolean isShowStatusBar() {
        return false;
    }

    /**
     * 状态栏颜色
     */
    protected String statusBarColor() {
        return "#00000000";
    }

    protected boolean isStatusBarDarkMode() {
        return true;
    }

    private void updateStatusBar() {
        // Status bar changes apply to the MainDialog, so nothing happens before setMainDialog.
        if (getDialog() == null) {
            return;
        }
        if (isShowStatusBar()) {
            StatusBarUtils.showStatusBar(getDialog());
            StatusBarUtils.changeStatusBarColor(getDialog(), statusBarColor());
            StatusBarUtils.statusBarLightMode(getDialog(), isStatusBarDarkMode());
        } else {
            StatusBarUtils.hideStatusBar(getDialog());
        }
    }

    /**
     * Adds to the existing top padding, so calling it twice on one view adds the height twice;
     * null is ignored.
     */
    protected void fitStatusBar(View view) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtils.getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }


    // ---------------------------------------------------------------------------------------------
    // Other
    // ---------------------------------------------------------------------------------------------


    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Any failure, including a resource lookup, falls back to the framework's animator.
        try {
            Animator animator = null;
            // The four slide animator names get ObjectAnimators built here from the screen width,
            // 400 ms each and without a target; slide_in_right on a 1080px screen moves
            // translationX from 1080 to 0.
            if (nextAnim == ResourceUtils.getAnimatorIdByName("lg_animator_slide_in_right")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", UIUtils.getScreenWidth(), 0);
                animator.setDuration(400);
            } else if (nextAnim == ResourceUtils.getAnimatorIdByName("lg_animator_slide_out_left")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", 0, -UIUtils.getScreenWidth());
                animator.setDuration(400);
            } else if (nextAnim == ResourceUtils.getAnimatorIdByName("lg_animator_slide_in_left")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", -UIUtils.getScreenWidth(), 0);
                animator.setDuration(400);
            } else if (nextAnim == ResourceUtils.getAnimatorIdByName("lg_animator_slide_out_right")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", 0, UIUtils.getScreenWidth());
                animator.setDuration(400);
            } else {
                animator = super.onCreateAnimator(transit, enter, nextAnim);
            }
            return animator;
        } catch (Throwable e) {

        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    /**
     * 防抖监听
     *
     * @param listener 点击监听
     */
    protected View.OnClickListener antiShake(View.OnClickListener listener) {
        return new AntiShakeClickListener(listener);
    }

    /**
     * 返回按钮监听
     */
    protected boolean onBackPressed() {
        return false;
    }

}
