/*
 * Transparent dialog that tries to reach the companion app. On load it first asks for a plain bind
 * to the keep-alive service. If that fails, it binds or launches the companion activity, and if
 * neither works it closes and asks the host, through OnItemClick, to remind the user to update.
 * After a successful tryBind, loading stays shown, and a later onResume retries the bind. Success
 * then closes the dialog; failure reveals the tips panel, whose buttons exit or retry. firstResume
 * and tryBindResult carry this state from the attempt to the following resume.
 */
package com.ss.union.game.sdk.v.core.keepalive.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveLogger;

/**
 * 作用：启动失败提示页面
 */

public class TryStartVFragment extends BaseFragment<TryStartVFragment.OnItemClick, BasePresenter> {
    /**
     * Makes onResume skip its retry logic the first time, since that resume comes from showing the
     * dialog rather than from returning to it.
     */
    private boolean firstResume = true;
    /**
     * Set from tryBind's result and cleared by the next non-first onResume, so only one retry
     * follows each successful attempt.
     */
    private boolean tryBindResult = false;
    /**
     * 启动失败页面
     * - "v_fragment_start_v_fail_tips_container"
     */
    View failTipsContainer;
    /**
     * 退出按钮
     * - "v_fragment_start_v_fail_tips_exit"
     */
    View exitButton;
    /**
     * 失败后打开app按钮
     * - "v_fragment_start_v_fail_tips_ok"
     */
    View okButton;

    public static void show(TryStartVFragment.OnItemClick callback) {
        // The callback is attached before the fragment is shown, so button handlers and results
        // can always reach it.
        new OperationBuilder(newInstance(callback)).transparentBackground().show();
    }

    private static TryStartVFragment newInstance(TryStartVFragment.OnItemClick callback) {
        TryStartVFragment fragment = new TryStartVFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected void initView() {
        failTipsContainer = findViewById("v_fragment_start_v_fail_tips_container");
        exitButton = findViewById("v_fragment_start_v_fail_tips_exit");
        okButton = findViewById("v_fragment_start_v_fail_tips_ok");
    }

    @Override
    protected void initListener() {
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeepAliveLogger.log("StartVFailTipsFragment close");
                // The dialog is dismissed first, and the host is told afterwards.
                back();
                if (getCallback() != null) {
                    getCallback().close();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新启动v app
                restartVApp();
            }
        });
    }

    /**
     * 处理绑定服务返回
     */
    private void handleBindResult(boolean isBind) {
        if (isBind) {
            back();
            if (getCallback() != null) {
                getCallback().startVSuccess();
            }
        } else {
            //展示失败界面
            failTipsContainer.setVisibility(View.VISIBLE);
            // On failure the dialog stays open with the tips panel visible, so the user can retry
            // through okButton or leave through exitButton.
            ToastUtils.getInstance().toast("请您允许游戏启动摸摸鱼app");
        }
    }

    @Override
    protected boolean initArgument(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
        // The first attempt starts automatically when data loads, with no click needed.
        restartVApp();
    }

    private void restartVApp() {
        showLoading();
        KeepAliveLogger.log("StartVFailTipsFragment restart v app");
        //判断当前服务是否可用
        if (KeepAliveHelper.newInstance().tryBindService(GlobalApplicationUtils.getContext())) {
            KeepAliveLogger.log("bind service success");
            hideLoading();
            back();
            if (getCallback() != null) {
                getCallback().startVSuccess();
            }
        } else {
            KeepAliveLogger.log("bind service fail, start try bind");
            // tryBind may start the companion activity and take the user away, so loading stays
            // visible here. When tryBind returns true, the outcome is settled in onResume.
            tryBindResult = KeepAliveHelper.newInstance().tryBind(GlobalApplicationUtils.getContext());
            KeepAliveLogger.log("try bind result " + tryBindResult);
            // Neither a bind nor a launch worked, so the host is asked to prompt an update instead
            // of showing the tips panel.
            if (!tryBindResult) {
                hideLoading();
                back();
                if (getCallback() != null) {
                    getCallback().remindUpdateVApp();
                }
            }
        }
    }

    @Override
    protected String getLayoutName() {
        return "v_fragment_try_start_v";
    }

    public interface OnItemClick {
        /**
         * 关闭
         */
        void close();

        /**
         * 提醒升级v app
         */
        void remindUpdateVApp();

        /**
         * v app 启动成功
         */
        void startVSuccess();
    }

    @Override
    public void onResume() {
        super.onResume();
        KeepAliveLogger.log("StartVFailTipsFragment onResume");
        if (!firstResume) {
            // Every later resume hides the loading indicator, whether or not a retry follows.
            hideLoading();
            //用来判断绑定V服务返回时的回调
            if (tryBindResult) {
                //服务绑定
                boolean bindResult = KeepAliveHelper.newInstance().tryBindService(GlobalApplicationUtils.getContext());
                handleBindResult(bindResult);
                // Cleared so that a later resume without a new successful attempt does not retry
                // the bind again.
                tryBindResult = false;
            }
        }
        firstResume = false;
    }
}
