/*
 * Drives the value-added service's browser through the example host. A startBrowser call made
 * before the game's start callback leaves no BrowserFragment even after start finishes. A second
 * call opens one whose WebView loads the validate address with the shop page url-encoded as
 * redirect_url. A custom-scheme link that the WebView's client intercepts is handed to the
 * registered deep-link inner callback.
 */
package com.ss.union.game.sdk.core.valueAdded;

import android.os.Looper;
import android.webkit.WebView;

import com.ss.union.game.example.ExampleHost;
import com.ss.union.game.example.GameActivity;
import com.ss.union.game.sdk.core.browser.BrowserFragment;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.ss.union.game.sdk.common.dialog.SdkPages.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ValueAddedServiceTest {

    private static final String PAGE = "https://shop.example/item?id=7&from=game";

    @Test
    public void browserOpensOnTheValidateUrlOnlyAfterStartAndDeeplinksReachTheCallback() throws Exception {
        ExampleHost.setUp();
        GameActivity game = ExampleHost.openGame();
        // Called before the start callback; the assertNull below shows this request is dropped
        // rather than queued until start completes.
        VGameCore.getAddedService().startBrowser(PAGE);
        ExampleHost.runUntil(game::calledBack, 60_000);
        assertNull(page(game, BrowserFragment.class));

        VGameCore.getAddedService().startBrowser(PAGE);
        // Runs the main looper's pending work so the fragment that shows the page is added before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        BrowserFragment page = page(game, BrowserFragment.class);
        WebView webView = (WebView) page.getView().findViewById(game.getResources()
                .getIdentifier("lg_browser_web_view", "id", game.getPackageName()));
        ShadowWebView shadow = shadowOf(webView);
        // ':' becomes %3A, '/' %2F, '?' %3F and '&' %26, so id=7 and from=game stay inside
        // redirect_url instead of becoming parameters of the validate address.
        assertEquals("https://validate.example/uapp/front/validate?redirect_url="
                + "https%3A%2F%2Fshop.example%2Fitem%3Fid%3D7%26from%3Dgame", shadow.getLastLoadedUrl());

        final String[] deeplink = new String[1];
        VGameCore.getAddedService().registerDeeplinkInnerCallback(link -> deeplink[0] = link);
        // true means the WebView does not load the mygame link itself; the link reaches the
        // callback synchronously, as the next assert needs.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "mygame://reward?id=7"));
        assertEquals("mygame://reward?id=7", deeplink[0]);
    }
}
