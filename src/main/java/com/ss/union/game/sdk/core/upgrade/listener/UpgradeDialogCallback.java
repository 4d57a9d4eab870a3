/*
 * Lets the upgrade dialog tell its caller that the user cancelled or started updating.
 */
package com.ss.union.game.sdk.core.upgrade.listener;

/**
 * 处理升级弹窗UI表现出来的回调动作
 */
public interface UpgradeDialogCallback {
    void onCancel();

    void onUpdateStarted();
}
