/*
 * Reads the local config, then initializes the DNS and then the TNC helpers with the application
 * context and the demo aid. It finishes synchronously once all three calls return. None of the
 * calls is guarded, so an exception from any of them leaves doIt before finish() runs.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.net.dns.VDNSUtils;
import com.ss.union.game.sdk.common.net.tnc.VTncUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.LocalConfigManager;

public class CoreBaseAfterPermissionInitItem extends FlowItem {

    @Override
    public void doIt() {
        LocalConfigManager.readLocalConfig();
        VDNSUtils.init(GlobalApplicationUtils.getContext(), AppIdManager.sdkDemoAid());
        VTncUtils.init(GlobalApplicationUtils.getContext(), AppIdManager.sdkDemoAid());
        finish();
    }

    @Override
    public String toString() {
        return "CoreBaseAfterPermissionInit";
    }
}
