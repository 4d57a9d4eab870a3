/*
 * Builds string maps of analytics fields and sends them via PageStater.onEvent; reward-unlock and
 * ad-request events also send a fallback-ads event when DanJuanUtils reports not running in the
 * virtual environment.
 */
package com.ss.union.game.sdk.v.ad.event;

import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter
{
	public static void reportRewardUnlock(int adStyle, boolean adsReward, String showValue)
	{
		boolean isRunningDJ = DanJuanUtils.isRunningDanJuanVirtual();
		Map<String, String> jsonObject = new HashMap<>();
		jsonObject.put("reward_ad_style", adStyle + "");
		// Holds "success" on reward, else the caller's showValue; ads_reward is boolean text, so
		// adsReward=false with showValue="close" gives ads_show "close" and ads_reward "false".
		jsonObject.put("ads_show", adsReward ? "success" : showValue);
		jsonObject.put("ads_reward", adsReward + "");
		jsonObject.put("is_in_v", isRunningDJ + "");

		PageStater.onEvent("vapp_sdk_unlock", jsonObject);

		// Outside the virtual environment the same result is reported again as a fallback event.
		if (!isRunningDJ)
		{
			reportFallbackAdBack(adsReward, showValue);
		}
	}

	public static void reportGiveUpReward(String giveup_click)
	{
		Map<String, String> jsonObject = new HashMap<>();
		jsonObject.put("giveupreward_click", giveup_click);
		jsonObject.put("is_in_v", DanJuanUtils.isRunningDanJuanVirtual() + "");

		PageStater.onEvent("mmy_sdk_giveupreward", jsonObject);
	}

	public static void reportAdFail(String adFail_click)
	{
		Map<String, String> jsonObject = new HashMap<>();
		jsonObject.put("adfail_click", adFail_click);
		jsonObject.put("is_in_v", DanJuanUtils.isRunningDanJuanVirtual() + "");

		PageStater.onEvent("mmy_sdk_adfail", jsonObject);
	}

	public static void reportAdRequest()
	{
		boolean isRunningDJ = DanJuanUtils.isRunningDanJuanVirtual();
		Map<String, String> jsonObject = new HashMap<>();
		jsonObject.put("is_in_v", isRunningDJ + "");
		PageStater.onEvent("vapp_sdk_ad_request", jsonObject);

		if (!isRunningDJ)
		{
			reportFallbackAdsShow();
		}
	}

	/**
	 * Sends the event with an empty field map.
	 */
	public static void reportFallbackAdsShow()
	{
		Map<String, String> jsonObject = new HashMap<>();
		PageStater.onEvent("mmy_sdk_fallbackAds_show_ads", jsonObject);
	}

	public static void reportFallbackAdBack(boolean adsReward, String showValue)
	{
		Map<String, String> jsonObject = new HashMap<>();
		jsonObject.put("ads_show", adsReward ? "success" : showValue);
		// Upper-case TRUE/FALSE here, unlike the lower-case true/false that reportRewardUnlock
		// writes for the same key.
		jsonObject.put("ads_reward", adsReward ? "TRUE" : "FALSE");
		PageStater.onEvent("mmy_sdk_fallbackAds_ad_back_to_game", jsonObject);
	}
}
