/*
 * Initializes the optional ad component by calling its init method by reflection with the
 * application context, logs start and end, then finishes.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.content.Context;
import android.util.Log;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import org.joor.Reflect;

public class VADInitItem extends FlowItem {

    @Override
    public void doIt() {

        Context context = GlobalApplicationUtils.getContext();
        try {
            LogUtils.log("init VAd start");
            Reflect.onClass("com.ss.union.game.sdk.v.ad.VGameAd")
                    .call("init", context);
            LogUtils.log("init VAd end");
        } catch (Throwable exception) {
            LogUtils.log("init VAd exception " + Log.getStackTraceString(exception));
        }

        finish();
    }

    @Override
    public String toString() {
        return "VADInit";
    }
}
