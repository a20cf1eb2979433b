/*
 * Shows a patient-details screen that only inflates its layout, sets the title and wires the left
 * title button.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;

import com.welbebex.doctor.R;

/**
 * <p>
 * 患者详情
 * <p>
 * 
 */
public class PatientDetailsActivity extends IjActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_patientdetails);

		initControl();
	}

	private void initControl() {

		setTitleStr("患者详情");
		setLeftBtnClick();
	}

}
