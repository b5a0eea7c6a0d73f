/*
 * Loads every URL the page navigates to in the same WebView and returns true, so the WebView
 * treats the navigation as handled.
 */
package com.obvinia.eweishop.weight.web;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 在当前 X5WebView 内打开页面内的链接，不交给外部浏览器
 */
public class X5WebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
