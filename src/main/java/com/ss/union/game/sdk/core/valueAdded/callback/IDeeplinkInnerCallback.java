/*
 * Listener that receives deeplinks coming from inside the app.
 */
package com.ss.union.game.sdk.core.valueAdded.callback;

public interface IDeeplinkInnerCallback
{
	void deeplinkFromInner(String deeplink);
}
