/*
 * Shows the complaint screen with a title and back button, and registers itself as the click
 * listener for five reason rows and the submit button.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welbebex.doctor.R;

/**
 * 投诉
 */
public class ComplaintActivity extends IjActivity implements View.OnClickListener {

	/**
	 * Each of these views is dereferenced in initControl, so it must already be bound by the time
	 * setContentView returns.
	 */
	@ID("llcheat")
	private LinearLayout llcheat;
	@ID("llother")
	private LinearLayout llother;
	@ID("llAdvertisingharassment")
	private LinearLayout llAdvertisingharassment;
	@ID("llSensitiveInformation")
	private LinearLayout llSensitiveInformation;
	@ID("llpornographic")
	private LinearLayout llpornographic;
	@ID("btsubmitcomplaint")
	private Button btsubmitcomplaint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		initControl();
	}

	private void initControl() {
		setTitleStr("投诉");
		setLeftBtnClick();
		llcheat.setOnClickListener(this);
		llother.setOnClickListener(this);
		llAdvertisingharassment.setOnClickListener(this);
		llSensitiveInformation.setOnClickListener(this);
		llpornographic.setOnClickListener(this);
		btsubmitcomplaint.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		// Dispatch is by R.id value; ids of the other registered views fall through to default.
		switch (v.getId()) {
		case R.id.llcheat:
			break;

		default:
			break;
		}
	}
}
