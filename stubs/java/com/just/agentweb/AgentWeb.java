// Stand-in for AgentWeb 4.x (com.just.agentweb): puts a real android.webkit.WebView, with a progress indicator and an error view,
// into the parent the app gives, and loads the page there.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK,
        /** Java objects given to the page must mark their methods @JavascriptInterface */
        STRICT_CHECK
    }

    final Activity activity;
    final WebView webView;
    private final FrameLayout frame;
    private ProgressBar indicator;
    private View errorView;
    private int errorLayout;
    private int errorClickId;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    PermissionInterceptor permissionInterceptor;
    private SecurityType securityType = SecurityType.DEFAULT_CHECK;
    DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
    boolean interceptUnknownUrl;
    private JsInterfaceHolder jsInterfaceHolder;
    private WebLifeCycle webLifeCycle;

    private AgentWeb(Activity activity) {
        this.activity = activity;
        this.webView = new WebView(activity);
        this.frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(new AgentWeb(activity));
    }

    @SuppressLint("SetJavaScriptEnabled")
    void ready() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (webViewClient == null) webViewClient = new WebViewClient();
        if (webChromeClient == null) webChromeClient = new WebChromeClient();
        webViewClient.agentWeb = this;
        webChromeClient.agentWeb = this;
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }

    void showProgress(int progress) {
        if (indicator != null) {
            indicator.setProgress(progress);
            indicator.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    void showErrorView() {
        if (errorLayout <= 0) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
            frame.addView(errorView);
            View retry = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            if (retry != null) {
                retry.setOnClickListener(v -> {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                });
            }
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        if (jsInterfaceHolder == null) jsInterfaceHolder = new JsInterfaceHolder(webView, securityType);
        return jsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        if (webLifeCycle == null) webLifeCycle = new WebLifeCycle(webView);
        return webLifeCycle;
    }

    /** Back goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentBuilder {
        private final AgentWeb agentWeb;

        AgentBuilder(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            parent.addView(agentWeb.frame, layoutParams);
            return this;
        }

        /** A thin progress bar along the top of the page. */
        public AgentBuilder useDefaultIndicator() {
            ProgressBar bar = new ProgressBar(agentWeb.activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            int height = (int) (3 * agentWeb.activity.getResources().getDisplayMetrics().density);
            agentWeb.frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            agentWeb.indicator = bar;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            agentWeb.webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            agentWeb.webViewClient = client;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            agentWeb.permissionInterceptor = interceptor;
            return this;
        }

        /** The layout shown over the page when it fails to load; a tap on clickViewId (-1: anywhere on it) loads it again. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            agentWeb.errorLayout = layoutRes;
            agentWeb.errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            agentWeb.securityType = type;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            agentWeb.openOtherPageWays = ways;
            return this;
        }

        /** Swallow links into apps that are not installed instead of letting the page fail. */
        public AgentBuilder interceptUnkownUrl() {
            agentWeb.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(agentWeb);
        }
    }
}
