/*
 * Shows one prescription in full and, when allowed, lets the doctor show a payment QR code for it.
 * start() passes the recipe id, and initData reads it. initView attaches the drug list adapter and
 * calls loadDetail; the fetched SuggestDetailModel is stored and drawn by bindDetail, which shows
 * optional sections only when their data is present. When the audit status is 1 and receipts are
 * enabled, the title's right text opens a pay-channel dialog. The chosen channel requests a WeChat
 * or Alipay payment URL, and showQrCode renders that URL to a cached image shown in a dialog.
 */
package com.welbebex.doctor.recipe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.activity.PrescricbeActivity;
import com.welbebex.doctor.dialog.MoneyReceivingQRCodeDialog;
import com.welbebex.doctor.model.DrugModel;
import com.welbebex.doctor.model.QRCodeUrl;
import com.welbebex.doctor.model.SuggestDetailModel;
import com.welbebex.doctor.view.MyListView;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import adapter.DrugAdapter;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.AppConfig;
import util.DensityUtil;
import util.Logger;
import util.ToastUtil;
import util.ViewUtil;

import account.AccountManager;
import kotlin.collections.CollectionsKt;

public final class RecipeDetailActivity extends BaseActivity {
    private SuggestDetailModel suggestDetail;
    /**
     * Read from the recipeId extra; 0 counts as missing and closes the screen.
     */
    private int recipeId;

    private DrugAdapter drugAdapter;
    /**
     * Shared with drugAdapter, which initView creates over this list, so bindDetail fills it in
     * place.
     */
    private ArrayList drugs = new ArrayList();

    /**
     * Holds the static start logic; the null passed here is only the constructor marker, which is
     * ignored.
     */
    public static final Companion Companion = new Companion(null);

    public static void start(Activity activity, int recipeId) {
        Companion.start(activity, recipeId);
    }

    private final String getDrugSummary() {
        // With no drugs the summary is an empty string.
        if (this.drugs.isEmpty()) {
            return "";
        }
        // Example: drugs A with num 10 and B with num 5 give "A *10g\t\tB *5g\t\t", with two tabs
        // after every entry, including the last.
        StringBuilder stringBuilder = new StringBuilder();
        // Unchecked cast: the raw list is assumed to hold only DrugModel.Drug items.
        for (DrugModel.Drug drug : (ArrayList<DrugModel.Drug>) this.drugs) {
            stringBuilder.append(drug.getDrugName()).append(" *").append(drug.getNum()).append("g").append("\t\t");
        }
        String bigStr = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(bigStr, "stringBuilder.toString()");
        return bigStr;
    }

    private final void loadDetail() {
        // suggestDetail is set before bindDetail runs, so the activity keeps the last fetched
        // record.
        ApiClient.getInstance().getService().getRecipeDetail(this.recipeId)
                .compose(RxSchedulers.io())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<SuggestDetailModel>(this) {
                    @Override
                    protected void onSuccess(SuggestDetailModel result) {
                        handleResult(result);
                    }

                    protected void handleResult(SuggestDetailModel result) {
                        Intrinsics.checkNotNullParameter(result, "result");
                        RecipeDetailActivity.this.suggestDetail = result;
                        RecipeDetailActivity.this.bindDetail(result);
                    }
                });
    }

    private final void bindDetail(SuggestDetailModel result) {
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        // Name, sex and age are joined with full-width spaces.
        String name = result.getTreatName() + "　" + result.getTreatSex() + "　" + result.getTreatAge();
        tvName.setText(name);
        ((TextView) findViewById(R.id.tv_patient_record_id)).setText(result.getUsrPersonId());
        ((TextView) findViewById(R.id.tv_recipe_id)).setText(result.getRecipeCode());
        ((TextView) findViewById(R.id.tv_department)).setText(result.getDeptName());
        // The pattern writes year, month and day, each followed by its Chinese unit character.
        String time = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(result.getSendDate());
        ((TextView) findViewById(R.id.tv_time)).setText(time);
        ((TextView) findViewById(R.id.tv_doctor_id)).setText("医生ID:  " + result.getDoctorId());
        ((TextView) findViewById(R.id.tv_doctor_name)).setText("诊断医师:  " + result.getDoctorName() + "     " + "处方医师:  " + result.getRecipeDocName());
        ((TextView) findViewById(R.id.tv_patient_mobile)).setText(result.getTel());
        //  if has any advice, set it
        if (!TextUtils.isEmpty(result.getEntrustDoc())) {
            // When there is no advice, this view is left as the layout defines it.
            TextView tvAdvice = (TextView) findViewById(R.id.tv_advice);
            tvAdvice.setText(result.getEntrustDoc());
        }
        //  set Diagnose
        if(result.getDiseaInfo() !=null && result.getDiseaInfo().size()>0){
            // Joins every diagnosis name with commas, with no prefix, no suffix and no limit (-1),
            // so names A and B give "A,B"; the "..." marker applies only when a limit cuts the
            // list.
            String tmp = CollectionsKt.joinToString(result.getDiseaInfo(), ",", "", "", -1, "...", DiagnoseNameMapper.INSTANCE);
            ((TextView)findViewById(R.id.tv_diagnose)).setText(tmp);
        }else{
            // With no diagnoses the whole diagnose row is hidden rather than left blank.
            LinearLayout llDiagnose = (LinearLayout) findViewById(R.id.ll_diagnose);
            llDiagnose.setVisibility(View.GONE);
        }
        //  set TCM diagnose
        if (!(result.getDisNames() == null || result.getDisNames().length() == 0)) {
            // Each of the three TCM rows is made visible only when its text is non-empty;
            // otherwise it stays as the layout sets it.
            LinearLayout llTCMDiagnose = (LinearLayout) findViewById(R.id.ll_tcm_diagnose);
            llTCMDiagnose.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_tcm_diagnose)).setText(result.getDisNames());
        }
        //  set TCM discriminate
        if (!(result.getSymNames() == null || result.getSymNames().length() == 0)) {
            LinearLayout llTCMDiscriminate =(LinearLayout) findViewById(R.id.ll_tcm_discriminate);
            llTCMDiscriminate.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_tcm_discriminate)).setText(result.getSymNames());
        }
        //  set tcm cure
        if (!(result.getTheNames() == null || result.getTheNames().length() == 0)) {
            LinearLayout llTCMCure = (LinearLayout) findViewById(R.id.ll_tcm_cure);
            llTCMCure.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_tcm_cure)).setText(result.getTheNames());
        }
        // set symptom description
        if (!(result.getDisease() == null || result.getDisease().length() == 0)) {
            // The symptom row is shown only for non-empty text, and checkNotNullExpressionValue
            // throws if the layout lacks the view.
            View symptomsView = findViewById(R.id.ll_symptoms_described);
            Intrinsics.checkNotNullExpressionValue(symptomsView, "findViewById<LinearLayou…id.ll_symptoms_described)");
            ViewUtil.show(symptomsView);
            ((TextView) findViewById(R.id.tv_symptoms_described)).setText(result.getDisease());
        }
        // set TCM dose
        if (result.getRecipeNumber() != 0) {
            ((TextView) findViewById(R.id.tv_tcm_dose)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_tcm_dose)).setText(result.getRecipeNumber() + "剂");
        }
        // set Tcm use method
        if (!(result.getDrugDosages() == null || result.getDrugDosages().length() == 0)) {
            // The usage block appears only when dosage, frequency, days and route are all
            // non-empty; if any one is missing, none of the four lines is shown.
            if (!(result.getDrugFrequencys() == null || result.getDrugFrequencys().length() == 0)) {
                if (!(result.getUseTimes() == null || result.getUseTimes().length() == 0)) {
                    if (!(result.getDrugRoutes() == null || result.getDrugRoutes().length() == 0)) {
                        ((LinearLayout) findViewById(R.id.rl_tcm_drug_usage)).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_use_days)).setText("执行天数: " + result.getUseTimes());
                        ((TextView) findViewById(R.id.tv_use_method)).setText("给药途径: " + result.getDrugRoutes());
                        ((TextView) findViewById(R.id.tv_use_frequency)).setText("执行频次: " + result.getDrugFrequencys());
                        ((TextView) findViewById(R.id.tv_use_dosage)).setText("单次给药剂量: " + result.getDrugDosages());
                    }
                }

            }

        }
        // set drugs
        if (result.getDoctorNormalRecipeDrug() != null && result.getDoctorNormalRecipeDrug().size() > 0) {
            // Appends to the list the adapter already wraps, so the drugs reach DrugAdapter
            // without a new adapter.
            drugs.addAll(result.getDoctorNormalRecipeDrug());
            // type 2 is a TCM recipe: show the drugs as text instead of the list
            if (result.getDrugBrandId()== 2) {
                // For brand id 2 the list is hidden and the drugs appear as one line of text from
                // getDrugSummary; any other id refreshes the list and scrolls the page back to the
                // top.
                View drugView = findViewById(R.id.lv_drug);
                Intrinsics.checkNotNullExpressionValue(drugView, "findViewById<MyListView>(R.id.lv_drug)");
                ViewUtil.hide(drugView);
                drugView = findViewById(R.id.tv_tcm_drugs);
                Intrinsics.checkNotNullExpressionValue(drugView, "findViewById<TextView>(R.id.tv_tcm_drugs)");
                ViewUtil.show(drugView);
                ((TextView) findViewById(R.id.tv_tcm_drugs)).setText(getDrugSummary());
            } else {
                drugAdapter.notifyDataSetChanged();
                ((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
            }
        }
        // set hospital
        if (!(result.getDoctorHospital() == null || result.getDoctorHospital().length() == 0)) {
            ((TextView) findViewById(R.id.tv_hospital)).setText("医院:  " + result.getDoctorHospital());
        } else {
            // With no hospital the text view is hidden; checkNotNull throws if the layout has no
            // tv_hospital.
            View hospitalView = findViewById(R.id.tv_hospital);
            Intrinsics.checkNotNull(hospitalView);
            TextView tvHospital = (TextView) hospitalView;
            tvHospital.setVisibility(View.GONE);
        }
        // set receipt action
        if (result.getAuditStatus() == 1) {
            // show receiptCode
            if (AccountManager.isReceiptEnabled()) {
                ((TextView) findViewById(R.id.tv_right)).setText("收款码");
                ((TextView) findViewById(R.id.tv_right)).setOnClickListener((v) -> {
                    // Attached only when the audit status is 1 and receipts are enabled; otherwise
                    // tv_right gets neither the text nor a click handler.
                    RecipeDetailActivity.onRepayClick(this, v);
                });
            }
        }
        // set drugTotalFee
        if (!(result.getDrugTotalFee() == 0.0)) {
            // A fee of exactly 0.0 leaves the line untouched; a fee of 12.5 would show as
            // "药费合计:12.5元".
            View totalFeeView = findViewById(R.id.tv_drug_total_fee);
            Intrinsics.checkNotNullExpressionValue(totalFeeView, "findViewById<TextView>(R.id.tv_drug_total_fee)");
            ViewUtil.show(totalFeeView);
            ((TextView) findViewById(R.id.tv_drug_total_fee)).setText("药费合计:" + result.getDrugTotalFee() + "元");
        }

    }

    private final void showPayChannelDialog() {
        // Index 0 is WeChat and index 1 is Alipay, and onPayChannelSelected relies on this order.
        String[] items = new String[]{"微信", "支付宝"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setItems((CharSequence[]) items, (dialog, which) -> RecipeDetailActivity.onPayChannelSelected(this, dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private static final void onPayChannelSelected(RecipeDetailActivity activity, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        dialog.dismiss();
        // Any index other than 0 goes to Alipay, which with two items means index 1.
        if (which == 0) {
            activity.getWechatQrCode();
        } else {
            activity.getAlipayQrCode();
        }
    }

    private final void showQrCode(String encodeUrl, String payType) {
        String cachePath = this.getCacheDir().getAbsolutePath();
        // For recipe 42 and pay type "wx" the path is the cache dir plus "42_wxqrcode.jpg", so
        // each recipe and channel has its own file.
        String qrCodeFileName =cachePath + File.separator + this.recipeId + "_" + payType + "qrcode.jpg";
        File file = new File(qrCodeFileName);
        // An existing file at this path is removed before a new code is created with the same
        // name.
        if (file.exists()) {
            file.delete();
        }
        // The code is a 245 dp square, converted to pixels for this screen.
        Bitmap bitmap = EncodingUtils.createQRCode(encodeUrl, DensityUtil.dp2px(245.0F), DensityUtil.dp2px(245.0F), null, qrCodeFileName);
        // A null bitmap means no code was made, so a toast is shown instead of the dialog.
        if (bitmap != null) {
            MoneyReceivingQRCodeDialog.FACTORY.newInstance(payType, bitmap).show(this.getSupportFragmentManager(), "qrCodeFragment");
        } else {
            ToastUtil.showToast("收款码生成失败,请稍后再试");
        }

    }

    private final void getWechatQrCode() {
        ApiClient.getInstance().getService().getWechatQrCode(String.valueOf(this.recipeId))
                .compose(RxSchedulers.io())
                .compose(this.bindLifecycle())
                .subscribe(new ApiObserver<QRCodeUrl>(this, true) {
                    @Override
                    protected void onSuccess(QRCodeUrl result) {
                        this.handleResult(result);
                    }

                    protected void handleResult(QRCodeUrl result) {
                        Intrinsics.checkNotNullParameter(result, "result");
                        // WeChat reports success with the code "SUCCESS"; any other code shows a
                        // failure toast.
                        if (Intrinsics.areEqual(result.getCode(), "SUCCESS")) {
                            RecipeDetailActivity.this.showQrCode(result.getCode_url(), "wx");
                        } else {
                            ToastUtil.showToast("获取收款信息失败,请稍后再试");
                        }

                    }
                });
    }

    private final void getAlipayQrCode() {
        ApiClient.getInstance().getService().getAlipayQrCode(String.valueOf(this.recipeId))
                .compose(RxSchedulers.io())
                .compose(this.bindLifecycle())
                .subscribe(new ApiObserver<QRCodeUrl>(this, true) {
                    @Override
                    protected void onSuccess(QRCodeUrl result) {
                        this.handleResult(result);
                    }

                    protected void handleResult(QRCodeUrl result) {
                        Intrinsics.checkNotNullParameter(result, "result");
                        // Alipay's success code here is "10000", unlike WeChat's "SUCCESS".
                        if (Intrinsics.areEqual(result.getCode(), "10000")) {
                            RecipeDetailActivity.this.showQrCode(result.getCode_url(), "zfb");
                        } else {
                            ToastUtil.showToast("获取收款信息失败,请稍后再试");
                        }

                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_suggest_detail;
    }

    @Override
    protected void initData(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.recipeId = intent.getIntExtra("recipeId", 0);
        // Without a usable recipe id the screen closes itself.
        if (this.recipeId == 0){
            this.finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Logger.debug("dev", "RecipeDetailActivity   initViews");
        setTitleText("处方详情");
        // The adapter wraps drugs before loading starts, so bindDetail only has to add to the list
        // and notify.
        drugAdapter = new DrugAdapter(context, drugs, R.layout.listitem_doctor_suggest, false);
        ((MyListView) findViewById(R.id.lv_drug)).setAdapter(drugAdapter);
        TextView tvRepayCode = (TextView) findViewById(R.id.tv_goto_repaycode);
        // The repay-code link is shown and made clickable only when repay is enabled; a tap opens
        // PrescricbeActivity for this recipe.
        if (AppConfig.isRepayEnabled()) {
            tvRepayCode.setVisibility(View.VISIBLE);
            tvRepayCode.setOnClickListener((v) -> {
                RecipeDetailActivity.openPrescription(this, v);
            });
        }
        loadDetail();
    }

    private static final void openPrescription(RecipeDetailActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PrescricbeActivity.launcher.start(activity, String.valueOf(activity.recipeId), false);
    }

    private static final void onRepayClick(RecipeDetailActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.showPayChannelDialog();
    }

    public static final class Companion {
        /**
         * Builds the intent with the recipeId extra that initData later reads.
         */
        public final void start(Activity activity, int recipeId) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intent intent = new Intent(activity, RecipeDetailActivity.class);
            intent.putExtra("recipeId", recipeId);
            activity.startActivity(intent);
        }

        private Companion() {
        }

        /**
         * The marker is ignored; this public constructor lets the static Companion field be built
         * while the no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
