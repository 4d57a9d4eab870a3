/*
 * Shows a notice built from a layout resource with one confirm button. Its show and confirm-click
 * events are reported, and confirming hands a teenager-online-time-limited result to the real-name
 * manager before the page closes.
 */
package com.ss.union.game.sdk.core.antiAddiction.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.antiAddiction.report.AntiAddictionReport;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;

public class AntiAddictionFragment extends BaseFragment {

    public static final int KEY_TYPE_22_POINT_REAL_NAME_TEENAGER = 201;


    private View confirmButton;

    /**
     * Each call creates a new fragment instance and shows it through the operation builder.
     */
    public static void show() {
        new OperationBuilder(new AntiAddictionFragment()).show();
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_anti_addiction";
    }

    @Override
    protected void initView() {
        // The button is looked up by its resource name; initListener dereferences this field, so
        // this lookup must have happened first.
        confirmButton = findViewById("confirm_btn");
        // The real-name minor-window show event is reported only when a user login is in use, not
        // for no-user login.
        if (!ConfigManager.LoginConfig.isNoUserLogin()) {
            RealNameLogEvent.reportShow(RealNameLogEvent.REAL_NAME_EVENT_VALUE_MINOR_WINDOW);
        }
    }

    @Override
    protected void initData() {
        AntiAddictionReport.reportWindowShow();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean onBackPressed() {
        // 不允许关闭
        return true;
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AntiAddictionReport.reportConfirmClick();
                // autoPopup is set to true and the errno marks the teenager time limit. The result
                // goes to the global anti-addiction handler before back() closes this page.
                LGAntiAddictionGlobalResult result = new LGAntiAddictionGlobalResult();
                result.autoPopup = true;
                result.setErrno(LGAntiAddictionGlobalResult.ERRNO_TEENAGER_ONLINE_TIME_LIMITED);
                LGRealNameManagerImpl.getInstance().globalAntiAddiction(result);
                back();
            }
        });
    }
}
