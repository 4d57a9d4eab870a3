/*
 * The debug tip at start-up, shown while lg_debug_switch is on: the SDK talks to the test
 * environment. Its button hands on to the listener's onEnhanceBtnClick.
 */
package com.ss.union.game.sdk.core.debug.tip;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;

public class EnvTipDialog extends BaseFragment<StandardDialogListenerAdapter, BasePresenter> {

    private View enhanceButton;

    /**
     * The listener is attached before the dialog is shown. With none, the button simply closes the
     * dialog.
     */
    public static void show(StandardDialogListenerAdapter listener) {
        EnvTipDialog dialog = new EnvTipDialog();
        dialog.setCallback(listener);
        new OperationBuilder(dialog).show();
    }

    @Override
    protected String getLayoutName() {
        return "lg_dialog_env_tip";
    }

    /**
     * Takes no arguments, so it always reports success.
     */
    @Override
    protected boolean initArgument(Bundle argument) {
        return true;
    }

    @Override
    protected void initView() {
        enhanceButton = findViewById("lg_env_tip_enhance_btn");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        enhanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener decides. A true return keeps the dialog open and leaves closing to
                // the listener, while no listener or a false return closes the dialog here.
                if (getCallback() == null || !getCallback().onEnhanceBtnClick(EnvTipDialog.this)) {
                    back();
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * The tip closes only by its button.
     */
    @Override
    protected boolean onBackPressed() {
        return true;
    }
}
