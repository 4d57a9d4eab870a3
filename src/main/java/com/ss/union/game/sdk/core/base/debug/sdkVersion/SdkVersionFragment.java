/*
 * Dialog page listing the SDK version and code, the build type and the version of each bundled
 * module, one per line, with a close button. initView must run before initData and initListener,
 * because both use the views it looks up; loadData does nothing.
 */
package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.v.core.VGameBuildConfig;

/**
 * SDK及各模块版本页面
 */
public class SdkVersionFragment extends BaseFragment {

    private TextView contentText;
    private View closeButton;

    public static void show() {
        // Each call constructs a new fragment and hands it to OperationBuilder to show.
        new OperationBuilder(new SdkVersionFragment()).show();
    }

    @Override
    protected boolean initArgument(Bundle argument) {
        return true;
    }

    @Override
    protected String getLayoutName() {
        return "lg_sdk_version_fragment";
    }

    @Override
    protected void initView() {
        // Ids are given by resource name and resolved by BaseFragment's findViewById; the cast
        // requires the content view to be a TextView.
        contentText = (TextView) findViewById("lg_sdk_version_content");
        closeButton = findViewById("lg_sdk_version_close");
    }

    @Override
    protected void initData() {
        // Constants are joined into one string: the first line reads "SDK版本：name (code)", followed
        // by one labelled line per module.
        String content = "SDK版本：" + SDKVersion.LG_SDK_VERSION_NAME + " (" + SDKVersion.LG_SDK_VERSION_CODE + ")"
                + "\n构建类型：" + VGameBuildConfig.BUILD_TYPE
                + "\nCommon：" + VGameBuildConfig.COMMON_VERSION
                + "\nAppLog：" + SDKVersion.SDK_VERSION_APPLOG
                + "\nAPM：" + SDKVersion.SDK_VERSION_APM
                + "\nPrivacy：" + VGameBuildConfig.PRIVACY_VERSION
                + "\nDebug：" + VGameBuildConfig.DEBUG_VERSION
                + "\nCrash：" + VGameBuildConfig.CRASH_VERSION
                + "\nValueAdded：" + VGameBuildConfig.VALUE_ADDED_VERSION
                + "\nAdMediation：" + SDKVersion.SDK_VERSION_AD_MEDIATION
                + "\nAdPangolin：" + SDKVersion.SDK_VERSION_AD_PANGOLIN
                + "\nOneKeyLogin：" + SDKVersion.SDK_VERSION_ONE_KEY_LOGIN
                + "\nTiktokLogin：" + SDKVersion.SDK_VERSION_TIKTOK_LOGIN
                + "\nMsmMdid：" + SDKVersion.SDK_VERSION_MSM_MDID
                + "\nBdTurning：" + SDKVersion.SDK_VERSION_BD_TURNING;
        contentText.setText(content);
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
