/*
 * A WebView with a thin horizontal bar over its top that tracks page loading and hides at 100. It
 * enables JavaScript, DOM storage, wide viewport and autoplay. Each page permission request goes
 * to the registered listener, and is denied when none is set.
 */
package com.welbebex.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import util.DensityUtil;

/**
 * 顶部带加载进度条的 WebView; 网页申请摄像头/麦克风时把 PermissionRequest 交给 JavascriptEventListener 处理
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;
    private JavascriptEventListener javascriptEventListener;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // WebView layout params take width, height, x and y, so the bar sits at 0,0 at full width
        // and 3dp tall.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(3), 0, 0));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Media may start playing without a tap from the user.
        settings.setMediaPlaybackRequiresUserGesture(false);

        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar reappears whenever a new load reports less than 100.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // The listener receives the PermissionRequest itself and must grant or deny it;
                // its return value is ignored here.
                if (javascriptEventListener != null) {
                    javascriptEventListener.onEvent(request);
                } else {
                    request.deny();
                }
            }
        });
    }

    public void setJavascriptInterfaceEvent(JavascriptEventListener listener) {
        javascriptEventListener = listener;
    }

    /** 网页发来的事件(如 PermissionRequest), 返回处理结果 */
    public interface JavascriptEventListener {
        Object onEvent(Object message);
    }
}
