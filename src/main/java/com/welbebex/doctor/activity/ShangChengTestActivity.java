package com.welbebex.doctor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.welbebex.doctor.R;

/**
 * 网页(如医生协议): 在标题 "title" 下打开 "urlStr"
 */
public class ShangChengTestActivity extends IjActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(this).inflate(R.layout.layout_base_title, root, true);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        findViewById(R.id.base_title_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        setTitleStr(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("urlStr"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
