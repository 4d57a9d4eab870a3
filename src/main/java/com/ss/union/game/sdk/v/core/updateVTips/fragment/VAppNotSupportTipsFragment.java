/*
 * Shows a dialog telling the user the app is not supported, with an exit button and an update
 * button. Both clicks first send a "mmy_sdk_upgradepopup" event with the action "cancel" or
 * "confirm". Exit calls the callback's close and then closes the dialog. Update opens the system
 * browser at the web URL cached by BuyoutDataCacheManager.
 */
package com.ss.union.game.sdk.v.core.updateVTips.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltaren.buyoutsdk.utils.BuyoutDataCacheManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class VAppNotSupportTipsFragment extends BaseFragment<VAppNotSupportTipsFragment.OnItemClick, BasePresenter> {

	private static final String TAG = "VAppNotSupportTipsFragment";

	private TextView exitButton;
	private TextView updateButton;


	/**
	 * There is no try/catch here, so a failure while showing the dialog reaches the caller.
	 */
	public static void show(OnItemClick cb) {
		new OperationBuilder(VAppNotSupportTipsFragment.newInstance(cb)).show();
	}

	public static VAppNotSupportTipsFragment newInstance(OnItemClick cb) {
		VAppNotSupportTipsFragment fragment = new VAppNotSupportTipsFragment();
		fragment.setCallback(cb);
		return fragment;
	}

	@Override
	protected String getLayoutName() {
		return "v_fragment_vapp_not_support_tips";
	}

	@Override
	protected void initView() {
		exitButton = findViewById("v_fragment_vapp_not_support_tips_exit");
		updateButton = findViewById("v_fragment_vapp_not_support_tips_update");
	}

	@Override
	protected boolean initArgument(Bundle bundle) {
		return true;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.log(TAG, "click close app");

				// Exit reports "cancel", then notifies the callback before back() closes the
				// dialog.
				reportClick("cancel");
				if (getCallback() != null){
					getCallback().close();
				}
				back();
			}
		});

		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.log(TAG, "go to update v app");
				reportClick("confirm");
				String appUrl = BuyoutDataCacheManager.getInstance().getWebUrl();
				// The dialog stays open after the browser is launched, so the user can still tap
				// exit afterwards.
				AppUtils.openSystemBrowser(appUrl);
			}
		});
	}

	@Override
	protected void loadData() {

	}

	/**
	 * ActivityUtils.exit runs first, then the process is killed. Any Throwable along the way is
	 * swallowed without logging.
	 */
	private void exitGame() {
		try {
			ActivityUtils.exit();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Throwable throwable) {
		}
	}


	/**
	 * Each click sends one event whose only parameter, upgradepopup_click, holds the given action.
	 */
	private void reportClick(String action) {
		Map<String, String> params = new HashMap<>();
		params.put("upgradepopup_click", action);
		PageStater.onEvent("mmy_sdk_upgradepopup", params);
	}


	/**
	 * 事件回调：关闭游戏
	 */
	public interface OnItemClick {

		/**
		 * Called when the user taps exit, before the dialog closes itself.
		 */
		void close();
	}
}
