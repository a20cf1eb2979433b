/*
 * Shows a user's health record. On creation it reads the "healthfile" intent extra, shows a
 * progress dialog and starts a background task that asks the server for user info. When the task
 * ends, the first returned record fills seven text views, or a toast shows the error. The request
 * helper returns an empty string on success and a message on failure, and the task branches on
 * that.
 */
package com.welbebex.doctor.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.connection.IjConnect;
import com.welbebex.doctor.dataclass.DataClass;
import com.welbebex.doctor.dataclass.UserPersonalCenterGetUserInfoDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

public class HeathFileActivity extends IjActivity {

	@ID("perosonmsg")
	private TextView perosonmsg;
	@ID("tvhunyushi")
	private TextView tvhunyushi;
	@ID("jiazubingshi")
	private TextView jiazubingshi;
	@ID("tvyaowuguominshi")
	private TextView tvyaowuguominshi;
	@ID("tvshiwuhejiechuwuguomin")
	private TextView tvshiwuhejiechuwuguomin;
	@ID("tvshoushuhewaishang")
	private TextView tvshoushuhewaishang;
	@ID("tvgernperson")
	private TextView tvgernperson;
	private String usrUserId,healthfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heathfile);
		initControl();
	}

	private void initControl() {
		setTitleStr("健康档案");
		setLeftBtnClick();
		// This extra, not the stored usrUserId, becomes the id in the request URL; a missing extra
		// is concatenated as the text "null".
		healthfile = getIntent().getStringExtra("healthfile");
		// The dialog is only dismissed in onPostExecute, so it stays up until the task finishes.
		showProgressDialog();
		usrUserId = SPreferencesmyy.getData(mContext, "usrUserId", "").toString();
		new UserPersonalCenterGetUserInfoTask(healthfile).execute();
	}

	private class UserPersonalCenterGetUserInfoTask extends
			AsyncTask<Void, Void, String> {
		UserPersonalCenterGetUserInfoDataClass dc = new UserPersonalCenterGetUserInfoDataClass();
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		private String usrUserId;

		public UserPersonalCenterGetUserInfoTask(String usrUserId) {
			super();
			this.usrUserId = usrUserId;
		}

		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "userPersonalCenter/getUserInfo";
			// Runs off the UI thread; the returned string is empty on success.
			return requestDataAndGetErrorMsg(dc, usrUserId);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// An empty result means success; a null or empty list leaves every view unchanged.
			if (TextUtils.isEmpty(result)) {
				if (dc.result.list != null && dc.result.list.size() > 0) {
					// Only the first record is shown; any further entries are ignored.
					perosonmsg.setText(dc.result.list.get(0).usrInfoName);
					tvhunyushi.setText(dc.result.list.get(0).usrInfoBearing);
					jiazubingshi.setText(dc.result.list.get(0).usrInfoFamilysick);
					tvyaowuguominshi.setText(dc.result.list.get(0).usrInfoDrugallergy);
					tvshiwuhejiechuwuguomin.setText(dc.result.list.get(0).usrInfoAllergy);
					tvshoushuhewaishang.setText(dc.result.list.get(0).usrInfoOperation);
					tvgernperson.setText(dc.result.list.get(0).usrInfoHealthrecord);
				}
			} else {
				showToast(result);
			}
		}
	}

	protected String requestDataAndGetErrorMsg(DataClass dc,
			String usrUserId) {
		// The base URL can be overridden by the "welbebex.server" system property; the id is
		// appended without URL encoding.
		String requestUrl = System.getProperty("welbebex.server", "https://usrapp.clinicapp.example") + "/application-usrapp/userPersonalCenter/getUserInfo.tz?usrUserId="
				+ usrUserId;
		String failStr = "";
		try {
			IjConnect.doRequest(requestUrl, dc, SPreferencesmyy.getData(mContext, "imei", "").toString(),
					SPreferencesmyy.getData(mContext, "sysversion", "").toString(),
					SPreferencesmyy.getData(mContext, "phonemodel", "").toString(),
					SPreferencesmyy.getData(mContext, "mobileoperators", "").toString(),
					SPreferencesmyy.getData(mContext, "version", "").toString());
			// On failure the server's errMsg is used, falling back to the generic load error when
			// it is blank.
			if (dc.success == false) {
				if (TextUtils.isEmpty(dc.errMsg)) {
					failStr = getResources().getString(
							R.string.loaddata_exception);
				} else {
					failStr = dc.errMsg;
				}
			}
		} catch (Exception e) {
			// Any exception, whether network or parsing, produces the same generic message as a
			// blank errMsg.
			failStr = getResources().getString(R.string.loaddata_exception);
			e.printStackTrace();
		}
		return failStr;
	}
}
