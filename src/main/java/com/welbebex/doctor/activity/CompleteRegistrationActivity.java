/*
 * Collects the remaining registration details for a user and submits them. Hospital, department
 * and title are picked on other screens started with startActivityForResult, and onActivityResult
 * stores the returned ids in fields and shows the names. Sex is toggled between two image views.
 * The submit button checks that a title was picked, then runs Regist_step1Task, which posts the
 * fields to doc/regist_step1. On success it saves the returned docInfoId and moves on to
 * PerfectInformationActivity.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.dataclass.Registstep1DataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 补全注册信息
 */
public class CompleteRegistrationActivity extends IjActivity implements View.OnClickListener {

	/**
	 * Request code for the title picker; it and the two codes below must stay distinct because
	 * onActivityResult tells the results apart only by this number.
	 */
	private static final int CHOICE_TITLE = 1010;
	@ID("etRegisterName")
	private EditText etRegisterName;
	@ID("ethospital")
	private TextView ethospital;
	@ID("etDepartment")
	private TextView etDepartment;
	@ID("etDepartmentphone")
	private EditText etDepartmentphone;
	@ID("btCompleteregisternext")
	private TextView btCompleteregisternext;
	@ID("llchoicehospital")
	private LinearLayout llchoicehospital;
	@ID("llchoicekeshi")
	private LinearLayout llchoicekeshi;
	@ID("etsahgnchang")
	private EditText etsahgnchang;
	@ID("ivboy")
	private ImageView ivboy;
	@ID("ivgirl")
	private ImageView ivgirl;
	/**
	 * Read from the launching intent and sent as the usrUserId post parameter by Regist_step1Task.
	 */
	private String usrUserId;
	/**
	 * Either "1" or "0"; set to "1" in initControl to match the preselected ivboy, and changed
	 * only by the two image clicks.
	 */
	private String sex;
	private String tvhospitalname;
	private String tvGeneral;
	@ID("etTitlezhuzhi")
	private TextView etTitlezhuzhi;
	@ID("llTitlezhuzhi")
	private LinearLayout llTitlezhuzhi;
	/**
	 * Null until the title picker returns RESULT_OK; submission is refused while it is empty.
	 */
	private String titleid;
	@ID("etyaoqingma")
	private EditText etyaoqingma;
	public static final int CHOICETYPEHOSPITAL = 1000;
	public static final int CHOICETYPEKESHI = 1001;
	/**
	 * Set by onActivityResult; these stay null if the matching picker never returned RESULT_OK,
	 * and are then posted as null.
	 */
	private String hspHospitalId;
	private String baseDeptId;
	private String baseCityId;
	private String baseDeptIdSub;
	private String baseCityIdSub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_registration);
		initControl();
	}

	private void initControl() {
		setTitleStr("注册成为拓诊医生");
		setLeftBtnClick();
		usrUserId = getIntent().getStringExtra("usrUserId");
		btCompleteregisternext.setOnClickListener(this);
		llchoicehospital.setOnClickListener(this);
		llchoicekeshi.setOnClickListener(this);
		etTitlezhuzhi.setOnClickListener(this);
		llTitlezhuzhi.setOnClickListener(this);
		btCompleteregisternext.setText("完成注册");
		ivboy.setSelected(true);
		ivgirl.setSelected(false);
		ivboy.setOnClickListener(this);
		ivgirl.setOnClickListener(this);
		sex = "1";
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		case R.id.llchoicehospital:
			intent = new Intent(mContext, ChangeBaseDeptActivity.class);
			// Both pickers open ChangeBaseDeptActivity and differ only in the choicetype extra and
			// the request code used to route the result.
			intent.putExtra("choicetype", "registerhospital");
			startActivityForResult(intent, CHOICETYPEHOSPITAL);
			break;

		case R.id.llchoicekeshi:
			intent = new Intent(mContext, ChangeBaseDeptActivity.class);
			intent.putExtra("choicetype", "registerkeshi");
			startActivityForResult(intent, CHOICETYPEKESHI);
			break;

		case R.id.ivboy:
			ivboy.setSelected(true);
			ivgirl.setSelected(false);
			sex = "1";
			break;
		case R.id.ivgirl:
			ivboy.setSelected(false);
			ivgirl.setSelected(true);
			sex = "0";
			break;
		case R.id.etTitlezhuzhi:
			Intent intentgettitle = new Intent(mContext, ChoiceGetTitleActivity.class);
			startActivityForResult(intentgettitle, CHOICE_TITLE);
			break;
		case R.id.btCompleteregisternext:
			// Only titleid is validated; an empty name or phone, or an unchosen hospital and
			// department, still pass through to the request.
			if (TextUtils.isEmpty(titleid)) {
				showToast("请选择职位");
				break;
			}
			showProgressDialog();
			try {
				// The name and etsahgnchang text are URL-encoded as UTF-8 before posting, the
				// latter sent as goodops. introduce and association go as empty strings, and
				// etyaoqingma text is sent unencoded as recommender.
				new Regist_step1Task(URLEncoder.encode(etRegisterName.getText().toString(), "utf-8"), sex, titleid, etDepartmentphone.getText().toString(), hspHospitalId, baseDeptId, baseDeptIdSub, baseCityId, baseCityIdSub, "", "", URLEncoder.encode(etsahgnchang.getText().toString(),"utf-8"), etyaoqingma.getText().toString()).execute();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	private class Regist_step1Task extends AsyncTask<Void, Void, String> {
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		Registstep1DataClass dc = new Registstep1DataClass();
		private String name;
		private String sex;
		private String titleid;
		private String phone;
		private String hspHospitalId;
		private String baseDeptId;
		private String baseCityId;
		private String baseDeptIdSub;
		private String baseCityIdSub;
		private String introduce;
		private String association;
		private String goodops;
		private String recommender;

		/**
		 * Argument order matters: baseDeptIdSub comes before baseCityId, and the single call site
		 * passes them in that order.
		 */
		public Regist_step1Task(String name, String sex, String titleid, String phone, String hspHospitalId, String baseDeptId, String baseDeptIdSub, String baseCityId, String baseCityIdSub, String introduce, String association, String goodops, String recommender) {
			this.name = name;
			this.sex = sex;
			this.titleid = titleid;
			this.phone = phone;
			this.hspHospitalId = hspHospitalId;
			this.baseDeptId = baseDeptId;
			this.baseDeptIdSub = baseDeptIdSub;
			this.baseCityId = baseCityId;
			this.baseCityIdSub = baseCityIdSub;
			this.introduce = introduce;
			this.association = association;
			this.goodops = goodops;
			this.recommender = recommender;
		}

		@Override
		protected String doInBackground(Void... arg0) {
			RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
			mObject.method = "doc/regist_step1";
			List<NameValuePair> paramspost = new ArrayList<NameValuePair>();
			// usrUserId here is the enclosing activity's field, not a task field.
			paramspost.add(new BasicNameValuePair("usrUserId", usrUserId));
			paramspost.add(new BasicNameValuePair("name", name));
			paramspost.add(new BasicNameValuePair("sex", sex));
			paramspost.add(new BasicNameValuePair("titleid", titleid));
			paramspost.add(new BasicNameValuePair("phone", phone));
			paramspost.add(new BasicNameValuePair("hspHospitalId", hspHospitalId));
			paramspost.add(new BasicNameValuePair("baseDeptId", baseDeptId));
			paramspost.add(new BasicNameValuePair("baseDeptIdSub", baseDeptIdSub));
			paramspost.add(new BasicNameValuePair("baseCityId", baseCityId));
			paramspost.add(new BasicNameValuePair("baseCityIdSub", baseCityIdSub));
			paramspost.add(new BasicNameValuePair("introduce", introduce));
			paramspost.add(new BasicNameValuePair("association", association));
			paramspost.add(new BasicNameValuePair("goodops", goodops));
			paramspost.add(new BasicNameValuePair("recommender", recommender));
			// The return value is treated as an error message; empty means the call succeeded and
			// dc was filled.
			return requestDataAndGetErrorMsgPost(mObject, dc, paramspost);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			if (TextUtils.isEmpty(result)) {
				// Persists dc.result.docInfoId under the docId key before moving on.
				SPreferencesmyy.setData(mContext, "docId", dc.result.docInfoId);
				startActivity(new Intent(mContext, PerfectInformationActivity.class));
				// Finishing removes this screen from the back stack, so pressing back from
				// PerfectInformationActivity does not return to the filled form.
				finish();
			} else {
				showToast(result);
			}
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Any other result code, such as a cancelled picker, leaves the stored ids and labels
		// unchanged.
		if (arg1 == RESULT_OK) {
			switch (arg0) {
			case CHOICETYPEHOSPITAL:
				// The hospital picker also supplies the two city ids, which are posted alongside
				// hspHospitalId.
				baseCityId = arg2.getStringExtra("baseCityId");
				baseCityIdSub = arg2.getStringExtra("baseCityIdSub");
				hspHospitalId = arg2.getStringExtra("hspHospitalId");
				tvhospitalname = arg2.getStringExtra("tvhospitalname");
				ethospital.setText(tvhospitalname);
				break;
			case CHOICETYPEKESHI:
				baseDeptId = arg2.getStringExtra("baseDeptId");
				baseDeptIdSub = arg2.getStringExtra("baseDeptIdSub");
				tvGeneral = arg2.getStringExtra("tvGeneral");
				etDepartment.setText(tvGeneral);
				break;
			case CHOICE_TITLE:
				titleid = arg2.getStringExtra("titleid");
				// The visible label comes from the deldate extra while the id comes from titleid.
				etTitlezhuzhi.setText(arg2.getStringExtra("deldate"));

				break;
			default:
				break;
			}
		}
	}
}
