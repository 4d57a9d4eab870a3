/*
 * Default listener whose button hook does nothing; subclasses override only the hook they need.
 */
package com.ss.union.game.sdk.core.base.dialog.callback;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * 标准弹窗按钮回调，按需覆写
 */
public class StandardDialogListenerAdapter {

    /**
     * 主按钮点击
     *
     * @return true 表示已处理，弹窗不再做默认处理
     */
    public boolean onEnhanceBtnClick(BaseFragment fragment) {
        // Returning false leaves the dialog's default handling in place.
        return false;
    }
}
