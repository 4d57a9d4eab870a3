/*
 * Posts device capability figures and the app id to the config endpoint. On success it parses the
 * response into a GameSDKOption and stores it in GameOptionConfig for later steps to read. The
 * step finishes only from the network callback, and both the error and success paths log the
 * real-name window event before finishing. So the flow moves on even when the config can't be
 * fetched.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;

import org.json.JSONObject;

public class AppConfigInitItem extends FlowItem {

    @Override
    public void doIt() {
        requestAppConfig();
    }

    // 获取app配置信息
    private void requestAppConfig() {

        // Integer division by 1000 truncates, e.g. a maximum frequency of 2,400,000 becomes 2400.
        int cpuFreq = DeviceUtils.getCPUMaxFreqKHz() / 1000;
        // Divided by 1024 twice with truncation, e.g. 4,294,967,296 becomes 4096.
        long ramMem = DeviceUtils.getTotalMemory() / 1024 / 1024;


        ACoreRequestPost requestPost = CoreNetClient.post(CoreUrls.URL_CONFIG)
                .param("sup_record_screen", "1")
                .param("ram_mem", ramMem)
                .param("cpu_freq", cpuFreq)
                .param("appID", AppIdManager.lgAppID());
        requestPost.api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
            @Override
            public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                // On error no option is written, so whatever GameOptionConfig already holds stays
                // in place.
                super.onNetError(request, response);
                RealNameLogEvent.onWindowCloseOrNotConfig();
                finish();
            }

            @Override
            public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                GameOptionConfig.GameOption.updateGameOption(GameSDKOption.parse(response.data));
                RealNameLogEvent.onWindowCloseOrNotConfig();
                finish();
            }
        });
    }

    @Override
    public String toString() {
        return "AppConfigInit";
    }
}
