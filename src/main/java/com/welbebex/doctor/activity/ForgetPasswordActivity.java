/*
 * Resets a doctor account's password with an SMS code. Tapping the code button checks the phone
 * number, starts a 60-second countdown that locks the button, and requests a code with
 * SendsmsTask. Tapping Next checks the new password locally; ValidateCodeTask then verifies the
 * code, and only on success does it start ResetpwdTask to post the new password. One progress
 * dialog spans the validate-and-reset chain and is dismissed wherever the chain ends. A successful
 * reset returns RESULT_OK and closes the screen.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welbebex.doctor.R;
import com.welbebex.doctor.dataclass.ForgetpwdDataClass;
import com.welbebex.doctor.dataclass.SendsmsDataClass;
import com.welbebex.doctor.dataclass.ValidateCodeDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.AppUtil;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPasswordActivity extends IjActivity implements View.OnClickListener{

	@ID("evfogetpwasswordPhone")private EditText evfogetpwasswordPhone;
	@ID("etpasswordcode")private EditText etpasswordcode;
	@ID("etpasswordcodenewpw")private EditText etpasswordcodenewpw;
	@ID("etpasswordcodenewpwagain")private EditText etpasswordcodenewpwagain;
	@ID("btforgetObtainCode")private Button btforgetObtainCode;
	@ID("btpasswordNext")private Button btpasswordNext;
	/**
	 * A single countdown reused across requests; it drives the code button's label and
	 * clickability.
	 */
	private TimeCount time;
	private String docUserid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
		inintControl();
	}
	private void inintControl() {
		setTitleStr("找回密码");	
		setLeftBtnClick();
		docUserid=SPreferencesmyy.getData(mContext, "usrUserId", "").toString();		
		btforgetObtainCode.setOnClickListener(this);
		btpasswordNext.setOnClickListener(this);
		// 60000 ms in total with a tick every 1000 ms, so the button counts down about 60 seconds
		// before re-enabling.
		time=new TimeCount(60000, 1000);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btforgetObtainCode:
			// Checks run in order: non-empty, then AppUtil.isMobileNO; only a number passing both
			// triggers the request.
			if(TextUtils.isEmpty(evfogetpwasswordPhone.getText().toString())){
				showToast("请输入手机号或邮箱");
			}else if(!AppUtil.isMobileNO(evfogetpwasswordPhone.getText().toString())){
				showToast("请输入正确的手机号码");
			}else{
				showProgressDialog();
				// The countdown starts before the request, so the button stays locked for the full
				// minute even if sending fails.
				time.start();
				new SendsmsTask().execute();
			}
			break;
		case R.id.btpasswordNext://btpasswordNext,检验验证码是否正确
			if(TextUtils.isEmpty(etpasswordcodenewpw.getText().toString())){
				showToast("请输入密码");
			}else if(etpasswordcodenewpw.getText().toString().length()<6||etpasswordcodenewpw.getText().toString().length()>16){
				showToast("密码长度为6到16位");
			}else if(TextUtils.isEmpty(etpasswordcodenewpwagain.getText().toString())){
				showToast("请输入重复密码");
			}else if(!etpasswordcodenewpwagain.getText().toString().equals(etpasswordcodenewpw.getText().toString())){
				showToast("新密码和重复密码不一致");
			}else{
				showProgressDialog();
				// The code field is not checked locally; the phone and code are copied as strings
				// here and passed to the task.
				new ValidateCodeTask(evfogetpwasswordPhone.getText().toString(),etpasswordcode.getText().toString()).execute();
			}
			break;
		}
	}
	private class SendsmsTask extends AsyncTask<Void, Void, String>{
		SendsmsDataClass dc = new SendsmsDataClass();
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		@Override
		protected String doInBackground(Void... params) {
			// Sends the phone number as the mobilenum map entry; an empty result string means the
			// SMS request succeeded.
			mObject.method = "doc/sendsms";
			mObject.map.put("mobilenum",evfogetpwasswordPhone.getText().toString());
			return requestDataAndGetErrorMsg(mObject, dc);

		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);dismissProgressDialog();
			if(TextUtils.isEmpty(result)){
				showToast("短信发送成功");		
			}else{
				showToast("失败");
			}

		}
	}

	private class ValidateCodeTask extends AsyncTask<Void, Void, String>{
		ValidateCodeDataClass dc = new ValidateCodeDataClass();
		RequestBuilder.RequestObject mobject=new RequestBuilder.RequestObject();
		private String mobilenum,mobilecode;
		public ValidateCodeTask(String mobilenum,String mobilecode) {
			this.mobilenum=mobilenum;
			this.mobilecode=mobilecode;
		}
		@Override
		protected String doInBackground(Void... params) {
			mobject.method = "doc/validateCode";
			mobject.map.put("mobilenum",mobilenum);
			mobject.map.put("mobilecode",mobilecode);
			return requestDataAndGetErrorMsg(mobject, dc);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On success the progress dialog stays up because ResetpwdTask dismisses it; on
			// failure the server text is shown and the dialog closed here.
			if(TextUtils.isEmpty(result)){
				new ResetpwdTask().execute();  
			}else{
				showToast(result);
				dismissProgressDialog();
			}
		}		
	}
	private class ResetpwdTask extends AsyncTask<Void, Void, String>{
		ForgetpwdDataClass dc = new ForgetpwdDataClass();
		@Override
		protected String doInBackground(Void... params) {
			RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
			mObject.method = "per/resetpwd";
			List<NameValuePair> paramspost =new ArrayList<NameValuePair>();
			// pwd and repwd both come from the new-password field; onClick already required the
			// repeat to match it.
			paramspost.add(new BasicNameValuePair("pwd", etpasswordcodenewpw.getText().toString()));
			paramspost.add(new BasicNameValuePair("mobile", evfogetpwasswordPhone.getText().toString()));		
			// The role is fixed to doctor and docUserid is sent empty.
			paramspost.add(new BasicNameValuePair("role", "doctor"));
			paramspost.add(new BasicNameValuePair("docUserid", ""));
			paramspost.add(new BasicNameValuePair("repwd", etpasswordcodenewpw.getText().toString()));
			return requestDataAndGetErrorMsgPost(mObject, dc,paramspost );  
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);dismissProgressDialog();
			if(TextUtils.isEmpty(result)){
				showToast("找回密码成功");
				// Returns an empty newusernam extra with RESULT_OK to the caller before finishing.
				Intent intent=new Intent();
				intent.putExtra("newusernam", "");
				setResult(RESULT_OK, intent);
				finish();
			}else{
				showToast(result);
			}
		}		
	}

	/**
	 * A countdown bound to the code button: each tick disables it and shows the whole seconds
	 * left, e.g. 45300 ms shows 45. Finishing restores a resend label and makes the button
	 * clickable.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			btforgetObtainCode.setText("重新发送");
			btforgetObtainCode.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btforgetObtainCode.setClickable(false);
			btforgetObtainCode.setText(millisUntilFinished / 1000 +"秒");
		}
	}
}
