package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.applog.AppLogIdUpdateListener;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.starter.AppLogInitializer;

public class AppLogInitItem extends FlowItem {

    @Override
    public void doIt() {
        AppLogInitializer.init();
        AppLogManager.getInstance().registerIdUpdateListener(new AppLogIdUpdateListener() {
            @Override
            public void onIdChanged(String old_did, String now_did) {
                finish();
            }
        });
    }

    @Override
    public String toString() {
        return "AppLogInit";
    }
}
