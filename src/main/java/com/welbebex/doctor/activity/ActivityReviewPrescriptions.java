/*
 * Shows a prescription prepared by an assistant and lets the doctor confirm and issue it. The
 * screen is built in code from the prescriptions object that readExtras parses. When signing is
 * required and no CA id is stored, tapping confirm starts CA registration; otherwise it posts the
 * prescription. The reply then decides the next step: with a CA sign job, the job runs and its
 * outcome is uploaded to SignResultCallback. Without one, the issued screen opens and this page
 * closes.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.CaSignCallBack;
import com.welbebex.doctor.model.CaSignCdKeyBModel;
import com.welbebex.doctor.model.DoctorAssistedPrescriptions;
import com.welbebex.doctor.model.SendRecipeModel;

import java.util.List;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.CaSignHelper;

/**
 * 审核处方: 查看医助开好的处方, 医生验证确认后开具(需要时先做 CA 认证并签名), 完成后进入"处方已开具"页
 */
public final class ActivityReviewPrescriptions extends BaseActivity {

    /**
     * Starts this screen with the prescription serialized into the prescriptions extra, which
     * readExtras parses back.
     */
    public static final Launcher LAUNCHER = new Launcher();

    private DoctorAssistedPrescriptions prescriptions;
    /**
     * Set from CaSignHelper in confirm only when CA signing is required; otherwise it keeps the
     * empty start value.
     */
    private String caId = "";

    @Override
    protected void readExtras(Intent intent) {
        prescriptions = new Gson().fromJson(intent.getStringExtra("prescriptions"), DoctorAssistedPrescriptions.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(this).inflate(R.layout.layout_base_title, root, true);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding and line spacing on this screen are raw pixel values.
        content.setPadding(32, 16, 32, 16);
        addLine(content, "患者", prescriptions.getUsrPersonalName());
        addLine(content, "性别", prescriptions.getSex());
        // A null age is passed as null so that addLine shows an empty value instead of "null岁".
        addLine(content, "年龄", prescriptions.getAge() != null ? prescriptions.getAge() + "岁" : null);
        addLine(content, "诊断", prescriptions.getDisNames());
        List drugs = prescriptions.getList();
        // Each drug goes on its own line, using the string form of the element; a null list shows
        // nothing.
        addLine(content, "药品", drugs != null ? TextUtils.join("\n", drugs) : "");
        addLine(content, "医助", prescriptions.getYzName());
        addLine(content, "状态", getString(prescriptions.getStatusLabelId()));
        Button confirmButton = new Button(this);
        confirmButton.setText("验证确认");
        confirmButton.setOnClickListener(v -> confirm());
        content.addView(confirmButton);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        setTitleText("审核处方");
    }

    private void addLine(LinearLayout content, String label, String value) {
        TextView line = new TextView(this);
        line.setText(label + "    " + (value != null ? value : ""));
        line.setPadding(0, 16, 0, 16);
        content.addView(line);
    }

    private void confirm() {
        if (AccountManager.needCaSign()) {
            caId = CaSignHelper.getCaId(this);
            // An empty id sends the flow to requestCaSign, and this tap then issues nothing.
            if (caId.length() == 0) {
                requestCaSign();
                return;
            }
        }
        issuePrescription();
    }

    /**
     * 获取CA签名密钥信息后进行CA认证
     */
    private void requestCaSign() {
        ApiClient.getInstance()
                .getService()
                .getCaSignCdKey(AccountManager.getAccountId())
                .compose(RxSchedulers.applySchedulers())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<CaSignCdKeyBModel>(this, true) {
                    @Override
                    protected void onResult(CaSignCdKeyBModel result) {
                        // The registration outcome goes to CaRegisterListener; nothing in this
                        // method issues the prescription afterwards.
                        CaSignHelper.register(ActivityReviewPrescriptions.this, result, new CaRegisterListener());
                    }
                });
    }

    /**
     * 开具处方, 得到需要签名的任务
     */
    private void issuePrescription() {
        ApiClient.getInstance()
                .getService()
                .postWesternRecipe(new Gson().toJson(new PrescriptionParamsMap(prescriptions)))
                .compose(RxSchedulers.applySchedulers())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<SendRecipeModel>(this, true) {
                    @Override
                    protected void onResult(SendRecipeModel result) {
                        signPrescription(result);
                    }
                });
    }

    private void signPrescription(SendRecipeModel result) {
        // An empty or missing job id skips signing and opens the issued screen with an empty sign
        // value.
        if (TextUtils.isEmpty(result.getCaSignJobId())) {
            bridgeRecipeSent("");
            return;
        }
        // Signing uses the caId set in confirm. Both callbacks move to the UI thread with
        // runOnUiThread before uploading, because the API call and its observer are set up from
        // there.
        CaSignHelper.sign(this, caId, result.getCaSignJobId(), new CaSignCallBack() {
            @Override
            public void onSuccess(String signCert, String signResult) {
                runOnUiThread(() -> uploadSignResult(1, signCert, signResult));
            }

            @Override
            public void onError(String code, String msg) {
                // A failure is still reported, as signType 0 with an empty certificate and result;
                // success sends signType 1 with both values.
                runOnUiThread(() -> uploadSignResult(0, "", ""));
            }
        });
    }

    /**
     * 上传签名结果
     */
    private void uploadSignResult(int signType, String signCert, String signResult) {
        ApiClient.getInstance()
                .getService()
                .uploadSignResult(AccountManager.getAccountId(), signType, signCert, signResult)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindLifecycle())
                .subscribe(new SignResultCallback(signType, this, signResult, this));
    }

    /**
     * 处方已开具
     */
    public void bridgeRecipeSent(String signValue) {
        // Finishing after the launch removes this screen, so pressing back on the issued page does
        // not return to the review.
        ActivityPharmacistReview.launcher.launch(this, signValue);
        finish();
    }

    public static final class Launcher {
        private Launcher() {
        }

        public void launch(Activity activity, DoctorAssistedPrescriptions prescriptions) {
            Intent intent = new Intent(activity, ActivityReviewPrescriptions.class);
            intent.putExtra("prescriptions", new Gson().toJson(prescriptions));
            activity.startActivity(intent);
        }
    }
}
