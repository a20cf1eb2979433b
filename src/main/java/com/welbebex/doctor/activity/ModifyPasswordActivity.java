package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welbebex.doctor.R;
import com.welbebex.doctor.dataclass.ResetpwdDataClass;
import com.welbebex.doctor.fragment.MineFragment;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends IjActivity implements View.OnClickListener{

    @ID("etoldpwd") private EditText etoldpwd;
    @ID("etnewpwd") private EditText etnewpwd;
    @ID("etnewpwdagain") private EditText etnewpwdagain;
    @ID("btsaveok") private Button btsaveok;
    private String docUserid;
    private String mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initControl();
    }

    private void initControl() {
        setTitleStr("修改密码");
        setLeftBtnClick();
        // The user id and mobile are read once here, with "" as the default when nothing is
        // stored; the task later posts these values.
        docUserid=SPreferencesmyy.getData(mContext, "usrUserId", "").toString();
        mobile=SPreferencesmyy.getData(mContext, "mobile", "").toString();
        btsaveok.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btsaveok:
			// The checks run in order and only the first failure shows a toast, so no request is
			// sent. For example, an old password "12345" passes the empty check but fails the
			// length check at 6.
			if(TextUtils.isEmpty(etoldpwd.getText().toString())){
				showToast("旧密码长度不能为空");
			}else if(etoldpwd.getText().toString().length()<6){
				showToast("旧密码长度至少为6位");
			}else if(TextUtils.isEmpty(etnewpwd.getText().toString())){
				showToast("新密码长度不能为空");
			}else if(etnewpwd.getText().toString().length()<6){
				showToast("新密码长度至少为6位");
			}else if(!etnewpwd.getText().toString().equals(etnewpwdagain.getText().toString())){
				showToast("新密码和确认密码不一致");
			}else{
				// The dialog opened here is closed in onPostExecute whether the request succeeds
				// or fails.
				showProgressDialog();
				 new ResetpwdTask(etnewpwd.getText().toString(), etnewpwdagain.getText().toString(), mobile).execute();
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Posts the reset to "per/resetpwd" off the UI thread and hands the returned error message to
	 * onPostExecute on the UI thread.
	 */
	private class ResetpwdTask extends AsyncTask<Void, Void, String>{
		
		private String pwd;
		private String repwd;
		private String mobile;
		/**
		 * Response object passed to the request helper along with the method and parameters.
		 */
		ResetpwdDataClass dc = new  ResetpwdDataClass();  
		public ResetpwdTask(String pwd, String repwd, String mobile) {
			super();
			this.pwd = pwd;
			this.repwd = repwd;
			this.mobile = mobile;
		}

		@Override
		protected String doInBackground(Void... params) {
            RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
            mObject.method = "per/resetpwd";
            
            List<NameValuePair> paramspost = new ArrayList<NameValuePair>();

            // The old password is read from its field when the request runs, while the other
            // values were captured when the task was created.
            paramspost.add(new BasicNameValuePair("oldpwd", etoldpwd.getText().toString()));
            paramspost.add(new BasicNameValuePair("pwd", pwd));
            paramspost.add(new BasicNameValuePair("repwd", repwd));
            paramspost.add(new BasicNameValuePair("docUserid", docUserid));
            paramspost.add(new BasicNameValuePair( "mobile", mobile));
	
	            // The helper's returned string is treated as an error message, and an empty result
	            // means success.
	            return requestDataAndGetErrorMsgPost(mObject, dc,paramspost);
		}
        @Override
        protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// TextUtils.isEmpty is true for both null and "", so either counts as success.
			if (TextUtils.isEmpty(result)) {
				showToast("修改成功");
				// Blanking the stored user data means the next screen has no logged-in user.
				SPreferencesmyy.setData(mContext, "usrUserId","");
				SPreferencesmyy.setData(mContext, "docId", "");
    			SPreferencesmyy.setData(mContext,"mobile", "");
				SPreferencesmyy.setData(mContext,"title", "");
				SPreferencesmyy.setData(mContext,"deptName", ""); 
				SPreferencesmyy.setData(mContext,"hospitalName","");  
				SPreferencesmyy.setData(mContext,"disease", "");  
				SPreferencesmyy.setData(mContext,"name", "");
				SPreferencesmyy.setData(mContext,"hospitalName", "");
				SPreferencesmyy.setData(mContext,"certification", "");
    			// Opens login, then finishes this screen and the two screens reached through their
    			// static instance fields.
    			startActivity(new Intent(mContext, LoginActivity.class));
    			MineFragment.instance.getActivity().finish();
    			SafeSettingActivity.instance.finish();
    			ModifyPasswordActivity.this.finish();
			}else{
				// Any non-empty result shows the same generic toast, and the returned message
				// itself is not displayed.
				showToast("错误");
			}
        	
        }
    }
}
