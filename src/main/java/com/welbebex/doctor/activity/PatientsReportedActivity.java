/*
 * Forwards straight to PatientReportActivity and finishes itself in the same onCreate, so this
 * screen never shows and Back skips it.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 患者报到(旧版入口): 报到列表与接受报到由 PatientReportActivity 完成
 */
public class PatientsReportedActivity extends IjActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, PatientReportActivity.class));
        finish();
    }
}
