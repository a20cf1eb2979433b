/*
 * Fills in and saves a case template form. An optional CaseModel passed under the "case" extra
 * prefills the fields, and the save button validates the trimmed field text and posts it through
 * ApiClient's saveCase. Which sections are visible and which fields are required depend on
 * AppConfig.isTcmMode() and AppConfig.isWesternMode(), which are checked both when the views are
 * set up and again at save time. If a case was passed in, its id is sent with the request. On
 * success the returned CaseModel replaces the "case" extra on this activity's intent, and that
 * intent goes back to the caller as an OK result before the activity finishes.
 */
package com.welbebex.doctor.recipe;

import account.AccountManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.model.CaseModel;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.AppConfig;
import util.ToastUtil;
import util.ViewUtil;

public final class SaveCaseActivity extends BaseActivity {
    /**
     * Reads the "case" extra only on first access, after the activity is running. The outcome is
     * cached, null included, so getCase() returns the same object in initViews and on every later
     * save.
     */
    private final Lazy caseLazy = LazyKt.lazy(new CaseLoader(this, "case"));

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_save_case;
    }

    private final CaseModel getCase() {
        return (CaseModel) this.caseLazy.getValue();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("病例模板");
        // In TCM mode the common section is hidden and the TCM section shown. This test is
        // independent of the western-mode test below, so both may apply.
        if (AppConfig.isTcmMode()) {
            View commonLayout = findViewById(R.id.ll_common);
            Intrinsics.checkNotNullExpressionValue(commonLayout, "findViewById<LinearLayout>(R.id.ll_common)");
            ViewUtil.hide(commonLayout);
            View tcmLayout = findViewById(R.id.ll_tcm);
            Intrinsics.checkNotNullExpressionValue(tcmLayout, "findViewById<LinearLayout>(R.id.ll_tcm)");
            ViewUtil.show(tcmLayout);
        }
        // Outside western mode the three must markers are hidden. In western mode the seven
        // history label/field pairs from allergic to obstetrical are set to GONE (8) and the
        // other-history pair to VISIBLE (0), which is why saveCase fills blank histories with
        // defaults in that mode instead of demanding them.
        if (!AppConfig.isWesternMode()) {
            View mustMark1 = findViewById(R.id.must_1);
            Intrinsics.checkNotNullExpressionValue(mustMark1, "findViewById<TextView>(R.id.must_1)");
            ViewUtil.hide(mustMark1);
            View mustMark2 = findViewById(R.id.must_2);
            Intrinsics.checkNotNullExpressionValue(mustMark2, "findViewById<TextView>(R.id.must_2)");
            ViewUtil.hide(mustMark2);
            View mustMark3 = findViewById(R.id.must_3);
            Intrinsics.checkNotNullExpressionValue(mustMark3, "findViewById<TextView>(R.id.must_3)");
            ViewUtil.hide(mustMark3);
        } else {
            ((TextView) findViewById(R.id.textAllergicHistory)).setVisibility(8);
            ((EditText) findViewById(R.id.et_allergic_history)).setVisibility(8);
            ((TextView) findViewById(R.id.tv_menstrual_history)).setVisibility(8);
            ((EditText) findViewById(R.id.et_menstrual_history)).setVisibility(8);
            ((TextView) findViewById(R.id.textDrinkingHistory)).setVisibility(8);
            ((EditText) findViewById(R.id.et_drinking_history)).setVisibility(8);
            ((TextView) findViewById(R.id.textSmokingHistory)).setVisibility(8);
            ((EditText) findViewById(R.id.et_smoking_history)).setVisibility(8);
            ((TextView) findViewById(R.id.textFamilyHistory)).setVisibility(8);
            ((EditText) findViewById(R.id.et_family_history)).setVisibility(8);
            ((TextView) findViewById(R.id.textInoculationHistory)).setVisibility(8);
            ((EditText) findViewById(R.id.et_inoculation_history)).setVisibility(8);
            ((TextView) findViewById(R.id.textObstericalHistory)).setVisibility(8);
            ((EditText) findViewById(R.id.et_obsterical_history)).setVisibility(8);
            ((TextView) findViewById(R.id.textOtherHistory)).setVisibility(0);
            ((EditText) findViewById(R.id.editOtherHistory)).setVisibility(0);
        }
        // Prefilling writes every field, including fields hidden above, so a loaded case's values
        // for hidden histories carry over unchanged into the next save. With no case passed in,
        // the form starts blank.
        CaseModel mCase = getCase();
        if (mCase != null) {
            ((EditText) findViewById(R.id.et_model_name)).setText(mCase.getTitle());
            ((EditText) findViewById(R.id.et_model_remark)).setText(mCase.getRemark());
            ((EditText) findViewById(R.id.et_complain_of)).setText(mCase.getChiefComplaint());
            ((EditText) findViewById(R.id.et_phi)).setText(mCase.getHistoryPresentIllness());
            ((EditText) findViewById(R.id.et_past_history)).setText(mCase.getPastDiseaseHistory());
            ((EditText) findViewById(R.id.et_allergic_history)).setText(mCase.getAllergicHistory());
            ((EditText) findViewById(R.id.et_menstrual_history)).setText(mCase.getMenstruationHistory());
            ((EditText) findViewById(R.id.et_drinking_history)).setText(mCase.getAlcoholHistory());
            ((EditText) findViewById(R.id.et_smoking_history)).setText(mCase.getSmokeHistory());
            ((EditText) findViewById(R.id.et_family_history)).setText(mCase.getFamilyHistory());
            ((EditText) findViewById(R.id.et_inoculation_history)).setText(mCase.getInoculationHistory());
            ((EditText) findViewById(R.id.et_obsterical_history)).setText(mCase.getObstetricalHistory());
            ((EditText) findViewById(R.id.et_four_diagnose_description)).setText(mCase.getTcmFourDiagnostic());
            ((EditText) findViewById(R.id.editOtherHistory)).setText(mCase.getOtherHistory());
        }
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(view -> onSaveClick(this, view));
    }

    /**
     * Click target for the save button. It only forwards to saveCase, which does all the
     * validation and sending.
     */
    private static final void onSaveClick(SaveCaseActivity saveCaseActivity, View view) {
        Intrinsics.checkNotNullParameter(saveCaseActivity, "this$0");
        saveCaseActivity.saveCase();
    }

    /**
     * Reads all fourteen fields and checks them in a fixed order. It stops at the first failure
     * with a toast, so the user hears about one missing field at a time, and nothing is sent
     * unless every check passes.
     */
    private final void saveCase() {
        // Each value is trimmed before it is checked, so a title of "  Cold  " is saved as "Cold",
        // and a title made only of spaces becomes empty and fails the first check.
        String title = StringsKt.trim(((EditText) findViewById(R.id.et_model_name)).getText().toString()).toString();
        String remark = StringsKt.trim(((EditText) findViewById(R.id.et_model_remark)).getText().toString()).toString();
        String complaint = StringsKt.trim(((EditText) findViewById(R.id.et_complain_of)).getText().toString()).toString();
        String presentIllness = StringsKt.trim(((EditText) findViewById(R.id.et_phi)).getText().toString()).toString();
        String pastHistory = StringsKt.trim(((EditText) findViewById(R.id.et_past_history)).getText().toString()).toString();
        String allergicHistory = StringsKt.trim(((EditText) findViewById(R.id.et_allergic_history)).getText().toString()).toString();
        String menstrualHistory = StringsKt.trim(((EditText) findViewById(R.id.et_menstrual_history)).getText().toString()).toString();
        String drinkingHistory = StringsKt.trim(((EditText) findViewById(R.id.et_drinking_history)).getText().toString()).toString();
        String smokingHistory = StringsKt.trim(((EditText) findViewById(R.id.et_smoking_history)).getText().toString()).toString();
        String familyHistory = StringsKt.trim(((EditText) findViewById(R.id.et_family_history)).getText().toString()).toString();
        String inoculationHistory = StringsKt.trim(((EditText) findViewById(R.id.et_inoculation_history)).getText().toString()).toString();
        String obstetricalHistory = StringsKt.trim(((EditText) findViewById(R.id.et_obsterical_history)).getText().toString()).toString();
        String fourDiagnosis = StringsKt.trim(((EditText) findViewById(R.id.et_four_diagnose_description)).getText().toString()).toString();
        String otherHistory = StringsKt.trim(((EditText) findViewById(R.id.editOtherHistory)).getText().toString()).toString();
        // Title, remark, chief complaint, present illness and past history are required in every
        // mode, and they are checked before any mode-specific rule.
        if (title.length() == 0) {
            ToastUtil.show("请输入模板名称");
            return;
        } else if (remark.length() == 0) {
            ToastUtil.show("请输入模板备注");
            return;
        } else if (complaint.length() == 0) {
            ToastUtil.show("请输入主诉");
            return;
        } else if (presentIllness.length() == 0) {
            ToastUtil.show("请输入现病史");
            return;
        } else if (pastHistory.length() == 0) {
            ToastUtil.show("请输入过往史");
            return;
        } else if (AppConfig.isTcmMode()) {
            if (fourDiagnosis.length() == 0) {
                ToastUtil.show("请输入四诊描述");
                return;
            }
        } else if (AppConfig.isWesternMode()) {
            // Blank histories fall back to a default value instead of being required
            if (allergicHistory.length() == 0) {
                // Each blank history in this branch becomes the fixed text 无, so in western mode
                // none of these fields is ever sent empty.
                allergicHistory = "无";
            }
            if (menstrualHistory.length() == 0) {
                menstrualHistory = "无";
            }
            if (drinkingHistory.length() == 0) {
                drinkingHistory = "无";
            }
            if (smokingHistory.length() == 0) {
                smokingHistory = "无";
            }
            if (familyHistory.length() == 0) {
                familyHistory = "无";
            }
            if (inoculationHistory.length() == 0) {
                inoculationHistory = "无";
            }
            if (obstetricalHistory.length() == 0) {
                obstetricalHistory = "无";
            }
            // Other history works differently: a blank entry takes the trimmed hint text of its
            // own field, so whatever hint the layout shows becomes the saved value.
            if (otherHistory.length() == 0) {
                otherHistory = StringsKt.trim(((EditText) findViewById(R.id.editOtherHistory)).getHint().toString()).toString();
            }
        } else {
            // When neither mode check is true, every history is mandatory and is checked in the
            // order allergic, menstrual, drinking, smoking, family, inoculation, obstetrical.
            if (allergicHistory.length() == 0) {
                ToastUtil.show("请输入过敏史");
                return;
            }
            if (menstrualHistory.length() == 0) {
                ToastUtil.show("请输入月经史");
                return;
            }
            if (drinkingHistory.length() == 0) {
                ToastUtil.show("请输入饮酒史");
                return;
            }
            if (smokingHistory.length() == 0) {
                ToastUtil.show("请输入吸烟史");
                return;
            }
            if (familyHistory.length() == 0) {
                ToastUtil.show("请输入家族史");
                return;
            }
            if (inoculationHistory.length() == 0) {
                ToastUtil.show("请输入接种史");
                return;
            }
            if (obstetricalHistory.length() == 0) {
                ToastUtil.show("请输入婚育史");
                return;
            }
        }
        // Keys are sent exactly as spelled, so renaming one changes the request. tcmfourdiagnostic
        // is always included, even when empty outside TCM mode, and medDocId comes from
        // AccountManager.
        Map params = MapsKt.mutableMapOf(TuplesKt.to("medDocId", AccountManager.getDocId()), TuplesKt.to("title", title), TuplesKt.to("remark", remark), TuplesKt.to("cheifcomplaint", complaint), TuplesKt.to("historypresentillness", presentIllness), TuplesKt.to("pastdiseasehistory", pastHistory), TuplesKt.to("allergichistory", allergicHistory), TuplesKt.to("menstruationhistory", menstrualHistory), TuplesKt.to("alcoholhistory", drinkingHistory), TuplesKt.to("smokehistory", smokingHistory), TuplesKt.to("familyhistory", familyHistory), TuplesKt.to("inoculationhistory", inoculationHistory), TuplesKt.to("obstetricalhistory", obstetricalHistory), TuplesKt.to("tcmfourdiagnostic", fourDiagnosis));
        // The id key is added only when a case came in through the intent, so a request for a new
        // template has no id at all.
        if (getCase() != null) {
            CaseModel mCase = getCase();
            Intrinsics.checkNotNull(mCase);
            params.put("id", mCase.getId());
        }
        // otherhistory is sent only in western mode, the mode in which initViews explicitly makes
        // its field visible.
        if (AppConfig.isWesternMode()) {
            params.put("otherhistory", otherHistory);
        }
        // Only the success path is overridden in this ApiObserver, so every other outcome takes
        // ApiObserver's own behavior.
        ApiClient.getInstance().getService().saveCase(params).compose(RxSchedulers.ioToMain()).compose(bindToLifecycle()).subscribe(new ApiObserver(this, true) {
            @Override
            public void onSuccess(Object o) {
                // The payload is cast to CaseModel, so a payload of any other type throws
                // ClassCastException here.
                onSaved((CaseModel) o);
            }

            protected void onSaved(CaseModel result) {
                Intrinsics.checkNotNullParameter(result, "result");
                ToastUtil.show("保存成功");
                // The saved model goes back under the same "case" key the lazy loader reads. The
                // activity's own intent is then returned with RESULT_OK (-1), so the caller
                // receives the model the server returned.
                SaveCaseActivity.this.getIntent().putExtra("case", result);
                Activity activity = SaveCaseActivity.this;
                activity.setResult(-1, activity.getIntent());
                SaveCaseActivity.this.finish();
            }
        });
    }
}
