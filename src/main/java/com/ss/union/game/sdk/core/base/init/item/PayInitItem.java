/*
 * Finishes immediately without doing any work, so the flow passes straight through this step.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;

public class PayInitItem extends FlowItem {

    @Override
    public void doIt() {
        finish();
    }

    @Override
    public String toString() {
        return "PayInit";
    }
}
