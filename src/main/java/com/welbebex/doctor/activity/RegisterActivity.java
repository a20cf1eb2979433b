/*
 * One screen serves doctor registration, pharmacy assistant registration and several password
 * reset modes, chosen by the "type" extra. initView shapes the title and visible fields for that
 * mode, and a shared click listener routes the code button, the submit button and the two
 * agreement links. Asking for a code validates the phone and shows the loading dialog. Pharmacy
 * and SMS-reset modes then send a typed SMS directly; other modes first check the number and then
 * send the code. A successful send starts a 60-second countdown on the button. Submitting
 * validates every field, stores them in the string fields that the request methods read, and picks
 * the request chain by type.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.account.CompleteDataActivity;
import com.welbebex.doctor.model.BaseModel;
import com.welbebex.doctor.model.PhoneRegisterModel;

import java.util.HashMap;
import java.util.Locale;

import util.UrlConfig;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import util.AppConfig;
import util.DateUtils;
import util.EncryptUtils;
import util.ToastUtil;

import dialog.LoadingDialog;

/**
 * 功能：注册/重置密码
 */
public class RegisterActivity extends BaseActivity {
    /**
     * View references bound in initView; pharmacyEdit and nicknameEdit are read in every mode but
     * only validated for pharmacy registration.
     */
    EditText phoneEdit;
    EditText codeEdit;
    Button codeButton;
    EditText passwordEdit;
    EditText passwordAgainEdit;
    EditText inviteCodeEdit;
    Button registerButton;
    CheckBox agreeCheckBox;
    LinearLayout agreementLayout;
    LinearLayout pharmacyLayout;
    EditText pharmacyEdit;
    EditText nicknameEdit;




    /**
     * Snapshot of the form taken by validateAndSubmit (and, for phone, checkPhoneAndSendCode);
     * every request method reads these fields, not the views, so they must be filled before any
     * request is made.
     */
    private String phone;
    private String smsCode;
    private String password;
    private String passwordAgain;
    private String pharmacyName;
    private String nickname;
    private int type; // 0-注册，1-忘记密码，2-修改密码，10086-药房注册，10087-通过短信重置密码
    /**
     * Shown by checkPhoneAndSendCode and dismissed by whichever callback ends that chain,
     * including failures.
     */
    private LoadingDialog loadingDialog;
    /*********短信验证码倒计时 **********/
    private SmsCountDownTimer countDownTimer = null;

    //入参说明：
    private static final int LOGIN = 0;            // 注册
    private static final int RESET_PASWORD = 1; // 重置密码
    private static final int UPDATE_PASWORD = 2;  // 修改密码
    private static final int REGISTRATION_PHARMACY = 10086; //药房注册
    private static final int THROUGH_SMS_RESET_PASSWORD = 10087; //通过短信重置密码

    /**
     * Opens this screen in the mode given by type, one of the constants above.
     */
    public static void start(Activity activity,int type){
        Intent intent = new Intent(activity,RegisterActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    /**
     * The password goes out exactly as typed, without the environment-dependent encryption applied
     * in registerDoctor and resetPassword.
     */
    private void resetPasswordByCode() {
        ApiClient.getInstance().getApi().resetPasswordByCode(phone, smsCode, password)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mContext,true) {
                    @Override
                    protected void onSuccess(Object o) {
                        // On success the stored login state and saved password are cleared, so the
                        // next screen, LoginActivity, asks for the new credentials.
                        ToastUtil.show("密码重置成功");
                        AccountManager.setLoggedIn(false);
                        AccountManager.savePassword("");
                        startActivity(new Intent(RegisterActivity.this.mContext,LoginActivity.class));
                        finish();
                    }
                });
    }

    private void registerPharmacy() {
        // Form sent for pharmacy registration; both password fields go unencrypted under the keys
        // pwd and repwd.
        HashMap<String,Object> map = new HashMap<>();
        map.put("mobile",phone);
        map.put("pwd",password);
        map.put("repwd",passwordAgain);
        map.put("code",smsCode);
        map.put("pharmacyName",pharmacyName);
        map.put("nickname",nickname);

        ApiClient.getInstance().getApi().registerPharmacy(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mContext,true) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((PhoneRegisterModel) o);
                    }

                    protected void handleResult(PhoneRegisterModel model) {
                        startActivity(new Intent(RegisterActivity.this.mContext,LoginActivity.class));
                        finish();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // The parent handler runs first, and then the server message is also shown
                        // as a toast.
                        super.onFailure(msg);
                        ToastUtil.show(msg);
                    }
                });
    }

    /**
     * Checks the form in a fixed order and stops at the first problem, which gets a toast and
     * focus on the field. For example, "abc" in both password fields fails on length before the
     * match is ever compared. Only emptiness of the phone is checked here; its format is checked
     * when a code is requested.
     */
    private void validateAndSubmit() {
        // The agreement checkbox matters only in modes where the agreement row stays visible;
        // reset modes hide it in initView.
        if (type == LOGIN || type == REGISTRATION_PHARMACY) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.show("请勾选医生协议和隐私政策");
                return;
            }
        }
        phone = phoneEdit.getText().toString().trim();
        smsCode = codeEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
        passwordAgain = passwordAgainEdit.getText().toString();
        pharmacyName = pharmacyEdit.getText().toString().trim();//药房名称
        nickname = nicknameEdit.getText().toString().trim();//真实姓名
        // Starts true and is cleared only by the final else, so every failing branch has also set
        // viewError before the focus call below.
        boolean isError = true;//是否有错误
        View viewError = null;
        String msg = "";
        final Resources res = getResources();
        if (TextUtils.isEmpty(phone)) {// 手机号为空
            msg = res.getString(R.string.input_phone_numer);
            viewError = phoneEdit;
        } else if (TextUtils.isEmpty(smsCode)) { // 验证码为空
            msg = res.getString(R.string.entry_sms_identifying_code);
            viewError = codeEdit;
        } else if (TextUtils.isEmpty(password)) {  // 密码为空
            msg = res.getString(R.string.input_password);
            viewError = passwordEdit;
        } else if (password.length() < 8) {
            msg = "密码长度不能低于8位";
            viewError = passwordEdit;
        } else if (!DateUtils.isValidPassword(password,8, 16)) {
            msg = "密码必须包含大小写字母、数字、特殊符号组合";
            viewError = passwordEdit;
        } else if (TextUtils.isEmpty(passwordAgain)) {
            msg = getString(R.string.input_password_again);
            viewError = passwordAgainEdit;
        } else if (!password.equals(passwordAgain)) {
            msg = "两次密码不一致";
            viewError = passwordAgainEdit;
        } else if (type == REGISTRATION_PHARMACY && TextUtils.isEmpty(pharmacyName)) { // 药房名称为空
            msg = "请输入药房名称";
            viewError = pharmacyEdit;
        } else if (type == REGISTRATION_PHARMACY && TextUtils.isEmpty(nickname)) { // 姓名为空
            msg = "请输入您的姓名";
            viewError = nicknameEdit;
        } else
            isError = false;

        if (isError) {
            viewError.requestFocus();
            ToastUtil.show(msg);
        } else {
            if (type == REGISTRATION_PHARMACY) {  //注册药房
                registerPharmacy();
            }else if(type == THROUGH_SMS_RESET_PASSWORD){ //通过短信重置密码
                resetPasswordByCode();
            }else {
                // Types 0, 1 and 2 all reach here, and the SMS code is verified before registering
                // or resetting.
                verifySmsCodeThenRegister();
            }
        }
    }


    // 验证手机号码是否已经注册
    private void checkPhoneRegistered() {
        // Sends the code only when the check result fits the mode. Registration proceeds on a
        // successful check; forgot and update password proceed on a failed one and otherwise show
        // a number-not-found toast. Every branch that does not call sendResetSms dismisses the
        // dialog itself.
        ApiClient.getInstance().getApi().checkMobile(phone)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void handleModel(BaseModel model) {
                        if (type == LOGIN) {

                            if (model.isSuccess()) {
                                sendResetSms();
                            } else {
                                loadingDialog.dismiss();
                                ToastUtil.show(model.getMessage());
                            }
                        } else if (type == RESET_PASWORD || type == UPDATE_PASWORD) {
                            if (!model.isSuccess()) {
                                sendResetSms();
                            } else {
                                loadingDialog.dismiss();
                                ToastUtil.show("手机号不存在");
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleModel((BaseModel) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only closes the dialog, with no message.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 校验手机和验证码
    private void verifySmsCodeThenRegister() {
        // A successful check leads to registerDoctor for type 0 or resetPassword for types 1 and
        // 2. The pharmacy branch is empty, and validateAndSubmit never sends that type here.
        // Failures show the server message; errors are ignored.
        ApiClient.getInstance().getApi().checkSmsCode(phone, smsCode)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void handleModel(BaseModel model) {
                        if (model.isSuccess()) {
                            if (type == LOGIN) { //注册
                                registerDoctor();
                            } else if (type==REGISTRATION_PHARMACY){

                            }else if (type == RESET_PASWORD || type == UPDATE_PASWORD) {
                                resetPassword();
                            }
                        } else {
                            ToastUtil.show(model.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleModel((BaseModel) o);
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
     * Moves focus to the code field and shows the loading dialog before the request, so each path
     * that follows must dismiss it. Pharmacy and SMS-reset modes skip the registration check.
     */
    private void checkPhoneAndSendCode() {
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {// 手机号为空
            ToastUtil.show(getString(R.string.input_phone_numer));
            return;
        }
        if (!DateUtils.isMobile(phone)) {// 手机号码格式有误
            ToastUtil.show(getString(R.string.err_phone));
            return;
        }
        codeEdit.requestFocus();
        loadingDialog.show();
        if (type == REGISTRATION_PHARMACY || type == THROUGH_SMS_RESET_PASSWORD) {
            sendRegisterSms();
        } else {
            checkPhoneRegistered();
        }
    }

    // 注册
    private void registerDoctor() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", phone);
        // Outside release and pre-release environments the password is sent in plain text; in
        // those two it goes through EncryptUtils.encrypt.
        hashMap.put("pwd", !AppConfig.isReleaseEnv() && !AppConfig.isPreReleaseEnv() ? password : EncryptUtils.encrypt(password));
        hashMap.put("originate", "APP_DOC_AND");
        String inviteCode = inviteCodeEdit.getText().toString().trim();
        // The invitation code is sent only when one was typed; passwordAgain is not sent at all.
        if (!TextUtils.isEmpty(inviteCode))
            hashMap.put("invitationCode", inviteCode);

        ApiClient.getInstance().getApi().register(hashMap)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mContext,true) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((PhoneRegisterModel) o);
                    }

                    protected void handleResult(PhoneRegisterModel model) {
                        // A regType of 2 goes to login. Any other value opens CompleteDataActivity
                        // with getUsrUserId passed as the token. Both paths finish this screen.
                        int status = model.getRegType();
                        if(status != 2) {
                            // 跳到信息完善页面
                            String token = model.getUsrUserId();
                            CompleteDataActivity.Launcher.start(RegisterActivity.this, token,null);
                        }else{
                            startActivity(new Intent(RegisterActivity.this.mContext,LoginActivity.class));
                        }
                        finish();
                    }
                });

    }

    // 重置密码
    private void resetPassword() {

        // Both the password and its confirmation follow the same environment rule as
        // registerDoctor, and "doctor" is sent as a fixed third argument.
        ApiClient.getInstance().getApi().resetPassword(phone, !AppConfig.isReleaseEnv() && !AppConfig.isPreReleaseEnv() ? password : EncryptUtils.encrypt(password), "doctor", !AppConfig.isReleaseEnv() && !AppConfig.isPreReleaseEnv() ? passwordAgain : EncryptUtils.encrypt(passwordAgain))
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mContext,true) {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastUtil.show("密码重置成功");
                        AccountManager.setLoggedIn(false);
                        AccountManager.savePassword("");
                        startActivity(new Intent(RegisterActivity.this.mContext,LoginActivity.class));
                        finish();
                    }

                });

    }

    // 发短信
    private void sendResetSms() {
        // Used after checkPhoneRegistered; on failure the dialog closes without a toast, unlike
        // sendRegisterSms.
        ApiClient.getInstance().getApi().sendSmsCode(phone)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onFailure(String msg) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((Boolean) o);
                    }

                    // The Boolean is not inspected; any success starts a 60 000 ms countdown
                    // ticking every 1 000 ms.
                    protected void handleResult(Boolean model) {
                        loadingDialog.dismiss();
                        countDownTimer = new SmsCountDownTimer(1000 * 60, 1000);
                        countDownTimer.start();
                    }
                });
    }

    private void sendRegisterSms() {
        // The SMS type argument is 0 for pharmacy registration and 1 for SMS password reset, the
        // only other mode that calls this.
        ApiClient.getInstance().getApi().sendSmsCodeWithType(phone,type==REGISTRATION_PHARMACY ? 0 : 1)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onFailure(String msg) {
                        loadingDialog.dismiss();
                        ToastUtil.show(msg);
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((Boolean) o);
                    }

                    protected void handleResult(Boolean model) {
                        loadingDialog.dismiss();
                        countDownTimer = new SmsCountDownTimer(1000 * 60, 1000);
                        countDownTimer.start();
                    }

                });
    }

    /**
     * One listener for the four clickable views, dispatched by view id.
     */
    public View.OnClickListener createClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.btn_identifying_code:
                        checkPhoneAndSendCode();
                        break;
                    case R.id.btn_register:
                        validateAndSubmit();
                        break;
                    case R.id.tv_agreement:
                        WebViewActivity.start(mContext, UrlConfig.INSTANCE.getDoctorAgreementUrl(), getString(R.string.tz_doc_agreement1), null);
                        break;
                    case R.id.textPrivacyAgreement:
                        WebViewActivity.start(mContext, UrlConfig.INSTANCE.getPrivacyAgreementUrl(), getString(R.string.privacyAgreement), null);
                        break;
                }
            }
        };
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initIntentData(Intent intent) {
        // Reads from getIntent() rather than the parameter; a missing extra gives 0, doctor
        // registration. initView branches on type, so this value must already be set when it runs.
        type = getIntent().getIntExtra("type",0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pharmacyLayout =  findViewById(R.id.user_zs_ll);
        pharmacyEdit = findViewById(R.id.et_invitation_yaofang);
        nicknameEdit = findViewById(R.id.et_invitation_username);
        phoneEdit = findViewById(R.id.et_phonenumber);
        codeEdit = findViewById(R.id.et_identifying_code);
        codeButton = findViewById(R.id.btn_identifying_code);
        passwordEdit = findViewById(R.id.et_passwd);
        passwordAgainEdit = findViewById(R.id.et_passwd_verify);
        inviteCodeEdit = findViewById(R.id.et_invitation_code);
        registerButton = findViewById(R.id.btn_register);
        agreeCheckBox = findViewById(R.id.isCheck);
        agreementLayout = findViewById( R.id.ll_agreement);
        loadingDialog = new LoadingDialog(this);
        // Pharmacy mode keeps the agreement row, so the checkbox is still required there. Every
        // non-register mode relabels the button and hides the agreement row.
        if(type == REGISTRATION_PHARMACY){
            setTitleText("医务助理注册");
            pharmacyLayout.setVisibility(View.VISIBLE);
            inviteCodeEdit.setVisibility(View.GONE);
        }else if(type != LOGIN){
            registerButton.setText("重置密码");
            agreementLayout.setVisibility(View.GONE);
            if(type == RESET_PASWORD){
                setTitleText(getString(R.string.forget_password));
            }else if(type == UPDATE_PASWORD){
                setTitleText(getString(R.string.update_password));
                // In update mode the phone comes from the logged-in account and cannot be edited.
                phoneEdit.setText(AccountManager.getMobile());
                phoneEdit.setEnabled(false);
            }else if(type == THROUGH_SMS_RESET_PASSWORD){
                setTitleText(getString(R.string.forget_password));
            }
        }else{
            setTitleText(getString(R.string.register_accout));
            inviteCodeEdit.setVisibility(View.VISIBLE);
        }


        View.OnClickListener listener = createClickListener();
        findViewById(R.id.btn_identifying_code).setOnClickListener(listener);
        findViewById(R.id.btn_register).setOnClickListener(listener);
        findViewById(R.id.tv_agreement).setOnClickListener(listener);
        findViewById(R.id.textPrivacyAgreement).setOnClickListener(listener);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks or the finish callback from touching the button after the
        // screen is destroyed; the field is null when no countdown is running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /************************
     * 短信验证码倒计时
     ***************************/

    private class SmsCountDownTimer extends CountDownTimer {

        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the field tells onDestroy there is nothing to cancel; the button becomes
            // clickable again with a retry label and the blue background.
            countDownTimer = null;
            codeButton.setEnabled(true);
            codeButton.setText("重新获取");
            codeButton.setBackgroundColor(getResources().getColor(R.color.blue_color));
        }

        @Override
        public void onTick(long l) {
            // Keeps the button disabled and grey while counting; integer division floors the
            // seconds, so 59 600 ms remaining shows "59s".
            codeButton.setEnabled(false);
            codeButton.setBackgroundColor(getResources().getColor(R.color.gray_color));
            codeButton.setText(String.format(Locale.CHINA, "%ds", l / 1000));
        }
    }
}
