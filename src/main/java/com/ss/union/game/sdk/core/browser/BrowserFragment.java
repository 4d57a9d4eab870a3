/*
 * The SDK's in-page browser: a WebView page in the SDK dialog, closed by its close button. A link
 * that is not http(s) is a deeplink: it goes to ValueAddedService's registered callback.
 */
package com.ss.union.game.sdk.core.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.core.valueAdded.ValueAddedService;

public class BrowserFragment extends BaseFragment<Object, BasePresenter> {

    /**
     * Argument key that carries the page url from newInstance to initArgument.
     */
    private static final String KEY_URL = "key_url";

    private String url;
    private WebView webView;
    private View closeView;

    public static void show(String url) {
        new OperationBuilder(newInstance(url)).show();
    }

    /**
     * The url travels in the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static BrowserFragment newInstance(String url) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_browser";
    }

    @Override
    protected boolean initArgument(Bundle argument) {
        // With no Bundle, url stays null, and a null or empty url makes this return false.
        if (argument != null) {
            url = argument.getString(KEY_URL);
        }
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void initView() {
        webView = findViewById("lg_browser_web_view");
        closeView = findViewById("lg_browser_close");
    }

    @Override
    protected void initData() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http")) {
                    return false;
                }
                ValueAddedService.getInstance().notifyDeeplinkFromInner(link);
                return true;
            }
        });
    }

    @Override
    protected void initListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void loadData() {
        webView.loadUrl(url);
    }

    @Override
    protected boolean onBackPressed() {
        // Steps back through the page history first and consumes the press. With no history it
        // returns false, leaving the press to the base class.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
