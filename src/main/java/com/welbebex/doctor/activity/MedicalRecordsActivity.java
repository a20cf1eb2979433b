/*
 * Serves as a menu of one patient's visit records, opened with a patient id and an order id. Each
 * entry opens a different screen for that patient. The inspection sheet and the video entry both
 * open the test report list, passing 0 or 1 to choose between them. The medical log entry also
 * passes the order id, and the check-up entry only shows a toast.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbebex.doctor.R;

import java.util.Objects;

import util.ToastUtil;

/**************************************************
* 类 名 称： MedicalRecordsActivity
* 类 描 述：就诊档案
**************************************************/
public final class MedicalRecordsActivity extends BaseActivity {
    /**
     * Single launcher instance. The static start method passes its call on to this.
     */
    public static final Companion Companion = new Companion();
    private String personalId;
    private String orderId;

    /**
     * The handlers are static and take the activity as an argument, reading its act and personalId
     * fields.
     */
    private static final void onRecipeHistoryClick(MedicalRecordsActivity medicalRecordsActivity,View view) {
        PatientsRecipeHistoryActivity.Companion patientsRecipeHistoryLauncher=PatientsRecipeHistoryActivity.Companion;
        Activity act=medicalRecordsActivity.act;
        String str2=medicalRecordsActivity.personalId;
        patientsRecipeHistoryLauncher.start(act,str2);
    }

    private static final void onSignsClick(MedicalRecordsActivity medicalRecordsActivity, View view) {
        PatientVitalSignsActivity.Starter starter=PatientVitalSignsActivity.starter;
        Activity act=medicalRecordsActivity.act;
        String str2=medicalRecordsActivity.personalId;
        starter.start(act,str2);
    }

    /**
     * Passing 0 opens the report list for the inspection-sheet entry. onVideoClick passes 1
     * instead.
     */
    private static final void onInspectionClick(MedicalRecordsActivity medicalRecordsActivity,View view){
        TestReportListActivity.TestReportListLauncher testReportListLauncher=TestReportListActivity.TestReportListLauncher;
        Activity act=medicalRecordsActivity.act;
        String str2=medicalRecordsActivity.personalId;
        testReportListLauncher.start(act,str2,0);

    }

    private static final void onVideoClick(MedicalRecordsActivity medicalRecordsActivity,View view){
        TestReportListActivity.TestReportListLauncher testReportListLauncher=TestReportListActivity.TestReportListLauncher;
        Activity act=medicalRecordsActivity.act;
        String str2=medicalRecordsActivity.personalId;
        testReportListLauncher.start(act,str2,1);

    }

    /**
     * Opens no screen. It only shows the function_testing toast.
     */
    private static final void onCheckUpClick(View view){
        ToastUtil.show(R.string.function_testing);
    }

    public static final void start(Activity activity,String personalId,String orderId){
        Companion.start(activity,personalId,orderId);
    }

    /**
     * The only handler that also needs the order id.
     */
    private static final void onMedicalLogClick(MedicalRecordsActivity medicalRecordsActivity,View view){
        Activity activity=medicalRecordsActivity.act;
        String str2=medicalRecordsActivity.personalId;
        String str=medicalRecordsActivity.orderId;
        ActivityFurtherConsultRecord.start(activity,str2,str);
    }
    @Override
    protected int getLayoutResId(){
        return R.layout.activity_medical_record;

    }
    @Override
    protected void readIntentExtras(Intent intent){
        String stringExtra=intent.getStringExtra("personalId");
        // Both extras are required. A missing one makes Objects.requireNonNull throw a
        // NullPointerException before the screen sets up its views.
        Objects.requireNonNull(stringExtra);
        this.personalId=stringExtra;
        String stringExtra2=intent.getStringExtra("orderId");
        Objects.requireNonNull(stringExtra2);
        this.orderId=stringExtra2;
    }
    @Override
    protected void initViews(Bundle bundle){
        setTitleText("就诊档案");
        // All six entries are found as TextViews in activity_medical_record and get a click
        // handler each.
        final MedicalRecordsActivity medicalRecordsActivity=this;
        ((TextView) findViewById(R.id.vMedicalLog)).setOnClickListener(view -> onMedicalLogClick(medicalRecordsActivity,view));
        ((TextView) findViewById(R.id.vRecipeHistory)).setOnClickListener(view -> onRecipeHistoryClick(medicalRecordsActivity,view));
        ((TextView) findViewById(R.id.vSignsOfData)).setOnClickListener(view -> onSignsClick(medicalRecordsActivity,view));
        ((TextView) findViewById(R.id.vInspectionSheet)).setOnClickListener(view -> onInspectionClick(medicalRecordsActivity,view));
        ((TextView) findViewById(R.id.vVideoShooting)).setOnClickListener(view -> onVideoClick(medicalRecordsActivity,view));
        ((TextView) findViewById(R.id.vCheckUpReporting)).setOnClickListener(view -> onCheckUpClick(view));

    }
    /**
     * Puts both ids into the intent under the keys that readIntentExtras reads. A null id would
     * make that check fail when the screen opens.
     */
    public static final class Companion{
        public final void start(Activity activity,String personalId,String orderId){
            Intent intent=new Intent(activity,MedicalRecordsActivity.class);
            intent.putExtra("personalId",personalId);
            intent.putExtra("orderId",orderId);
            activity.startActivity(intent);

        }
        /**
         * The private constructor means only the static Companion field can hold an instance.
         */
        private Companion(){
        }
    }
}
