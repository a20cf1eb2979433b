/*
 * Lists the patients passed in under "patientList" in a RecyclerView whose adapter keeps a check
 * state for each row. The "下一步" title button gathers the checked patients, opens
 * MultipleSendMessageActivity with them and closes this screen.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.MultiplePatientAdapter;

import java.util.ArrayList;

import util.Logger;

/**
 * 选择患者
 */

public class MultiplePatientActivity extends BaseActivity {
    RecyclerView recyclerView;
    private ArrayList patients;
    private MultiplePatientAdapter adapter;

    public static void start(Activity activity, ArrayList patients) {
        Intent intent = new Intent(activity, MultiplePatientActivity.class);
        intent.putExtra("patientList", patients);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview;
    }

    @Override
    protected void readIntentExtras(Intent data) {
        super.readIntentExtras(data);
        patients = (ArrayList) data.getSerializableExtra("patientList");
    }

    @Override
    protected void initViews(Bundle state) {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        initTitleWithRight("选择患者", "下一步", v -> onNextClick(v));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given patients, and sendSelectedPatients relies on its check states being
        // in the same order as that list.
        adapter = new MultiplePatientAdapter(R.layout.adapter_item_multiple_patient, patients);
        recyclerView.setAdapter(adapter);
    }

    private void onNextClick(View v) {
        sendSelectedPatients();
    }

    private void sendSelectedPatients() {
        // One entry per row, where 1 means checked and index i maps to patients.get(i); with
        // states [1,0,1] the first and third patients are passed on.
        int[] checkStates = adapter.getCheckedStates();
        ArrayList selectedPatients = new ArrayList();
        for (int i = 0; i < checkStates.length; i++) {
            int checkState = checkStates[i];
            if (checkState == 1) {
                selectedPatients.add(patients.get(i));
            }
        }
        // This screen closes after the hand-off, so going back from the send screen does not
        // return here.
        MultipleSendMessageActivity.start(activity, selectedPatients);
        Logger.print("MultiplePatientActivity", selectedPatients.size() + "");
        this.finish();
    }
}
