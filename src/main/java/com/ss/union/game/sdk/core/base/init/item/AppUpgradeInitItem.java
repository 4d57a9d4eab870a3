/*
 * Shows an app upgrade dialog built from the upgrade option held in GameOptionConfig, and finishes
 * when the user starts the update or cancels. No dialog is shown when there is no option or no
 * download URL. A non-forced upgrade is skipped if one was already offered today, and the
 * last-offer time is kept in SPUtils.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.upgrade.fragment.AppUpgradeFragment;
import com.ss.union.game.sdk.core.upgrade.listener.UpgradeDialogCallback;
import com.ss.union.game.sdk.core.upgrade.stat.UpgradeStatsReporter;

public class AppUpgradeInitItem extends FlowItem {

    private static final String KEY_APP_UPGRADE_TIP_TIME = "key_app_upgrade_tip_time";

    @Override
    public void doIt() {
        showAppUpgrade(GameOptionConfig.GameOption.AppUpgrade.mAppUpgradeConfig);
    }

    private void showAppUpgrade(final GameSDKOption.AppUpgradeOption upgradeOption) {
        if (upgradeOption == null || TextUtils.isEmpty(upgradeOption.downloadUrl)) {
            finish();
            return;
        }
        // -1 marks that no offer time was ever saved, which the check below treats as never
        // offered.
        long lastTipTime = SPUtils.getInstance().getLong(KEY_APP_UPGRADE_TIP_TIME, -1L);
        // a non-forced upgrade is offered at most once a day
        if (!upgradeOption.forceUpdate && lastTipTime >= 0 && DateUtils.isToday(lastTipTime)) {
            finish();
            return;
        }
        // The time is saved before the dialog appears, so a non-forced offer shown at 10:00 blocks
        // another until the next calendar day even if the user cancels; forced upgrades ignore the
        // saved time.
        SPUtils.getInstance().put(KEY_APP_UPGRADE_TIP_TIME, System.currentTimeMillis());

        UpgradeStatsReporter.reportUpdateRequest();
        AppUpgradeFragment.show(upgradeOption.urlType, upgradeOption.content,
                upgradeOption.downloadUrl, upgradeOption.newVersion, upgradeOption.forceUpdate, new UpgradeDialogCallback() {
                    @Override
                    public void onUpdateStarted() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    @Override
    public String toString() {
        return "AppUpgradeInit";
    }
}
