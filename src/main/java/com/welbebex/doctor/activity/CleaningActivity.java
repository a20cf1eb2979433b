/*
 * Loads and shows the signed-in user's income figures. initControl reads usrUserId from
 * SPreferencesmyy, shows a progress dialog and starts GetIncomeInfoTask. The task calls
 * per/getGetInfo off the main thread, then fills the three text views on the main thread in
 * onPostExecute.
 */
package com.welbebex.doctor.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.dataclass.GetIncomeInfoDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

/**
 * 收益
 */
public class CleaningActivity extends IjActivity implements View.OnClickListener {

	@ID("back")
	private ImageView back;

	@ID("actualincome")
	private TextView actualincome;
	@ID("grossIncome")
	private TextView grossIncome;
	@ID("totalExpenditure")
	private TextView totalExpenditure;
	private String usrUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income);
		initControl();
	}

	private void initControl() {
		back.setOnClickListener(this);
		// A missing key yields the default empty string, so the request is still sent, with an
		// empty usrUserId.
		usrUserId = SPreferencesmyy.getData(mContext, "usrUserId", "")
				.toString();
		showProgressDialog();
		new GetIncomeInfoTask(usrUserId).execute();
	}

	private class GetIncomeInfoTask extends AsyncTask<Void, Void, String> {

		GetIncomeInfoDataClass dc = new GetIncomeInfoDataClass();
		RequestBuilder.RequestObject mObebject = new RequestBuilder.RequestObject();
		/**
		 * Copy taken at construction, so the background request uses the id read in initControl.
		 */
		private String usrUserId;

		public GetIncomeInfoTask(String usrUserId) {
			this.usrUserId = usrUserId;
		}

		@Override
		protected String doInBackground(Void... params) {

			mObebject.method = "per/getGetInfo";
			mObebject.map.put("usrUserId", usrUserId);
			return requestDataAndGetErrorMsg(mObebject, dc);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before branching so the dialog closes on both success and error.
			dismissProgressDialog();
			// An empty result is treated as success with dc populated; any other text is shown as
			// a toast. Only actualincome is shown without the currency suffix appended to the
			// other two.
			if (TextUtils.isEmpty(result)) {
				actualincome.setText(dc.result.usrBalance.actualincome);
				grossIncome.setText(dc.result.grossIncome + "元");
				totalExpenditure.setText(dc.result.totalExpenditure + "元");
			} else {
				showToast(result);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
