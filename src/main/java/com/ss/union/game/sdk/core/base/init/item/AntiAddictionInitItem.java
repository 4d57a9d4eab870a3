/*
 * Starts the anti-addiction manager through its singleton and finishes right away, so the flow
 * does not wait on anything that start triggers later.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.antiAddiction.AntiAddictionManager;

public class AntiAddictionInitItem extends FlowItem {
    @Override
    public void doIt() {
        AntiAddictionManager.getInstance().antiAddictionStart();
        finish();
    }

    @Override
    public String toString() {
        return "AntiAddictionInit";
    }
}
