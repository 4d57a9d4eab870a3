/*
 * Singleton that opens an in-app browser through a validation page that redirects to the given
 * URL, and relays deeplinks raised inside the SDK to one registered callback.
 */
package com.ss.union.game.sdk.core.valueAdded;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.browser.BrowserFragment;
import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.net.URLEncoder;

public class ValueAddedService implements IValueAddedService
{
	/**
	 * Holder idiom: the instance is built once, on the first getInstance call.
	 */
	private static class InstanceHolder
	{
		private static final ValueAddedService INSTANCE = new ValueAddedService();
	}

	private ValueAddedService()
	{

	}

	public static ValueAddedService getInstance()
	{
		return InstanceHolder.INSTANCE;
	}

	@Override
	public void startBrowser(String url)
	{
		if (!VGameCore.isSdkInitSuccess())
		{
			LogUtils.log("SDK has not yet been initialized");
			return;
		}
		LogUtils.log("startBrowser: " + url);
		// The target is URL-encoded so its own query string survives intact as the redirect_url
		// parameter.
		BrowserFragment.show("https://validate.example/uapp/front/validate?redirect_url=" + URLEncoder.encode(url));
	}

	/**
	 * Only one listener is kept: registering again replaces it, and with null
	 * notifyDeeplinkFromInner just logs and drops the deeplink.
	 */
	private IDeeplinkInnerCallback deeplinkCallback;

	@Override
	public void registerDeeplinkInnerCallback(IDeeplinkInnerCallback callback)
	{
		deeplinkCallback = callback;
	}

	public void notifyDeeplinkFromInner(String deeplink)
	{
		LogUtils.log("publicDeeplinkFromInner: " + deeplink);
		if (deeplinkCallback != null)
		{
			deeplinkCallback.deeplinkFromInner(deeplink);
		}
	}
}
