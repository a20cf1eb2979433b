/*
 * Changes the doctor's phone number and hands the new number back to the calling screen. onClick
 * validates the number and password, then starts EditPhoneTask, which posts the stored docId, the
 * new phone and the password to per/editPhone. On an empty result the activity finishes with
 * RESULT_OK and the number under the "mobile" extra; otherwise it shows the returned message and
 * stays open.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.dataclass.EditPhoneDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.AppUtil;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ModifyPhoneActivity extends IjActivity implements View.OnClickListener{
	@ID("etnewphone") private TextView etnewphone;
	@ID("etlogpwd") private TextView etlogpwd;
	@ID("btsavechange") private Button btsavechange;
	private String docId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone);
		initConrol();
	}

	private void initConrol() {
		setTitleStr("修改手机号");
		setLeftBtnClick();
		btsavechange.setOnClickListener(this);
		// Read once at startup and sent unchanged with every request from this screen.
		docId=SPreferencesmyy.getData(mContext, "docId", "").toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btsavechange:
			// Only the first failure is reported, in this order: empty number, number rejected by
			// AppUtil.isMobileNO, empty password, password under 6 characters.
			if(TextUtils.isEmpty(etnewphone.getText().toString())){
				showToast("请输入新手机号");
			}else if(!AppUtil.isMobileNO(etnewphone.getText().toString())){
				showToast("请输入正确的手机号");
			}else if(TextUtils.isEmpty(etlogpwd.getText().toString())){
				showToast("请输入登陆密码");
			}else if(etlogpwd.getText().toString().length()<6){
				showToast("密码长度至少为6位");
			}else{
				showProgressDialog();
				new EditPhoneTask().execute();
			}
			break;

		default:
			break;
		}
	}
	private class EditPhoneTask extends AsyncTask<Void, Void, String>{
		/**
		 * Created with each task instance, so every submission gets fresh request and response
		 * objects.
		 */
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		EditPhoneDataClass dc = new EditPhoneDataClass();  
		@Override
		protected String doInBackground(Void... params) {
				mObject.method="per/editPhone";
				List<NameValuePair> paramspost = new ArrayList<NameValuePair>();
				paramspost.add(new BasicNameValuePair("docId",docId));
				// Field text is read again here on the background thread, not captured at click
				// time, so the values sent are whatever the fields hold when the request is built.
				paramspost.add(new BasicNameValuePair("phone",etnewphone.getText().toString()));
				paramspost.add(new BasicNameValuePair("pwd",etlogpwd.getText().toString()));
				return requestDataAndGetErrorMsgPost(mObject, dc, paramspost);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			if(TextUtils.isEmpty(result)){
				showToast("修改密码成功");
				Intent intent = new Intent();
				// The caller reads the new number from the result Intent under the key "mobile".
				intent.putExtra("mobile", etnewphone.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}else{
				// Unlike the password screen, the server's message text is shown as is.
				showToast(result);
			}
		}
		
	}
}
