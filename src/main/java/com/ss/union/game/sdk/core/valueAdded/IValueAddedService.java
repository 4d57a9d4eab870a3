/*
 * Service for opening a URL in the browser and registering the in-app deeplink listener.
 */
package com.ss.union.game.sdk.core.valueAdded;

import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;

public interface IValueAddedService
{
	void startBrowser(String url);

	void registerDeeplinkInnerCallback(IDeeplinkInnerCallback callback);
}
