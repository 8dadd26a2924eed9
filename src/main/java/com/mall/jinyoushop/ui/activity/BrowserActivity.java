/*
 * Shows one web page inside the app. start puts the address in the launching Intent, initView sets
 * up the WebView, and initData loads that address once the view exists. The WebChromeClient copies
 * each page title into the screen title, a back press walks the page history before leaving, and
 * onDestroy releases the WebView.
 */
package com.mall.jinyoushop.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;

/**
 *    desc   : 浏览器页：在应用内打开网页，标题栏显示网页标题
 */
public final class BrowserActivity extends AppActivity {

    /**
     * Intent extra key, shared by start (which writes it) and initData (which reads it).
     */
    private static final String INTENT_KEY_IN_URL = "url";

    private WebView mWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_browser_view);
        // Pages that depend on scripts or on localStorage only work with these two settings
        // switched on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links opened by the page stay in this screen instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs each time a loaded page reports its title, so the title follows every
                // navigation.
                setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        // Reads back the address that start stored under the same key.
        mWebView.loadUrl(getString(INTENT_KEY_IN_URL));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, then closes the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the activity goes away; the view must not be used after this
        // call.
        mWebView.destroy();
        super.onDestroy();
    }
}
