/*
 * When the game option says a crash should panic, shows a crash tips fragment and holds the flow
 * until the user triggers it; otherwise finishes right away.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment.TriggerCrashTipsFragment;

public class AutoCrashInitItem extends FlowItem {

    @Override
    public void doIt() {
        if (GameOptionConfig.GameOption.Other.crashShouldPanic()) {
            // The step finishes only from onTrigger, so the flow stays blocked while the fragment
            // is waiting.
            TriggerCrashTipsFragment.show(new TriggerCrashTipsFragment.TriggerCrashCallback() {
                @Override
                public void onTrigger() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public String toString() {
        return "AutoCrashInit";
    }
}
