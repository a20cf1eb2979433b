/*
 * A follow-up settings screen that sets its title and back button in initControl and opens
 * ComplaintActivity when the llfollowupsetting row is tapped; other clicks do nothing.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.welbebex.doctor.R;

public class FollowUpSettingActivity extends IjActivity implements View.OnClickListener {

	@ID("llfollowupsetting")private LinearLayout llfollowupsetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followupsetting);
		initControl();
	}

	private void initControl() {
		setTitleStr("随访设置");
		setLeftBtnClick();
		// The activity handles this click itself, routing by view id in onClick.
		llfollowupsetting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llfollowupsetting:
			startActivity(new Intent(mContext, ComplaintActivity.class));
			break;

		default:
			break;
		}
		
	}

}
