/*
 * With the debug config set, shows the environment tip dialog and keeps the flow waiting until its
 * enhance button is clicked; otherwise finishes immediately.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;
import com.ss.union.game.sdk.core.debug.tip.EnvTipDialog;

public class EnvTipInitItem extends FlowItem {

    @Override
    public void doIt() {
        if (!ConfigManager.AppConfig.isDebug()) {
            finish();
        } else {
            EnvTipDialog.show(new StandardDialogListenerAdapter() {
                @Override
                public boolean onEnhanceBtnClick(BaseFragment fragment) {
                    // finish() runs before delegating to the adapter, so the step completes
                    // whatever the default handler returns.
                    finish();
                    return super.onEnhanceBtnClick(fragment);
                }
            });
        }
    }

    @Override
    public String toString() {
        return "EnvTipInit";
    }
}
