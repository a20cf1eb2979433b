/*
 * Edits the medical record of one order. Once the view exists it loads any saved record for the
 * order and fills the form. The doctor can also fill the form from a template picked in
 * CaseModelListActivity. Saving checks the required fields, posts every shown field with the
 * doctor and order ids, and adds the record id when one was loaded. It then reports completion
 * through WriteCaseListener, and the optional skip button reports completion without saving. The
 * form is built in code, and its fields depend on the isTcm and isMale arguments.
 */
package com.welbebex.doctor.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.welbebex.doctor.fragment.BaseFragment;
import com.welbebex.doctor.model.CaseModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.ToastUtil;

/**
 * 填写病历: 读出订单已有的病历, 医生填写或套用病例模板后保存到该订单; 可"跳过"直接开处方
 */
public final class WriteCaseFragment extends BaseFragment {

    /**
     * Its only method creates the fragment without a skip button.
     */
    public static final Factory FACTORY = new Factory();

    private String orderId;
    private boolean isTcm;
    private boolean isMale;
    private boolean displaySkip;
    /**
     * Set only by loadCase when the order already has a record. When it is set, saveCase sends it
     * as "id"; otherwise the save carries no id.
     */
    private String caseId;
    /**
     * May be null, and onDone then does nothing.
     */
    private WriteCaseListener writeCaseListener;
    /** 参数名 -> 输入框, 参数名与 CaseModel 的字段名一致 */
    private final Map<String, EditText> fields = new LinkedHashMap<>();
    /**
     * Maps field key to display label, only for fields added as required; saveCase uses the label
     * in its prompt.
     */
    private final Map<String, String> requiredLabels = new HashMap<>();
    /**
     * Registered during field initialization, before the fragment is created, as
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> templateLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onTemplatePicked);

    /**
     * Arguments go in a Bundle so they survive fragment re-creation; onCreate reads them back.
     */
    public static WriteCaseFragment newInstanceWithSkip(String orderId, boolean isTcm, boolean isMale, boolean displaySkip) {
        WriteCaseFragment fragment = new WriteCaseFragment();
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putBoolean("isTcm", isTcm);
        args.putBoolean("isMale", isMale);
        args.putBoolean("displaySkip", displaySkip);
        fragment.setArguments(args);
        return fragment;
    }

    public void setWriteCaseListener(WriteCaseListener writeCaseListener) {
        this.writeCaseListener = writeCaseListener;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreateView is overridden and builds the view in code, so no layout
        // is inflated from this id.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment has no arguments, so create it through
        // newInstanceWithSkip or Factory.
        Bundle args = requireArguments();
        orderId = args.getString("orderId");
        isTcm = args.getBoolean("isTcm");
        isMale = args.getBoolean("isMale");
        displaySkip = args.getBoolean("displaySkip");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 16, 32, 16);

        LinearLayout header = new LinearLayout(getContext());
        TextView title = new TextView(getContext());
        title.setText("填写病历");
        title.setTextSize(18);
        // A width of 0 with weight 1 lets the title take the rest of the row, which pushes the
        // template button to the right edge.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button templateButton = new Button(getContext());
        templateButton.setText("病例模板");
        templateButton.setOnClickListener(v -> templateLauncher.launch(new Intent(getContext(), CaseModelListActivity.class)));
        header.addView(templateButton);
        content.addView(header);

        // onCreateView can run again for the same fragment, so EditTexts left from an earlier view
        // must not stay in the map.
        fields.clear();
        addField(content, "cheifcomplaint", "主诉", true);
        addField(content, "historypresentillness", "现病史", true);
        addField(content, "pastdiseasehistory", "既往史", true);
        addField(content, "allergichistory", "过敏史", false);
        // The menstrual history field is added only when isMale is false, and the four-diagnostics
        // field only for TCM. setField skips a field that is absent, and the save leaves it out.
        if (!isMale) {
            addField(content, "menstruationhistory", "月经史", false);
        }
        addField(content, "obstetricalhistory", "婚育史", false);
        addField(content, "familyhistory", "家族史", false);
        addField(content, "smokehistory", "吸烟史", false);
        addField(content, "alcoholhistory", "饮酒史", false);
        addField(content, "inoculationhistory", "接种史", false);
        addField(content, "otherhistory", "其他病史", false);
        if (isTcm) {
            addField(content, "tcmfourdiagnostic", "四诊描述", true);
        }
        addField(content, "diagnosisopinion", "诊断意见", false);
        addField(content, "diagnosisTreatment", "诊断与处理", false);

        Button saveButton = new Button(getContext());
        saveButton.setText("保存");
        saveButton.setOnClickListener(v -> saveCase());
        content.addView(saveButton);
        // Skip ends through the same onDone as a successful save, but sends nothing.
        if (displaySkip) {
            Button skipButton = new Button(getContext());
            skipButton.setText("跳过");
            skipButton.setOnClickListener(v -> onDone());
            content.addView(skipButton);
        }

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(content);
        return scrollView;
    }

    /**
     * Required fields get a trailing asterisk. The key is both the map key and the parameter name
     * sent on save, so renaming it changes the request.
     */
    private void addField(LinearLayout content, String key, String label, boolean required) {
        TextView labelView = new TextView(getContext());
        labelView.setText(required ? label + " *" : label);
        content.addView(labelView);
        EditText edit = new EditText(getContext());
        edit.setHint("请输入" + label);
        content.addView(edit);
        // fields is a LinkedHashMap, so saveCase checks fields in on-screen order and prompts for
        // the first empty required one.
        fields.put(key, edit);
        if (required) {
            requiredLabels.put(key, label);
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Runs from BaseFragment.onViewCreated, after onCreateView has filled fields, so fillCase
        // can find the EditTexts.
        loadCase();
    }

    /**
     * 读出该订单已写的病历
     */
    private void loadCase() {
        ApiClient.getInstance().getApiService().getCaseModel(orderId)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<CaseModel>(getActivity()) {
                    @Override
                    protected void onSuccess(CaseModel model) {
                        // A null model leaves the form blank and caseId unset.
                        if (model != null) {
                            caseId = model.getId();
                            fillCase(model);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        // 订单还没有病历时从空白开始写
                    }
                });
    }

    private void onTemplatePicked(ActivityResult result) {
        // A cancelled or empty result from the template screen changes nothing.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        // A template fills the fields but leaves caseId alone, so the next save still targets the
        // order's existing record.
        CaseModel model = (CaseModel) result.getData().getSerializableExtra("case");
        if (model != null) {
            fillCase(model);
        }
    }

    /**
     * Keys missing from fields are skipped by setField. A null value keeps the field's current
     * text, while an empty string clears it.
     */
    private void fillCase(CaseModel model) {
        setField("cheifcomplaint", model.getChiefComplaint());
        setField("historypresentillness", model.getHistoryPresentIllness());
        setField("pastdiseasehistory", model.getPastDiseaseHistory());
        setField("allergichistory", model.getAllergicHistory());
        setField("menstruationhistory", model.getMenstruationHistory());
        setField("obstetricalhistory", model.getObstetricalHistory());
        setField("familyhistory", model.getFamilyHistory());
        setField("smokehistory", model.getSmokeHistory());
        setField("alcoholhistory", model.getAlcoholHistory());
        setField("inoculationhistory", model.getInoculationHistory());
        setField("otherhistory", model.getOtherHistory());
        setField("tcmfourdiagnostic", model.getTcmFourDiagnostic());
        setField("diagnosisopinion", model.getDiagnosisOpinion());
        setField("diagnosisTreatment", model.getDiagnosisTreatment());
    }

    private void setField(String key, String value) {
        EditText edit = fields.get(key);
        if (edit != null && value != null) {
            edit.setText(value);
        }
    }

    private void saveCase() {
        // Every shown field is sent trimmed, with an empty optional field sent as "". Validation
        // stops at the first empty required field, before any request is made.
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, EditText> field : fields.entrySet()) {
            String value = field.getValue().getText().toString().trim();
            // For example, a chief complaint of "   " trims to "", shows "请输入主诉" and returns
            // without saving.
            if (value.length() == 0 && requiredLabels.containsKey(field.getKey())) {
                ToastUtil.show("请输入" + requiredLabels.get(field.getKey()));
                return;
            }
            params.put(field.getKey(), value);
        }
        // The doctor id comes from AccountManager and the order id from the arguments.
        params.put("medDocId", AccountManager.getDocId());
        params.put("orderId", orderId);
        if (!TextUtils.isEmpty(caseId)) {
            params.put("id", caseId);
        }
        ApiClient.getInstance().getApiService().saveCase(params)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<CaseModel>(getActivity(), true) {
                    @Override
                    protected void onSuccess(CaseModel model) {
                        ToastUtil.show("保存成功");
                        // Only onSuccess calls onDone here, so the listener hears only about saves
                        // that succeeded.
                        onDone();
                    }
                });
    }

    private void onDone() {
        if (writeCaseListener != null) {
            writeCaseListener.onWriteCaseDone();
        }
    }

    /**
     * Implemented by the host, which is told after a successful save or a skip.
     */
    public interface WriteCaseListener {
        void onWriteCaseDone();
    }

    public static final class Factory {
        private Factory() {
        }

        public WriteCaseFragment newInstance(String orderId, boolean isTcm, boolean isMale) {
            return newInstanceWithSkip(orderId, isTcm, isMale, false);
        }
    }
}
