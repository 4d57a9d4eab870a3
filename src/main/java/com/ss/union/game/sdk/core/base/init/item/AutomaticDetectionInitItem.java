/*
 * Starts the environment check runner when the app config enables it, and finishes right away
 * either way, so the flow does not wait for the checks.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.debug.check.EnvCheckRunner;

public class AutomaticDetectionInitItem extends FlowItem {

    @Override
    public void doIt() {
        if (ConfigManager.AppConfig.isOpenEnvCheck()) {
            EnvCheckRunner.start();
        }
        finish();
    }

    @Override
    public String toString() {
        return "AutomaticDetectionInit";
    }
}
