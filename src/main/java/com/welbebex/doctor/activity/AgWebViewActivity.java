/*
 * Shows one web page inside an AgentWeb container with an optional title bar, and lets the page
 * close the screen from JavaScript. The URL, title and title-bar flag are read from the launch
 * intent and used when initView builds the AgentWeb instance and starts loading. Activity
 * lifecycle and key events are forwarded to that instance, so agentWeb must exist before onResume,
 * onPause, onDestroy or onKeyDown run. The page reaches the activity through a JsBridge object
 * registered under the name AndroidWebView.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.welbebex.doctor.R;

import util.Logger;

public class AgWebViewActivity extends BaseActivity {

    private String pageTitle;
    private String pageUrl;
    RelativeLayout titleBar;
    TextView titleText;
    ImageView shareButton;
    ImageView collectButton;
    private LinearLayout webContainer;
    private boolean showTitle = true;
    protected AgentWeb agentWeb;


    /**
     * The title-bar flag is stored under the key isShowtitle, and readIntent reads it with the
     * same spelling; if the flag is absent, the bar is shown.
     */
    public static void start(Activity activity, String url, String title, boolean isShowTitle) {
        Intent intent = new Intent(activity, AgWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowtitle", isShowTitle);
        activity.startActivity(intent);
    }

    /**
     * Returns false for every URL and permission, so no request is stopped here.
     */
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }

    };

    /**
     * Only logs the start of each page load; URL overriding is left to the AgentWeb default.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        // 开始加载网页
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * Titles reported by the page are not applied to titleText, so the title from the intent
     * stays.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agwebview;
    }

    @Override
    protected void readIntent(Intent intent) {
        showTitle = intent.getBooleanExtra("isShowtitle", true);
        pageUrl = intent.getStringExtra("url");
        pageTitle = intent.getStringExtra("title");
        Logger.log("WebViewActivity", pageUrl);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = (RelativeLayout) findViewById(R.id.title_rl);
        titleText = (TextView) findViewById(R.id.tv_title);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        collectButton = (ImageView) findViewById(R.id.iv_collect);
        // GONE takes the bar out of layout entirely, not just out of view.
        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(pageTitle)) {
            titleText.setText(pageTitle);
        }

        // One listener serves all three icons, but only the back icon has a case in it; share and
        // collect clicks reach the default branch and are ignored.
        View.OnClickListener listener = createBackClickListener();
        findViewById(R.id.iv_back).setOnClickListener(listener);
        findViewById(R.id.iv_share).setOnClickListener(listener);
        collectButton.setOnClickListener(listener);

        webContainer = (LinearLayout) findViewById(R.id.container);
        // The -1 values in the layout params are MATCH_PARENT for width and height, so the web
        // view fills the container. go(pageUrl) starts loading as the last step of the chain, and
        // the JavaScript bridge is attached right after that.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setPermissionInterceptor(permissionInterceptor)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(pageUrl);

        //js交互
        agentWeb.getJsInterfaceHolder().addJavaObject("AndroidWebView", new JsBridge(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view through AgentWeb after the base class has run, while onPause and
        // onResume forward before calling super.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, such as back within page history, the event stops here;
        // otherwise the activity's default handling runs, which for back closes the screen.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }


    /**
     * Builds one shared click listener that finishes the activity only for the iv_back id.
     */
    public View.OnClickListener createBackClickListener() {

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.iv_back:
                        AgWebViewActivity.this.finish();
                        break;


                    default:
                        break;
                }
            }

        };

        return listener;

    }

    public class JsBridge {

        Context activity;

        JsBridge(Context activity) {
            this.activity = activity;
        }

        /**
         * Called from page script, for example AndroidWebView.closeWebView(), to finish the
         * hosting activity.
         */
        @JavascriptInterface
        public void closeWebView() {
            ((Activity) activity).finish();
        }
    }


}
