/*
 * Bridges calls from page JavaScript in a WebView to native work, since each method marked
 * @JavascriptInterface can be called from the page. JSON payloads are parsed with JsonUtil into
 * parameter beans and copied into a Bundle or into the static maps of SignetUserData. They are
 * then handed to a task that runs on a new thread, stored in the static
 * SignetCoreApiActivity.workThread. The tasks get the same Handler as this adapter, and the
 * remaining methods post message codes or tips through that Handler or act on the host activity
 * directly.
 */
package cn.org.bjca.signet.component.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.ConfirmIdPageInfoBean;
import cn.org.bjca.signet.component.core.bean.params.ParamEnterActiveDevice;
import cn.org.bjca.signet.component.core.bean.params.ParamUserActiveDevice;
import cn.org.bjca.signet.component.core.callback.SignetBaseCallBack;
import cn.org.bjca.signet.component.core.e.SignetUserData;
import cn.org.bjca.signet.component.core.enums.IdCardType;
import cn.org.bjca.signet.component.core.f.SignetWebBridge;
import cn.org.bjca.signet.component.core.f.SignetWebHandler;
import cn.org.bjca.signet.component.core.h.ActiveDeviceTask;
import cn.org.bjca.signet.component.core.h.IdInfoSubmitTask;
import cn.org.bjca.signet.component.core.h.PhoneNumberTask;
import cn.org.bjca.signet.component.core.h.ReactiveTask;
import cn.org.bjca.signet.component.core.h.UserActiveTask;
import cn.org.bjca.signet.component.core.i.JsonUtil;
import cn.org.bjca.signet.component.core.i.MessageDispatcher;
import cn.org.bjca.signet.component.core.i.StringCheckUtil;
import cn.org.bjca.signet.component.core.i.ToastTipHelper;

/**
 * WEB端请求Handler实现，被WEB端通过jsbridge调用的通知
 *
 */
public class SignetWebReqAdapter implements SignetWebHandler, SignetWebBridge.JsBridgeCallback {

    private Context context;
    private SignetBaseCallBack baseCallBack;
    private Handler mHandler;

    /**
     * Leaves the four-argument constructor as the only way to create an instance from outside, so
     * context and mHandler are set before any bridge call.
     */
    private SignetWebReqAdapter() {

    }




    public SignetWebReqAdapter(Context context, WebView webView, SignetBaseCallBack baseCallBack,
                               Handler handler) {
        this.context = context;
        this.webView = webView;
        this.baseCallBack = baseCallBack;
        this.mHandler = handler;
    }

    private WebView webView;

    @JavascriptInterface
    @Override
    public void signSettingBack() {
        // Casts context to Activity, so the adapter must be built with an Activity; only a
        // landscape request is switched back to portrait, other orientations stay as they are, and
        // message 2115 is posted in every case.
        if (((Activity) context).getRequestedOrientation() == ActivityInfo
                .SCREEN_ORIENTATION_LANDSCAPE) {
            ((Activity) context).setRequestedOrientation(ActivityInfo
                    .SCREEN_ORIENTATION_PORTRAIT);
        }
        MessageDispatcher.send(2115, null,
                mHandler);
    }

    @JavascriptInterface
    @Override
    public void alertWarnig(String msg) {
        ToastTipHelper.show(context, msg, mHandler, ToastTipHelper.TipType.TYPE_TIP);
    }

    @JavascriptInterface
    @Override
    public void inputNumber(String data) {

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_USER_MOBILE", data);
        // The mobile number goes both into the task's Bundle and into the shared userMap, together
        // with the self-register flag "1", before the thread starts.
        SignetUserData.userMap.put("USER_MOBILE", data);
        SignetUserData.userMap.put("USER_SELFREGISTER", "1");

        // Each task replaces the static workThread reference, so only the most recently started
        // thread stays reachable through it.
        SignetCoreApiActivity.workThread = new Thread(
                new PhoneNumberTask(context, mHandler, bundle));
        SignetCoreApiActivity.workThread.start();
    }

    @JavascriptInterface
    @Override
    public void userActiveDevice(String data) {
        ParamUserActiveDevice activeDevice = JsonUtil.fromJson(data, ParamUserActiveDevice.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_USER_NAME", activeDevice.getName());
        bundle.putString("BUNDLE_KEY_USER_CARDNUMBER", activeDevice.getIdCardNumber());
        // Here the card type comes from the page payload, whereas enterpriseActiveDevice always
        // sends IdCardType.SF and adds the organisation under BUNDLE_KEY_ENTER_ORG; both feed the
        // same ActiveDeviceTask.
        bundle.putString("BUNDLE_KEY_CARD_TYPE", activeDevice.getType());
        SignetCoreApiActivity.workThread = new Thread(
                new ActiveDeviceTask(context, mHandler, bundle));
        SignetCoreApiActivity.workThread.start();

    }

    @JavascriptInterface
    @Override
    public void enterpriseActiveDevice(String data) {
        ParamEnterActiveDevice activeDevice = JsonUtil
                .fromJson(data, ParamEnterActiveDevice.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_USER_NAME", activeDevice.getName());
        bundle.putString("BUNDLE_KEY_USER_CARDNUMBER", activeDevice.getIdCard());
        bundle.putString("BUNDLE_KEY_CARD_TYPE", IdCardType.SF.toString());
        bundle.putString("BUNDLE_KEY_ENTER_ORG", activeDevice.getORG());

        SignetCoreApiActivity.workThread = new Thread(
                new ActiveDeviceTask(context, mHandler, bundle));
        SignetCoreApiActivity.workThread.start();
    }

    @JavascriptInterface
    @Override
    public void reactive() {
        // ReactiveTask gets only the context, not mHandler.
        SignetCoreApiActivity.workThread = new Thread(new ReactiveTask(context));
        SignetCoreApiActivity.workThread.start();

    }

    @JavascriptInterface
    @Override
    public void onSubmitIDInfo(String data) {
        // An empty payload leaves idInfoMap with whatever it already held, and IdInfoSubmitTask is
        // started either way.
        if (!StringCheckUtil.isEmpty(data)) {
            ConfirmIdPageInfoBean bean = JsonUtil.fromJson(data, ConfirmIdPageInfoBean.class);
            SignetUserData.idInfoMap.put("USER_NAME", bean.getName());
            SignetUserData.idInfoMap.put("USER_ID_CARD_NUMBER", bean.getCardNum());
            SignetUserData.idInfoMap.put("USER_ID_CARD_PERIOD", bean.getPeriod());



        }

        SignetCoreApiActivity.workThread = new Thread(new IdInfoSubmitTask(context, mHandler));
        SignetCoreApiActivity.workThread.start();

    }

    @JavascriptInterface
    @Override
    public void activeUser(String data) {
        // The raw payload string is passed to the task unparsed.
        SignetCoreApiActivity.workThread = new Thread(
                new UserActiveTask(context, mHandler, data));
        SignetCoreApiActivity.workThread.start();
    }

    @Override
    public void messgeErrorBack() {
        MessageDispatcher.send(2024, null, mHandler);
    }

    @JavascriptInterface
    @Override
    public void showToast(String data) {
        // Shows the text straight away as a short Toast, whereas alertWarnig sends its text
        // through ToastTipHelper and mHandler.
        Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
    }
}
