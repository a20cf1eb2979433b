/*
 * Lets the doctor pick an inspection item and the department that will carry it out, then returns
 * the choice to the calling screen. start() launches it for a result with the model and, in online
 * mode, also passes the diagnosis and the caller's Indent. Tapping the entry-name row opens
 * DiseaseSearchActivity, and onActivityResult loads the returned list into diseaseList and the
 * department spinner. The spinner keeps selectedDise in step with its position, and submitResult
 * copies the item and department into a new InspectListModel on the incoming intent before
 * finishing with RESULT_OK.
 */
package com.welbebex.doctor.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.activity.DiseaseSearchActivity;
import com.welbebex.doctor.bean.Indent;
import com.welbebex.doctor.model.InspectDise;
import com.welbebex.doctor.model.InspectDiseList;
import com.welbebex.doctor.model.InspectListModel;

import java.io.Serializable;
import java.util.ArrayList;

import util.AppConfig;

public class InspectIssueActivity extends BaseActivity {

    /**
     * Sent to the search screen after Integer.parseInt, so it must stay "0" or "1"; onApplyChecked
     * switches between them.
     */
    private String applyFlag = "0";
    private InspectDiseList diseaseList=new InspectDiseList();
    private InspectDise selectedDise;
    /**
     * Placeholder shown in the spinner until a search result replaces it with department names.
     */
    private String[] diseaseNames = new String[]{"请先填写项目名称"};

    RadioButton jianchaRadio;
    LinearLayout applicationTypeLayout;
    Button issueButton;
    LinearLayout entryNameLayout;
    TextView resultText;

    TextView chiefComplaintText;
    TextView diagnosisText;
    Spinner departmentSpinner;
    LinearLayout utLayout;

    /**
     * Rebuilt each time diseaseNames is replaced, because each adapter is created over one
     * particular array.
     */
    private ArrayAdapter spinnerAdapter;

    private void onIssueClicked(View view) {
        submitResult();
    }

    private void onEntryNameClicked(View view) {
        // The fixed searchType and the parsed applyFlag both go to the search screen, and its
        // answer arrives in onActivityResult.
        DiseaseSearchActivity.launch(this, this.searchType, Integer.parseInt(this.applyFlag));
    }

    public static void start(Activity context, InspectListModel model, String diagnosis, int reqCode) {
        Intent intent = new Intent(context, InspectIssueActivity.class);
        intent.putExtra("model", model);
        // The diagnosis and the Indent are forwarded only in online mode, where initView reads
        // them back to fill the chief-complaint and diagnosis fields.
        if (AppConfig.isOnlineMode()) {
            intent.putExtra("diagnosis", diagnosis);
            // 将上个页面的indent传入
            intent.putExtra(Indent.class.getName(), context.getIntent().getSerializableExtra(Indent.class.getName()));
        }
        context.startActivityForResult(intent, reqCode);
    }

    private void submitResult() {
        // Because the launching intent is reused, every extra the caller sent comes back with the
        // result, with "model" overwritten.
        Intent data = getIntent();
        // If no department was picked, the first one in the list is used. If there is no list at
        // all, the tap does nothing and the screen stays open.
        if (this.selectedDise == null) {
            if (this.diseaseList.getZxkslb() == null || this.diseaseList.getZxkslb().isEmpty()) {
                return;
            }
            this.selectedDise = (InspectDise) this.diseaseList.getZxkslb().get(0);
        }

        InspectListModel model = new InspectListModel();
        model.setId(this.diseaseList.getId());
        // Online, jcbwmc takes the sfxmmc value; offline, it takes jcbw.
        if (AppConfig.isOnlineMode()) {
            model.setJcbwmc(this.diseaseList.getSfxmmc());
        } else {
            model.setJcbwmc(this.diseaseList.getJcbw());
        }
        model.setKsdm(this.selectedDise.getKsdm());
        model.setKsmc(this.selectedDise.getKsmc());
        model.setSfxmdj(this.diseaseList.getSfxmdj());
        data.putExtra("model", model);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Fixed search type passed to DiseaseSearchActivity on every launch.
     */
    private int searchType = 5;

    private void bindListeners() {
        jianchaRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {InspectIssueActivity.this.onApplyChecked(buttonView, isChecked);});
        issueButton.setOnClickListener((view) -> {InspectIssueActivity.this.onIssueClicked(view);});
        entryNameLayout.setOnClickListener((view) -> {InspectIssueActivity.this.onEntryNameClicked(view);});

        // The adapter wraps the current diseaseNames array, which at first holds only the
        // placeholder.
        this.spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.diseaseNames);
        departmentSpinner.setAdapter(this.spinnerAdapter);
        departmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int pos, long id) {
                // The position maps straight to the zxkslb index, so the names array and the list
                // must stay in the same order, as onActivityResult builds them.
                if (InspectIssueActivity.this.diseaseList.getZxkslb() != null) {
                    InspectIssueActivity.this.selectedDise = (InspectDise) InspectIssueActivity.this.diseaseList.getZxkslb().get(pos);
                }

            }

            public void onNothingSelected(AdapterView parent) {
            }
        });
    }

    private void onApplyChecked(CompoundButton buttonView, boolean isChecked) {
        // Checked means flag "0" with the application-type section shown; unchecked means "1" with
        // it hidden.
        if (isChecked) {
            this.applyFlag = "0";
            this.applicationTypeLayout.setVisibility(View.VISIBLE);
        } else {
            this.applyFlag = "1";
            this.applicationTypeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection_issue;
    }

    @Override
    protected void initData(Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        jianchaRadio = (RadioButton) findViewById(R.id.rb_jiancha);
        applicationTypeLayout = (LinearLayout) findViewById(R.id.application_type);
        issueButton = (Button) findViewById(R.id.btn_issue);
        entryNameLayout = (LinearLayout) findViewById(R.id.entry_name);
        resultText = (TextView) findViewById(R.id.v_sfxmmc);

        chiefComplaintText = (TextView) findViewById(R.id.textChiefComplaint);
        diagnosisText = (TextView) findViewById(R.id.textDiagnosis);
        utLayout =  (LinearLayout)findViewById(R.id.ll_ut);

        departmentSpinner = (Spinner) findViewById(R.id.v_zxks);
        setTitleText("检查检验开具");
        // Online mode hides the ll_ut and application-type sections. It fills the chief complaint
        // from the forwarded Indent and the diagnosis from the extra set in start().
        if (AppConfig.isOnlineMode()) {
            this.utLayout.setVisibility(View.GONE);
            this.applicationTypeLayout.setVisibility(View.GONE);
            Serializable model = getIntent().getSerializableExtra(Indent.class.getName());
            // The instanceof test skips an extra that is missing or of another type.
            if (model != null && model instanceof Indent) {
                chiefComplaintText.setText(((Indent)model).getOrderInfo().getProblem());
            }
            diagnosisText.setText(getIntent().getStringExtra("diagnosis"));
        }

        // Runs last because the listeners and the spinner adapter need the views found above.
        this.bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; a cancelled or empty result leaves the current item and
        // selection as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        this.diseaseList = (InspectDiseList) data.getSerializableExtra("list");
        // Cleared so that submitResult falls back to the first department of the new list unless
        // the spinner picks one.
        this.selectedDise = null;
        // For example, an item named X that costs 20 shows as "X  20￥".
        this.resultText.setText(this.diseaseList.getSfxmmc() + "  " + this.diseaseList.getSfxmdj() + "￥");
        ArrayList kslb = this.diseaseList.getZxkslb();
        this.diseaseNames = new String[kslb.size()];

        for (int i = 0; i < this.diseaseNames.length; ++i) {
            this.diseaseNames[i] = ((InspectDise) kslb.get(i)).getKsmc();
        }

        // A new adapter is needed because the spinner's old one still points at the previous
        // array.
        this.spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.diseaseNames);
        this.departmentSpinner.setAdapter(this.spinnerAdapter);
    }
}
