/*
 * Initializes the optional buyout component by reflection, then fetches buyout config for the
 * app's package name, and finishes afterwards.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.content.Context;

import com.beltaren.buyoutsdk.http.BuyoutNetManager;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import org.joor.Reflect;
import org.joor.ReflectException;

public class BuyoutInitItem extends FlowItem {

    @Override
    public void doIt() {
        Context context = GlobalApplicationUtils.getContext();
        try {
            // The class is looked up by name, so when the component is absent the ReflectException
            // is logged and the config fetch below still runs.
            Reflect.onClass("com.ss.union.game.sdk.v.buyout.VGameBuyout")
                    .call("simpleInitBuyoutSDK", context);
        } catch (ReflectException exception) {
            LogUtils.log("No Buyout component is connected...");
            exception.printStackTrace();
        }

        try {
            // Any Exception from the fetch is only printed, so finish() is still reached.
            BuyoutNetManager.fetchConfig(context.getPackageName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        finish();
    }

    @Override
    public String toString() {
        return "BuyoutInit";
    }
}
