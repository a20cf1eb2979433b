/*
 * Acts as a chooser screen between two follow-on screens for one patient order. initControl copies
 * eight string extras from the launching intent into fields once. onClick then forwards a
 * different subset depending on the tapped view: the WritingDiagnosisActivity path gets the order
 * fields, and the DoctorChargeActivity path gets the patient fields.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbebex.doctor.R;

/**
 * 选择书写处方和医嘱
 */
public class ChoiceWritediagnosisActivity extends IjActivity implements View.OnClickListener {

	@ID("tvcancelchoice")
	private TextView tvcancelchoice;
	@ID("tvdainzichufang")
	private TextView tvdainzichufang;
	@ID("tvyizhu")
	private TextView tvyizhu;
	/**
	 * Filled only in initControl; any extra absent from the intent stays null and is forwarded as
	 * null.
	 */
	private String docordtype;
	private String medDocOrdsId;
	private String usrUserId;
	private String namemyy;
	private String sexmyy;
	private String agemyy;
	private String healthcard;
	private String tvcustomtype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choicewritediagnosis);
		initControl();
	}

	private void initControl() {
		setTitleStr("书写处方");
		setLeftBtnClick();
		tvcustomtype = getIntent().getStringExtra("tvcustomtype");
		docordtype = getIntent().getStringExtra("docordtype");
		medDocOrdsId = getIntent().getStringExtra("medDocOrdsId");
		usrUserId = getIntent().getStringExtra("usrUserId");
		namemyy = getIntent().getStringExtra("namemyy");
		sexmyy = getIntent().getStringExtra("sexmyy");
		agemyy = getIntent().getStringExtra("agemyy");
		healthcard = getIntent().getStringExtra("healthcard");
		// All three views route to this activity's onClick, which tells them apart by view id.
		tvcancelchoice.setOnClickListener(this);
		tvdainzichufang.setOnClickListener(this);
		tvyizhu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tvcancelchoice:
			finish();
			break;
		case R.id.tvdainzichufang:
			intent = new Intent(mContext, WritingDiagnosisActivity.class);
			intent.putExtra("docordtype", docordtype);
			intent.putExtra("medDocOrdsId", medDocOrdsId);
			intent.putExtra("usrUserId", usrUserId);
			// This screen is not finished after either launch, so returning from the next screen
			// lands back here.
			startActivity(intent);
			break;
		case R.id.tvyizhu:
			Intent intentDoctorCharge = new Intent(mContext, DoctorChargeActivity.class);
			intentDoctorCharge.putExtra("tvcustomtype", tvcustomtype);
			intentDoctorCharge.putExtra("sexmyy", sexmyy);
			intentDoctorCharge.putExtra("agemyy", agemyy);
			intentDoctorCharge.putExtra("healthcard", healthcard);
			intentDoctorCharge.putExtra("namemyy", namemyy);
			startActivity(intentDoctorCharge);
			break;

		default:
			break;
		}

	}
}
