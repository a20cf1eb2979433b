/*
 * Shows a web page in a ProgressWebView with an optional title bar and, when a news item is passed
 * in, share and favourite buttons for it. The static start methods pack the URL, title, news item
 * and title flag into the intent, readExtras reads them back into fields, and initView uses those
 * fields to set up the views and load the page. When the page asks for camera or microphone
 * access, the web resources are mapped to Android permissions, any missing ones are requested at
 * runtime, and the page request is then granted or denied. Favourite toggling, pausing of page
 * media and back navigation through the page history are handled here as well.
 */
package com.welbebex.doctor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.HomePageModel;
import com.welbebex.doctor.view.ProgressWebView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.AccountManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import permission.PermissionCallback;
import permission.PermissionRequester;

import util.Logger;
import util.ToastUtil;

public class WebViewActivity extends BaseActivity {

    ImageView shareView;
    ImageView collectView;
    ProgressWebView progressWebView;
    TextView titleView;
    RelativeLayout titleLayout;
    /**
     * Set only after the web view's onPause call succeeded, so onResume resumes the page only
     * after a matching pause.
     */
    private boolean paused;
    private String url;
    private String title;
    /**
     * Null when the page is not a news item; share and favourite then stay as the layout defines
     * them and their handlers need this to be non-null.
     */
    private HomePageModel.NewsInfoBean newsInfo;
    private boolean showTitle = true;

    /**
     * Same as the five-argument start with the title bar shown.
     */
    public static void start(Activity start, String url, String title, HomePageModel.NewsInfoBean newsInfo) {
        start(start, url, title, newsInfo, true);
    }

    /**
     * The extra keys written here must match the ones readExtras reads, including the exact
     * spelling "isShowtitle".
     */
    public static void start(Activity start, String url, String title, HomePageModel.NewsInfoBean newsInfo, boolean isShowTitle) {
        Intent intent = new Intent(start, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("news", newsInfo);
        intent.putExtra("isShowtitle", isShowTitle);
        start.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_browser;
    }

    @Override
    protected void readExtras(Intent intent) {
        // A missing flag defaults to true, so callers that never set it get the title bar.
        showTitle = intent.getBooleanExtra("isShowtitle", true);
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        newsInfo = (HomePageModel.NewsInfoBean) intent.getSerializableExtra("news");

        Logger.info("WebViewActivity", url);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleLayout = findViewById(R.id.title_rl);
        progressWebView = findViewById(R.id.progress_webView);
        titleView = findViewById(R.id.tv_title);
        shareView = findViewById(R.id.iv_share);
        collectView = findViewById(R.id.iv_collect);
        titleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        // An empty or null title leaves the text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // The favourite icon starts in its default state and switches to the collected icon only
        // when the server flag is 1.
        if (newsInfo != null) {
            shareView.setVisibility(View.VISIBLE);
            collectView.setVisibility(View.VISIBLE);
            if (newsInfo.getIsUsrCollectNews() == 1) {
                collectView.setImageResource(R.drawable.ic_is_collect);
            }
        }
        progressWebView.loadUrl(url);
        // The web view has focus and would otherwise handle the back key itself; routing it here
        // lets back walk the page history first.
        progressWebView.setOnKeyListener((v, keyCode, event) -> {
            boolean result = handleKeyEvent(v, keyCode, event);
            return result;
        });

        // The web view passes page events as plain Objects; only a PermissionRequest is handled,
        // and every other event gets null back.
        progressWebView.setJavascriptInterfaceEvent(new ProgressWebView.JavascriptEventListener() {
            @Override
            public Object onEvent(Object messaged) {
                Object status = null;
                if (messaged instanceof PermissionRequest) {
                    PermissionRequest request = (PermissionRequest) messaged;
                    ArrayList permissions = getRequiredPermissions((PermissionRequest) messaged);
                    // The returned value is the negation of grantPermissions, so it is true when
                    // every permission was already held and the page was granted at once, and
                    // false when a runtime request was started.
                    boolean isDenied = !grantPermissions(request, (String[]) permissions.toArray(new String[0]));
                    return isDenied;
                }
                return status;
            }
        });

        View.OnClickListener listener = createClickListener();
        findViewById(R.id.iv_back).setOnClickListener(listener);
        findViewById(R.id.iv_share).setOnClickListener(listener);
        collectView.setOnClickListener(listener);

    }

    /**
     * Returns true for every back key event, both down and up, so the web view never processes
     * back itself, but acts only on ACTION_DOWN. Example: after opening page A and following a
     * link to B, the first back returns to A and the next one closes the activity.
     */
    private boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && progressWebView.canGoBack()) {
                progressWebView.goBack();
            } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !progressWebView.canGoBack()) {
                finish();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }


    /**
     * Covers back presses that do not reach the web view's key listener, with the same
     * history-first rule.
     */
    @Override
    public void onBackPressed() {
        if (progressWebView.canGoBack()) {
            progressWebView.goBack();
        } else {
            finish();
        }
    }


    public View.OnClickListener createClickListener() {

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {

                    // 返回
                    case R.id.iv_back:
                        finish();
                        break;
                    // 收藏
                    case R.id.iv_collect:
                        // The server flag decides the direction: 0 adds a favourite and any other
                        // value cancels it, and each success handler flips the flag so the next
                        // tap does the reverse.
                        if (newsInfo.getIsUsrCollectNews() == 0) {
                            addCollect();
                        } else
                            cancelCollect();
                        break;
                    // 分享
                    case R.id.iv_share:
                        share();
                        break;


                }


            }

        };

        return listener;


    }


    private void addCollect() {

        // bindLifecycle ties the call to the activity so the result is not delivered to views
        // after it is gone.
        ApiClient.getInstance()
                .getApi()
                .collectNews(AccountManager.getToken(), newsInfo.getId())
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        // Updating the model keeps the flag in step with the icon for the next
                        // tap, without reloading the news item.
                        newsInfo.setIsUsrCollectNews(1);
                        ToastUtil.show("已收藏");
                        collectView.setImageResource(R.drawable.ic_is_collect);
                    }
                });


    }

    private void cancelCollect() {
        ApiClient.getInstance()
                .getApi()
                .cancelCollectNews(AccountManager.getToken(), newsInfo.getId())
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        newsInfo.setIsUsrCollectNews(0);
                        ToastUtil.show("已取消收藏");
                        collectView.setImageResource(R.drawable.ic_collect);

                    }
                });
    }


    /**
     * 授权
     *
     * @param request     权限请求
     * @param permissions 权限数组
     * @return true 开始授权 | false 已经授权完毕
     */
    private boolean grantPermissions(PermissionRequest request, String... permissions) {
        // 申请集合
        final ArrayList<String> requestPermissions = new ArrayList<>();
        // 遍历需要申请的权限 判定需要申请的权限
        for (int i = 0; i < permissions.length; i++) {
            boolean needRequest = ContextCompat.checkSelfPermission(WebViewActivity.this, permissions[i]) == PackageManager.PERMISSION_DENIED;
            if (needRequest) requestPermissions.add(permissions[i]);
        }

        // 发起授权申请
        if (requestPermissions.size() > 0) {
            requestPermissions(request, requestPermissions.toArray(new String[0]));
        } else {  // 已经授权完毕, 执行授权
            // Nothing missing, including an empty permission list, grants every resource the page
            // asked for.
            request.grant(request.getResources());
        }

        // 返回 申请集合大于0代表有需要申请的权限 | 申请集合为0代表已经授权完毕
        return requestPermissions.size() > 0;
    }


    /**
     * 请求指定的权限
     *
     * @param request     若权限执行成功, 则调用授权页面接口
     * @param permissions 申请的权限
     */
    private void requestPermissions(PermissionRequest request, String... permissions) {
        // The permission dialog needs an activity on the main thread, so the subscription is moved
        // there; the emitted Boolean is true only when all permissions were granted.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) {

                        Logger.debug("WebViewActivity", "requestPermission << subscribe(ObservableEmitter<*>) = " + Thread.currentThread().getName());

                        PermissionRequester.with(WebViewActivity.this)
                                .permission(permissions)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onDenied(List<String> permissions, boolean isOnlyPermanentDenied) {
                                        // When the user has blocked the prompt for good, the
                                        // permission settings screen is opened instead; the page
                                        // is still denied in this pass.
                                        if (isOnlyPermanentDenied) {
                                            //用户点击了禁止获取权限
                                            PermissionRequester.startPermissionActivity(WebViewActivity.this, permissions);
                                        } else {
                                            Logger.debug("EaseChatFragment", "获取权限失败");
                                        }
                                        emitter.onNext(false);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onGranted(List<String> permissions, boolean isGrantedAll) {
                                        /** 全部权限被获取 */
                                        if (isGrantedAll) {
                                            emitter.onNext(isGrantedAll);

                                        } else {
                                            ToastUtil.show("您拒绝了录音权限,该功能无法使用");
                                            Logger.debug("EaseChatFragment", "获取部分权限成功，但部分权限未正常授予");
                                            emitter.onNext(false);
                                            emitter.onComplete();
                                        }
                                    }
                                });

                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false result denies the whole page request, and true grants all the
                        // resources it originally asked for.
                        if (!aBoolean) {
                            request.deny();
                            return;
                        }
                        request.grant(request.getResources());
                        // After the grant, a script is run in the loaded page so it can carry on.
                        progressWebView.loadUrl("javascript:callJS($t)");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Maps video capture to CAMERA and audio capture to RECORD_AUDIO and skips any other resource.
     * Example: resources [VIDEO_CAPTURE, AUDIO_CAPTURE] give [CAMERA, RECORD_AUDIO], while a
     * request for some other resource gives an empty list.
     */
    private ArrayList getRequiredPermissions(PermissionRequest permissionRequest) {
        Map<String, String> PERMISSION_SDK_MAPPING = new HashMap() {{
            put(android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE, Manifest.permission.CAMERA);
            put(android.webkit.PermissionRequest.RESOURCE_AUDIO_CAPTURE, Manifest.permission.RECORD_AUDIO);
        }};
        final String[] requestedResources = permissionRequest.getResources();
        final ArrayList<String> permissions = new ArrayList<>();
        for (int i = 0; i < requestedResources.length; i++) {
            if (PERMISSION_SDK_MAPPING.containsKey(requestedResources[i])) {
                permissions.add(PERMISSION_SDK_MAPPING.get(requestedResources[i]));
            }
        }
        return permissions;
    }


    /**
     * Shares the news item's title and image together with the page URL; newsInfo must be
     * non-null, which holds when the share button is shown by initView.
     */
    private void share() {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(newsInfo.getTitle());
        oks.setTitleUrl(url);
        oks.setText("");
        oks.setImageUrl(newsInfo.getImgurl());
        oks.setUrl(url);
        oks.setComment("康桥医生，康桥、安福、安健康");
        oks.setSite("康桥医生版");
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(this.context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null field makes the null checks in onPause and onResume skip the web view after
        // destruction.
        progressWebView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 当加载html5有视频的webview页面,
        // 调用WebView.onPause() 和 onResume()
        // 来暂停和恢复视频的播发
        try {
            if (progressWebView != null) {
                // The call is made by reflection and any exception is printed and swallowed, so
                // pausing can never crash the activity; paused stays false in that case.
                progressWebView.getClass().getMethod("onPause").invoke(progressWebView, (Object[]) null);
                paused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当加载html5有视频的webview页面,
        // 调用WebView.onPause() 和 onResume()
        // 来暂停和恢复视频的播发
        try {
            if (paused && progressWebView != null) {
                progressWebView.getClass().getMethod("onResume").invoke(progressWebView, (Object[]) null);
            }
            // The flag is cleared even when no resume call was made, so a later pause starts from
            // a clean state.
            paused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
