/*
 * Drives doctor sign-in: a tap on the sign-in button runs LoginTask, whose success starts
 * FindByDocIdTask, whose accepted certification calls registerHx, which ends in login() and opens
 * MainAcitivity. Results pass between these steps through the activity fields usrUserId, docId and
 * hxPassword, and through values written to SPreferencesmyy. The progress dialog shown on the tap
 * stays up until one of these steps fails or the last one succeeds. On start, initControl records
 * device, system and app version details in SPreferencesmyy and shows a cached photo.
 */
package com.welbebex.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welbebex.doctor.R;
import com.welbebex.doctor.application.MyApplication;
import com.welbebex.doctor.dataclass.FindByDocIdDataClass;
import com.welbebex.doctor.dataclass.LoginDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.AppUtil;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.doctor.view.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends IjActivity implements View.OnClickListener {

	@InjectView(R.id.sign_in_button)
	Button sign_in_button;

	@InjectView(R.id.register_button)
	Button register_button;

	@InjectView(R.id.password)
	TextView password;

	@InjectView(R.id.mobile)
	TextView mobile;
	
	/**
	 * Although named for auto-login, this checkbox is read in click() as agreement to the terms;
	 * sign-in is refused while it is unchecked.
	 */
	@InjectView(R.id.auto_login)
	CheckBox auto_login;
	
	/**
	 * Set by LoginTask and read later on the registerHx worker thread and in the chat login
	 * callback, so it must hold the server's id before registerHx runs.
	 */
	private String usrUserId;
	/** 环信密码，登录后由服务端按账号下发 */
	private String hxPassword;
	
	/**
	 * Set only when the login response carries a non-empty docId; FindByDocIdTask sends whatever
	 * value this field holds.
	 */
	private String docId;
	
	private String hospitalName;
	private String deptName;
	private String disease;
	private String name;
	
	private String phonemodel;//手机型号
	private String version;//登录软件版本
	private String sysversion;//系统版本
	private String photo;
	
	private String mobileoperators;//手机运营商
	private String imei;//登录设备号
	
	@ID("photo")
	 private CircleImageView photoheader ;
	 
	 protected ImageLoader imageLoader;
	 DisplayImageOptions options ;
	 
	 private String certification;//判断身份(实名或未实名)
	 
	 @ID("forgot_password_button")
		private Button forgot_password_button ;
	 
	 /**
	  * 协议
	  */
	 @ID("tvagreement")
		private TextView tvagreement ;
	 
	 /**
	  * Request code passed to startActivityForResult for the forgot-password screen and matched
	  * again in onActivityResult.
	  */
	 private final static int FORGETPASSWORD = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
		initControl();
	}


	/**
	 * onCreate runs before this, so initControl has already shown any stored photo; blanking the
	 * key here means the photo appears once per cached login and is not reused unless a later
	 * login stores it again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SPreferencesmyy.setData(mContext, "photo", "");
	}


	public void initControl() {
		imageLoader = ImageLoader.getInstance();
		// 初始化imageLoader
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.error_icon)
				.showImageForEmptyUri(R.drawable.error_icon)
				.showImageOnFail(R.drawable.error_icon)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Photo URL left in SPreferencesmyy by a previous FindByDocIdTask; empty means nothing is
		// displayed and the view keeps its layout image.
		photo = SPreferencesmyy.getData(mContext,"photo","").toString();
		if (!TextUtils.isEmpty(photo)) {
			imageLoader.displayImage(photo,photoheader, options);
		} 
		
		
		//设备型别
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);	
				imei = tm.getDeviceId();
				SPreferencesmyy.setData(mContext, "imei",  imei);
				
				//获取系统版本
				sysversion = android.os.Build.VERSION.RELEASE;
				SPreferencesmyy.setData(mContext, "sysversion",  sysversion);
				
				phonemodel = android.os.Build.MODEL;
				SPreferencesmyy.setData(mContext, "phonemodel", phonemodel);

				//获取手机运营商
				TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				 telMgr.getDeviceId();
				 mobileoperators = getProvidersName(telMgr);
				 SPreferencesmyy.setData(mContext, "mobileoperators", mobileoperators);
		
		
				 //获取应用程序的版本号
				 version = getVersionName(mContext);
				 SPreferencesmyy.setData(mContext, "version", version);
				 
				 forgot_password_button.setOnClickListener(this);
				 tvagreement.setOnClickListener(this);
	}


   /**
    * Maps the SIM subscriber id prefix to one of three provider names and URL-encodes it for
    * storage. For example, an id beginning "46001" selects the second name, which is then stored
    * as percent-escaped UTF-8 bytes. A null id returns "unkwon" without encoding. An id matching
    * no prefix leaves the name null, so ""+null encodes to the text "null".
    */
   public String getProvidersName(TelephonyManager telephonyManager) {
	      String ProvidersName = null;
	      TelephonyManager telephonyManager1 = (TelephonyManager) mContext
	              .getSystemService(Context.TELEPHONY_SERVICE);
	      // Reads the id from a fresh TelephonyManager fetched here; the telephonyManager argument
	      // is not consulted.
	      String IMSI = telephonyManager1.getSubscriberId();
	      if (IMSI == null) {
	          ProvidersName = "unkwon";
	      } else {
	          if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
	              ProvidersName = "中国移动";
	          } else if (IMSI.startsWith("46001")) {
	              ProvidersName = "中国联通";
	          } else if (IMSI.startsWith("46003")) {
	              ProvidersName = "中国电信";
	          }
	          try {
	              ProvidersName = URLEncoder.encode(""+ProvidersName, "UTF-8");
	          } catch (UnsupportedEncodingException e) {
	             
	          }
	      }
	      return ProvidersName;
	  }
	
	/**
	 * Validation runs in order: empty mobile, then empty password, then unchecked agreement box;
	 * only the first failing check shows a toast, and the dialog is shown only when all pass.
	 */
	@OnClick({R.id.sign_in_button, R.id.register_button })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.sign_in_button:
			if(TextUtils.isEmpty(mobile.getText().toString())){
				showToast("请输入用户名");
			}else if(TextUtils.isEmpty(password.getText().toString())){
				showToast("请输入密码");
			}else if(!auto_login.isChecked()){
				showToast("请同意协议");
			}else{
				showProgressDialog();
				new LoginTask(mobile.getText().toString(),password.getText().toString()).execute();
			}
			break;
		case R.id.register_button:
			startActivity(new Intent(LoginActivity.this,
					RegisterOneActivity.class));
			break;
		}
	}

	
	
	/**
	 * 获取应用程序的版本名
	 * 
	 * @param context
	 * @return versionName
	 */
	public static  String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	/**
	 * Returns null if the package lookup throws.
	 */
	private  static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}
	
	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvagreement:// 医生协议
			Intent intentAgreement = new Intent(mContext,
					ShangChengTestActivity.class);
			intentAgreement.putExtra("title",
					"示例医生协议");
			// Server base comes from the "welbebex.server" system property, falling back to the
			// literal default when the property is unset.
			intentAgreement.putExtra("urlStr",
					System.getProperty("welbebex.server", "https://usrapp.doctorapp.example") + "/application-usrappbaseInfo/getBaseInfoById.tz?id=5095");
			startActivity(intentAgreement);
			break;
		case  R.id.forgot_password_button:
			Intent intent =new Intent(mContext,ForgetPasswordActivity.class);
			startActivityForResult(intent,FORGETPASSWORD);
			break;
		}
	}
	
	/**
	 * 处理返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; the returned account name replaces the mobile field and the
		// password is cleared so the user must retype it.
		if (resultCode == RESULT_OK) {// 处理返回成功的结果
			switch (requestCode) {
			case FORGETPASSWORD:
				String newuserName = data.getStringExtra("newusernam");
				mobile.setText(newuserName);
				password.setText("");
				break;
			}
		}
	}

	
	//------------------------------------获取用户信息----------------------------------------------------
	private class LoginTask extends AsyncTask<Void,Void,String>{
		
		LoginDataClass dc = new LoginDataClass();
		private String uname;
		private String password;
		
		public LoginTask(String uname,String password){
			this.uname = uname;
			this.password = password;
		}
		
		@Override
		protected String doInBackground(Void... arg0) {
			RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
			mObject.method = "login/in";
			List<NameValuePair> paramspost = new ArrayList<NameValuePair>();
			paramspost.add(new BasicNameValuePair("uname", uname));
			paramspost.add(new BasicNameValuePair("password", password));
			String json1 =  requestDataAndGetErrorMsgPost(mObject, dc,paramspost);
			return json1;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(TextUtils.isEmpty(result)){
				// usrUserId is copied even when empty, but it is saved to preferences only when
				// non-empty.
				usrUserId = dc.result.usrUserId;
				if (!TextUtils.isEmpty( dc.result.usrUserId)) {
				SPreferencesmyy.setData(mContext, "usrUserId", dc.result.usrUserId);
				}
				if (!TextUtils.isEmpty(dc.result.docId)) {
					docId=dc.result.docId ;
					SPreferencesmyy.setData(mContext, "docId", dc.result.docId);
					}
				if(!TextUtils.isEmpty(uname)){
					SPreferencesmyy.setData(mContext, "mobile", uname);
				}
				// The whole login result is serialised with Gson so that other screens can rebuild
				// it from the "zsUserInfo" key.
				SPreferencesmyy.setData(mContext, "zsUserInfo", new com.google.gson.Gson().toJson(dc.result));
				// Chained here rather than from click() because it needs the docId just stored.
				new FindByDocIdTask().execute();
			}else{
				// Any non-empty error string is reported as wrong credentials, whatever the server
				// actually returned.
				showToast("用户名或密码错误");
				dismissProgressDialog();
			}
		}
	}
	
	//通过确认docId查询医生确认信息
		private class FindByDocIdTask extends AsyncTask<Void, Void, String> {
			
			FindByDocIdDataClass dc = new FindByDocIdDataClass();

			@Override
			protected String doInBackground(Void... params) {
				RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
				mObject.method = "per/findByDocId";
				mObject.map.put("docId", docId);
				String json = AppUtil.requestDataAndGetErrorMsg(mContext, mObject,
						dc);
				return json;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (TextUtils.isEmpty(result)) {
					deptName = dc.result.deptName;
					hospitalName = dc.result.hospitalName;
					disease = dc.result.disease;
					name = dc.result.name;
					
					// Every profile field is saved before the certification check, so a rejected
					// doctor's details are still cached.
					SPreferencesmyy.setData(mContext, "title", dc.result.title);
					SPreferencesmyy.setData(mContext, "deptName", dc.result.deptName);
					SPreferencesmyy.setData(mContext, "hospitalName", dc.result.hospitalName);
					SPreferencesmyy.setData(mContext, "disease", dc.result.disease);
					SPreferencesmyy.setData(mContext, "name", dc.result.name);
					SPreferencesmyy.setData(mContext, "hospitalName", dc.result.hospitalName);
					SPreferencesmyy.setData(mContext, "medDocInfoId", dc.result.id);	
					SPreferencesmyy.setData(mContext, "fansNum", dc.result.fansNum);
					
					SPreferencesmyy.setData(mContext, "phone", dc.result.phone);
					SPreferencesmyy.setData(mContext, "photo", dc.result.photo);
					SPreferencesmyy.setData(mContext, "usrUserIdid", dc.result.usrUserId);
					
					// Certification "0", "1", "2" and "3" each stop the login with a toast; any
					// other value, including empty or null, falls through to chat registration.
					if(!TextUtils.isEmpty(dc.result.certification)&&dc.result.certification.equals("0")){
						showToast("没有该医生信息");
						dismissProgressDialog();
					}else if(!TextUtils.isEmpty(dc.result.certification)&&dc.result.certification.equals("1")){
						showToast("医生信息为保存状态,暂不能登录");
						dismissProgressDialog();
					}else if(!TextUtils.isEmpty(dc.result.certification)&&dc.result.certification.equals("2")){
						showToast("医生信息为审核状态，暂不能登录");
						dismissProgressDialog();
					}else if(!TextUtils.isEmpty(dc.result.certification)&&dc.result.certification.equals("3")){
						showToast("医生信息审核被驳回,暂不能登录");
						dismissProgressDialog();
					}else{
						// Both branches store the same label, so the saved value does not depend
						// on whether certification is "4".
						if(!TextUtils.isEmpty(dc.result.certification)&&dc.result.certification.equals("4")){
							SPreferencesmyy.setData(mContext, "certification", "已实名");
						}else{
							SPreferencesmyy.setData(mContext, "certification", "已实名");
						}
						registerHx();
					}
					
					
				} else {
					// Here the server's own error text is shown, unlike LoginTask, which
					// substitutes a fixed message.
					showToast(result);
				    dismissProgressDialog();
				}
			}
		}

		
		/**
		 * Runs on a new thread because the password request and account creation block. It fetches
		 * the chat password for usrUserId (delivered in errMsg), tries to create the chat account,
		 * then logs in. If creation throws, login is still attempted for error code -1015, and
		 * every other code shows a failure toast on the UI thread.
		 */
		private void registerHx() {
			  new Thread(new Runnable() {
				  public void run() {
				   try {
				     LoginDataClass info = new LoginDataClass();
				     RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
				     mObject.method = "getLoginInfo";
				     mObject.map.put("username", usrUserId);
				     AppUtil.requestDataAndGetErrorMsg(mContext, mObject, info);
				     // The request's return value is ignored; if it fails, hxPassword is whatever
				     // errMsg holds after the call.
				     hxPassword = info.errMsg;
				     // 注册
				     EMChatManager.getInstance().createAccountOnServer(usrUserId, hxPassword);
				     // 环信登陆
				     login();
				   } catch (EaseMobException e) {
				    if (e != null) {
				     int errorCode = e.getErrorCode();
				     // 账号已存在时直接登录
				     if (errorCode != -1001 && errorCode == -1015) {
				      login();
				     } else {
				      // Toasts and the dialog must be touched on the UI thread, hence the hop from
				      // this worker thread.
				      mContext.runOnUiThread(new Runnable() {
				       public void run() {
				        Toast.makeText(mContext,"登陆失败", Toast.LENGTH_SHORT).show();
				        dismissProgressDialog();
				       }
				      });
				     }
				    }
				   }
				  }
				 }).start(); 
			 }
			  
		/**
		 * Chat login with the id and password set by registerHx. Callbacks arrive off the UI
		 * thread, so both outcomes post to runOnUiThread before touching views.
		 */
		private void login() {
		 
		  EMChatManager.getInstance().login(usrUserId, hxPassword, new EMCallBack() {
		 
		   @Override
		   public void onSuccess() {		    
		    mContext.runOnUiThread(new Runnable() {
						public void run() {
							   // Credentials are stored on the application object before
							   // conversations load, so other screens can read the signed-in chat
							   // user.
							   MyApplication.getInstance().setUserName(usrUserId);
							   MyApplication.getInstance().setPassword(hxPassword);
							   // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
							   EMGroupManager.getInstance().loadAllGroups();
							   EMChatManager.getInstance().loadAllConversations();
							Toast.makeText(mContext,"登陆成功", Toast.LENGTH_SHORT).show();
							dismissProgressDialog();
							startActivity(new Intent(mContext, MainAcitivity.class ));
							// Finishing removes the login screen from the back stack, so Back from
							// MainAcitivity does not return here.
							finish();
						}
					});
		   }
		 
		   @Override
		   public void onProgress(int progress, String status) {
		   }
		 
		   @Override
		   public void onError(int code, String message) {
			   mContext.runOnUiThread(new Runnable() {
				   public void run() {
					   Toast.makeText(mContext,"登陆失败", Toast.LENGTH_SHORT).show();
					   dismissProgressDialog();
				   }
			   });
		   }
		  });
		 } 

		
}
