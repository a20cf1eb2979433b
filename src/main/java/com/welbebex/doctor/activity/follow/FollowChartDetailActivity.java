/*
 * Shows one follow-up record for a patient. Companion.start puts the follow id, status and patient
 * name into the intent, and readIntentExtras reads them back. initViews then titles the page with
 * the patient's name and requests the detail from the server. When the detail arrives, it is
 * stored, a status-dependent fragment is placed in the container, and the patient and visit fields
 * are filled in. Status 1 shows a fragment for submitting advice; status 2 shows one built from
 * the loaded detail; any other status shows no fragment.
 */
package com.welbebex.doctor.activity.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.model.FollowChartDetail;

import java.util.Objects;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

/**
 * 随访图表详情页.
 */
public final class FollowChartDetailActivity extends BaseActivity {

    /**
     * Static launcher reached through the companion field. Its private constructor is only called
     * once, for that field.
     */
    public static final class Companion {
        public final void start(Activity activity, int followId, int followStatus, String patientName) {
            Intent intent = new Intent(activity, FollowChartDetailActivity.class);
            intent.putExtra("follow_id", followId);
            intent.putExtra("follow_status", followStatus);
            intent.putExtra("patient_name", patientName);
            activity.startActivity(intent);
        }

        private Companion() {
        }
    }

    public static final Companion companion = new Companion();

    /**
     * This is null until loadDetail succeeds. The status-2 fragment is built from it, so
     * showStatusFragment must not run before it is set.
     */
    private FollowChartDetail followDetail;
    private int followStatus;
    private int followId;
    /**
     * The empty default is replaced in readIntentExtras, which throws NullPointerException if the
     * patient_name extra is missing.
     */
    private String patientName = "";

    /**
     * replace swaps out any fragment already in the container instead of stacking a new one.
     * commitAllowingStateLoss lets the commit go through even if the response arrives after the
     * state has been saved.
     */
    private void showStatusFragment() {
        if (followStatus == 1) {
            //随访进行中,提交处置意见
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, SubmitFollowAdviceFragment.Companion.create(followId))
                    .commitAllowingStateLoss();

        } else if (followStatus == 2) {
            //随访结束
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, FollowChartDoneFragment.Companion.create(followDetail))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * bindToLifecycle ends the subscription at the matching lifecycle event, so a late response is
     * not applied to a finished screen.
     */
    private void loadDetail() {
        ApiClient.getInstance().getApiService()
                .getFollowChartDetail(followId)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(activity, true) {
                    @Override
                    public void onSuccess(Object obj) {
                        handleResult((FollowChartDetail) obj);
                    }

                    protected void handleResult(FollowChartDetail result) {
                        // The detail is stored before the fragment is chosen, because the status-2
                        // fragment is created from followDetail.
                        followDetail = result;
                        showStatusFragment();
                        bindDetail(result);
                    }
                });
    }

    /**
     * Flags are turned into text. isConcurrent 0 shows 无 (none), and any other value shows 有
     * (present). drugReaction 0 shows 无; otherwise the reaction description is shown.
     */
    private void bindDetail(FollowChartDetail detail) {
        ((TextView) findViewById(R.id.vPatientName)).setText(detail.getUsrPersonalFile().getName());
        ((TextView) findViewById(R.id.vPatientAge)).setText(detail.getUsrPersonalFile().getAge());
        ((TextView) findViewById(R.id.vContactPhone)).setText(detail.getUsrPersonalFile().getMobile());
        ((TextView) findViewById(R.id.vIdCardNumber)).setText(detail.getUsrPersonalFile().getIdentity());
        ((TextView) findViewById(R.id.vCureResult)).setText(detail.getFlowResult());
        ((TextView) findViewById(R.id.vPhysicalCondition)).setText(detail.getFlowBody());
        ((TextView) findViewById(R.id.vComplication)).setText(
                detail.getIsConcurrent() == 0 ? "无" : "有"
        );
        ((TextView) findViewById(R.id.vTakeMedicineHabit)).setText(detail.getServiceCompliance());
        ((TextView) findViewById(R.id.vDrugAdverseReaction)).setText(
                detail.getDrugReaction() == 0 ? "无" : detail.getReactionDescribe()
        );
        ((TextView) findViewById(R.id.vPatientCompliance)).setText(detail.getMedicalBehavior());
        ((TextView) findViewById(R.id.vMood)).setText(detail.getRecentMood());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_chart_detail;
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        // Missing ints default to 0, which matches neither status branch, so no fragment is added.
        followId = intent.getIntExtra("follow_id", 0);
        followStatus = intent.getIntExtra("follow_status", 0);
        String stringExtra = intent.getStringExtra("patient_name");
        Objects.requireNonNull(stringExtra);
        patientName = stringExtra;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(getString(R.string.patients_follow_chart, patientName));
        loadDetail();
    }

    /**
     * Static bridges let outside code re-run the fragment choice, replace the stored detail, or
     * re-bind the fields.
     */
    public static final void refreshFragment(FollowChartDetailActivity self) {
        self.showStatusFragment();
    }

    public static final void setFollowDetail(FollowChartDetailActivity self, FollowChartDetail detail) {
        self.followDetail = detail;
    }

    public static final void onDetailLoaded(FollowChartDetailActivity self, FollowChartDetail detail) {
        self.bindDetail(detail);
    }
}
