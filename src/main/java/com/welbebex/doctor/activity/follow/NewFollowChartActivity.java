/*
 * Builds and sends a new follow-up chart for the patient file whose id arrives in the launch
 * intent. initViews wires the title-bar send action, the custom-question list and the record
 * selector, then fetches the patient asynchronously. The fetched patient supplies both the header
 * fields and the visit records offered by the picker. Sending requires a picked visit and posts
 * one request combining the record id, patient, visit, doctor and any custom questions, then
 * broadcasts an event and closes on success.
 */
package com.welbebex.doctor.activity.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.model.Attendance;
import com.welbebex.doctor.model.CustomFollowQuestion;
import com.welbebex.doctor.model.Patient;
import com.zhy.view.flowlayout.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import account.AccountManager;

import event.MessageEvent;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

import utils.ChoiceViewFactory;
import util.ToastUtil;

public final class NewFollowChartActivity extends BaseActivity {

    /**
     * Patient file id from the intent; used both to fetch the patient and as the file id in the
     * send request.
     */
    private String recordId;
    /**
     * Null until loadPatient succeeds; bindPatientInfo, showRecordPicker and sendFollowChart all
     * read it.
     */
    private Patient patient;
    private CustomFollowQuestionAdapter questionAdapter;
    /**
     * Visit chosen in the record picker; onSendClick refuses to send while it is null.
     */
    private Attendance selectedAttendance;


    /**
     * Shared entry point for opening this screen with the extra that readIntent requires.
     */
    public static final Launcher launcher = new Launcher();

    /**
     * 发送
     */
    private void onSendClick(View view) {
        // A visit must be picked first because the request body needs its recipe id, date and
        // disease name.
        if (selectedAttendance == null) {
            ToastUtil.show("请选择就诊记录");
        } else {
            sendFollowChart();
        }

    }

    /**
     * 发送
     */
    private void sendFollowChart() {
        // LinkedHashMap keeps the fields in the order they are put when the body is serialized.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("usrPersonalFileId", recordId);
        body.put("usrUserId", patient.getUsrUserId());
        body.put("medRecipeInfoId", selectedAttendance.getMedRecipeInfoId());
        // Flags whether custom questions are attached: 0 with an empty list, 1 with one or more,
        // matching whether problemStr is added below.
        body.put("isSpecial", questionAdapter.getData().isEmpty() ? 0 : 1);
        body.put("docUserId", AccountManager.getUserId());
        // The visit date is sent as day only, e.g. a visit time on the evening of 5 March 2024
        // becomes "2024-03-05", the same format the picker shows.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String visitTime = format.format(selectedAttendance.getDiseaseTime());
        body.put("visitTime", visitTime);
        body.put("diseaseName", selectedAttendance.getDiseaseName());
        // problemStr is omitted entirely when no custom questions were added.
        if (!questionAdapter.getData().isEmpty()) {
            String problemStr = new Gson().toJson(questionAdapter.getData());
            body.put("problemStr", problemStr);
        }
        // The request runs on an IO thread with results delivered on the main thread, and is bound
        // to this activity's lifecycle.
        ApiClient.getInstance().getApiService().addFollowChart(body)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Object>(act, true) {
                    @Override
                    protected void onSuccess(Object result) {
                        ToastUtil.show("发送成功");
                        // Event code 3 notifies subscribers elsewhere that a chart was sent,
                        // before this screen closes.
                        EventBus.getDefault().post(new MessageEvent(3));
                        NewFollowChartActivity.this.finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_follow_chart;
    }

    @Override
    protected void readIntent(Intent intent) {
        recordId = intent.getStringExtra("recordId");
        // A launch without the "recordId" extra fails here with a NullPointerException instead of
        // later during the fetch.
        Objects.requireNonNull(recordId);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The title bar's right-hand action is the send button.
        setTitleBar(getString(R.string.new_follow_chart), getString(R.string.send), this::onSendClick);

        RecyclerView recycler = (RecyclerView) findViewById(R.id.vRecycler);
        questionAdapter = new CustomFollowQuestionAdapter(R.layout.adapter_item_custom_follow_question);
        // The inflated view is added as a list footer, so the add-question entry always stays
        // below the custom questions.
        View footer = LayoutInflater.from(act).inflate(R.layout.layout_add_special_question, recycler, false);
        footer.setOnClickListener(this::onAddSpecialQuestionClick);
        questionAdapter.addFooterView(footer);
        if (recycler != null) recycler.setAdapter(questionAdapter);

        ((TextView) findViewById(R.id.vSelectRecord)).setOnClickListener(this::onSelectRecordClick);

        // Fetched after the views are wired so bindPatientInfo can fill them in when the result
        // arrives.
        loadPatient();
    }

    private void loadPatient() {
        ApiClient.getInstance().getApiService().getPatientInfo(recordId)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Patient>(act, true) {
                    @Override
                    protected void onSuccess(Patient result) {
                        patient = result;
                        bindPatientInfo();
                    }
                });
    }

    private void bindPatientInfo() {
        ((TextView) findViewById(R.id.vPatientAge)).setText(patient.getAge());
        ((TextView) findViewById(R.id.vPatientName)).setText(patient.getUsrPersonalFileName());
        ((TextView) findViewById(R.id.vIdCardNumber)).setText(patient.getIdentity());
        ((TextView) findViewById(R.id.vContactPhone)).setText(patient.getUsrPersonalFileMobile());
        // With no visit records the selector and its label are hidden, leaving nothing to pick, so
        // sending is blocked by onSendClick.
        if (patient.getUsrDiseaseInfoList().isEmpty()) {
            ((TextView) findViewById(R.id.tv_right)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.vSelectRecord)).setVisibility(View.GONE);
        }
    }

    private void onAddSpecialQuestionClick(View local) {
        showAddQuestionDialog();
    }

    private void showAddQuestionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(act).create();
        View root = LayoutInflater.from(act).inflate(R.layout.dialog_custom_follow_question, null);

        RadioGroup questionTypeGroup = (RadioGroup) root.findViewById(R.id.vQuestionTypeGroup);
        ConstraintLayout singleLayout = (ConstraintLayout) root.findViewById(R.id.singleLayout);
        EditText vQuestionEdit = (EditText) root.findViewById(R.id.vQuestionEdit);
        EditText vOptionEdit = (EditText) root.findViewById(R.id.vOptionEdit);
        FlowLayout vOptions = (FlowLayout) root.findViewById(R.id.options);
        Button vEnsure = (Button) root.findViewById(R.id.vEnsure);
        Button vAddOption = (Button) root.findViewById(R.id.vAddOption);
        // Collects the options added in this dialog instance; each dialog starts with a new empty
        // list.
        List<String> answers = new ArrayList<>();

        vAddOption.setOnClickListener(local -> {
            String option = vOptionEdit.getText().toString();
            // Empty input adds no option, but the field is still cleared below.
            if (option.length() > 0) {
                vOptions.addView(ChoiceViewFactory.INSTANCE.create(act, option));
                answers.add(option);
            }
            vOptionEdit.setText("");
        });

        questionTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.simpleAnswer) {
                singleLayout.setVisibility(View.GONE);
            } else {
                singleLayout.setVisibility(View.VISIBLE);
            }
        });

        vEnsure.setOnClickListener(local -> {
            // The question type is read at confirmation time, so switching the radio group before
            // confirming decides the type.
            int checkedId = questionTypeGroup.getCheckedRadioButtonId();
            // 1 = free-text answer, 0 = single choice
            int type = (checkedId == R.id.simpleAnswer) ? 1 : 0;
            String question = vQuestionEdit.getText().toString();
            // Validation order: a missing question is reported before the option count, and a
            // single-choice question needs two or more options.
            if (question.length() == 0) {
                ToastUtil.show("请填写问题");
            } else if (type == 0 && answers.size() < 2) {
                ToastUtil.show("单选题至少需要提供2个选项");
            } else {
                // The collected option list is handed to the question, and the dialog closes only
                // after a valid add.
                CustomFollowQuestion customQuestion = new CustomFollowQuestion(question, type, answers);
                questionAdapter.addData(customQuestion);
                dialog.dismiss();
            }
        });
        dialog.setView(root);
        dialog.show();
    }


    /**
     * 选择病历
     */
    private void onSelectRecordClick(View local) {
        showRecordPicker();
    }

    private void showRecordPicker() {
        // Builds one label per visit in list order, so the picker index maps directly back into
        // getUsrDiseaseInfoList.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<String> items = new ArrayList<>();

        for (Attendance r : patient.getUsrDiseaseInfoList()) {
            String title = r.getDiseaseName() + "    " + format.format(r.getDiseaseTime());
            items.add(title);
        }

        new AlertDialog.Builder(act)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    // Stores the visit at the tapped index and shows its label, e.g. "Flu
                    // 2024-03-05", in the selector.
                    selectedAttendance= patient.getUsrDiseaseInfoList().get(which);
                    ((TextView) findViewById(R.id.vSelectRecord)).setText(items.get(which));
                })
                .create().show();

    }

    /**
     * The private constructor leaves the static launcher field as the only instance.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Puts recordId under the same key that readIntent reads.
         */
        public final void start(Activity activity, String recordId) {
            Intent intent = new Intent(activity, NewFollowChartActivity.class);
            intent.putExtra("recordId", recordId);
            activity.startActivity(intent);
        }
    }
}
