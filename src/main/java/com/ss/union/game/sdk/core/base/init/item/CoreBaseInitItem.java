/*
 * Runs the core SDK init with the context supplied at construction and finishes once it returns.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.content.Context;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.init.GameSdkCoreInit;

public class CoreBaseInitItem extends FlowItem {
    /**
     * Held from the constructor until doIt passes it to GameSdkCoreInit.
     */
    private Context context;

    public CoreBaseInitItem(Context context) {
        this.context = context;
    }

    @Override
    public void doIt() {
        GameSdkCoreInit.init(context);
        finish();
    }

    @Override
    public String toString() {
        return "CoreBaseInit{" +
               '}';
    }
}
