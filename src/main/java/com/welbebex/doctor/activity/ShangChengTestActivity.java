/*
 * Shows a web page whose title and address come from the title and urlStr intent extras, in a
 * full-height WebView with JavaScript on.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页(如医生协议): 在标题 "title" 下打开 "urlStr"
 */
public class ShangChengTestActivity extends MyActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would open outside the app; with the default one
        // they load in this WebView.
        webView.setWebViewClient(new WebViewClient());
        setTitledContent(getIntent().getStringExtra("title"), webView);
        webView.loadUrl(getIntent().getStringExtra("urlStr"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and leaves the screen only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
