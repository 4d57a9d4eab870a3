/*
 * Initializes AppLog and registers an id update listener, and the step finishes only inside that
 * listener. Each time the listener reports changed ids, the common SDK parameters are pushed into
 * CoreNetClient as common request parameters, skipping null values. Only then is finish() called.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.applog.AppLogIdUpdateListener;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.starter.AppLogInitializer;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;

import java.util.Map;

public class AppLogInitItem extends FlowItem {

    @Override
    public void doIt() {
        AppLogInitializer.init();
        AppLogManager.getInstance().registerIdUpdateListener(new AppLogIdUpdateListener() {
            @Override
            public void onIdChanged(String did, String iid) {
                // sdk公共参数（含设备id）随每个请求发送
                for (Map.Entry<String, String> param : LGSDKParam.commonParam().entrySet()) {
                    if (param.getValue() != null) {
                        CoreNetClient.commonParam(param.getKey(), param.getValue());
                    }
                }
                finish();
            }
        });
    }

    @Override
    public String toString() {
        return "AppLogInit";
    }
}
