/*
 * Real-name window asking for a name and an id number. initArgument fixes its mode once, from
 * LoginConfig. In device mode it verifies the device, and otherwise the logged-in account. The
 * same flag chooses the presenter call, the show event, the closable option and the flag sent with
 * each result. On success, and on close, the page goes back first and then calls the game's
 * callback. On failure it only reports the error and shows a toast, so the user can try again.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;
import com.ss.union.game.sdk.core.realName.mvp.RealNameContract;
import com.ss.union.game.sdk.core.realName.mvp.RealNamePresenter;

/**
 * 实名弹窗：姓名 + 证件号码，设备或账号实名由 LoginConfig 决定
 */
public class RealNameFragment extends BaseFragment<LGRealNameCallback, RealNamePresenter> implements RealNameContract.View {

    /**
     * 游戏主动调起实名弹窗的来源（RealNameLogEvent CODE_MAP 的 key）
     */
    public static final int SOURCE_GAME_REQUEST = 101;
    /**
     * Code the game receives through onFail when the user closes the window.
     */
    public static final int CODE_CLOSED = -1;
    public static final String MSG_CLOSED = "实名弹窗已关闭";

    private static final String KEY_SOURCE = "key_source";

    /**
     * The source from show's arguments; it is passed to every result and close event.
     */
    private int source;
    /**
     * Read once in initArgument, so a LoginConfig change does not switch the mode of a window that
     * is already open.
     */
    private boolean deviceMode;
    private EditText nameView;
    private EditText idNumberView;
    private View submitView;
    private View closeView;

    /**
     * The source goes into the arguments Bundle, so initArgument reads it back from there; the
     * callback is set directly on the fragment.
     */
    public static void show(int source, LGRealNameCallback callback) {
        RealNameFragment fragment = new RealNameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SOURCE, source);
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        new OperationBuilder(fragment).adjustResize().show();
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        // Without arguments there is no source or mode, so it returns false; show always sets
        // them.
        if (arguments == null) {
            return false;
        }
        source = arguments.getInt(KEY_SOURCE);
        deviceMode = ConfigManager.LoginConfig.isNoUserLogin();
        return true;
    }

    @Override
    protected RealNamePresenter initPresenter() {
        return new RealNamePresenter();
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_real_name";
    }

    @Override
    protected void initView() {
        nameView = findViewById("lg_real_name_name");
        idNumberView = findViewById("lg_real_name_id_number");
        submitView = findViewById("lg_real_name_submit");
        closeView = findViewById("lg_real_name_close");
        // Hidden when the config for the current mode forbids closing. In that case onBackPressed
        // does nothing either, so the user can only submit.
        closeView.setVisibility(canClose() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // Four show events come from mode times source. For example, device mode with source 101
        // gives REAL_NAME_EVENT_VALUE_WINDOW_ZHUDONG, while account mode with any other source
        // gives REAL_NAME_EVENT_VALUE_WINDOW_LOGIN_BEIDONG.
        boolean byGame = source == SOURCE_GAME_REQUEST;
        if (deviceMode) {
            RealNameLogEvent.reportShow(byGame ? RealNameLogEvent.REAL_NAME_EVENT_VALUE_WINDOW_ZHUDONG
                    : RealNameLogEvent.REAL_NAME_EVENT_VALUE_WINDOW_BEIDONG);
        } else {
            RealNameLogEvent.reportShow(byGame ? RealNameLogEvent.REAL_NAME_EVENT_VALUE_WINDOW_LOGIN_ZHUDONG
                    : RealNameLogEvent.REAL_NAME_EVENT_VALUE_WINDOW_LOGIN_BEIDONG);
        }
    }

    @Override
    protected void initListener() {
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before being sent. The presenter takes the id number
                // first and the name second.
                String name = nameView.getText().toString().trim();
                String idNumber = idNumberView.getText().toString().trim();
                if (deviceMode) {
                    mPresenter.verifyDeviceRealName(idNumber, name);
                } else {
                    mPresenter.verifyAccountRealName(idNumber, name);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean onBackPressed() {
        // 不可关闭时屏蔽返回键
        if (canClose()) {
            closeWindow();
        }
        // Returns true in both cases, so a closable window closes itself through closeWindow and a
        // non-closable one ignores the key.
        return true;
    }

    /**
     * Device mode reads the Device option and account mode the Account option, so one game can
     * allow closing in one mode only.
     */
    private boolean canClose() {
        return deviceMode ? GameOptionConfig.GameOption.AntiAddiction.Device.isRealNameWindowCanClose()
                : GameOptionConfig.GameOption.AntiAddiction.Account.isRealNameWindowCanClose();
    }

    /**
     * Logs the close with its source and leaves the page before the game's callback gets
     * CODE_CLOSED.
     */
    private void closeWindow() {
        RealNameLogEvent.closeRealNameWindow(source);
        back();
        if (getCallback() != null) {
            getCallback().onFail(CODE_CLOSED, MSG_CLOSED);
        }
    }

    /**
     * 1 for device mode, 2 for account mode; it is sent with every auth result event.
     */
    private int verifyFlag() {
        return deviceMode ? 1 : 2;
    }

    /**
     * Success is logged twice: once as an auth result with source and flag, and once as adult or
     * minor. Only then does the page go back and pass both flags to the game.
     */
    private void onRealNameSuccess(boolean hasIdentifyValidated, boolean isAdult) {
        RealNameLogEvent.realNameAuthResult(true, source, verifyFlag());
        RealNameLogEvent.reportRealNameSuccess(isAdult ? RealNameLogEvent.REAL_NAME_EVENT_VALUE_ADULT
                : RealNameLogEvent.REAL_NAME_EVENT_VALUE_MINOR);
        // Goes back before the callback, so the window is gone when the game hears of the result.
        back();
        if (getCallback() != null) {
            getCallback().onSuccess(hasIdentifyValidated, isAdult);
        }
    }

    /**
     * The window stays open and the game's callback is not called. The error code is dropped; only
     * the message is logged and shown.
     */
    private void onRealNameFailure(String errorMsg) {
        RealNameLogEvent.realNameAuthResult(false, source, verifyFlag());
        RealNameLogEvent.reportRealNameFail(errorMsg);
        toast(errorMsg);
    }

    /**
     * Both the device and account results run through the same handlers. Only the presenter call
     * chosen in the submit listener differs.
     */
    @Override
    public void onDeviceRealNameSuccess(boolean hasIdentifyValidated, boolean isAdult) {
        onRealNameSuccess(hasIdentifyValidated, isAdult);
    }

    @Override
    public void onDeviceRealNameFailure(int errorCode, String errorMsg) {
        onRealNameFailure(errorMsg);
    }

    @Override
    public void onAccountRealNameSuccess(boolean hasIdentifyValidated, boolean isAdult) {
        onRealNameSuccess(hasIdentifyValidated, isAdult);
    }

    @Override
    public void onAccountRealNameFailure(int errorCode, String errorMsg) {
        onRealNameFailure(errorMsg);
    }
}
