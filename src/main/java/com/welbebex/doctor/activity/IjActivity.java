/*
 * Base activity for the app's screens. onCreate fixes portrait, title-less windows and sets up a
 * gesture detector. setContentView inflates the layout and fills the subclass's View fields by
 * reflection before showing it. It also holds a reusable progress dialog, title bar helpers, and
 * request and upload helpers that return an error string, empty on success. Every touch passes
 * through dispatchTouchEvent to the detector, so a mostly horizontal rightward fling finishes the
 * screen.
 */
package com.welbebex.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbebex.doctor.R;
import com.welbebex.doctor.connection.IjConnect;
import com.welbebex.doctor.dataclass.DataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.doctor.util.UploadImage;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.List;

import org.apache.http.NameValuePair;

public class IjActivity extends FragmentActivity  implements GestureDetector.OnGestureListener {
	/**
	 * Minimum horizontal fling travel, in pixels, that onFling compares against.
	 */
	public static final int FLEEP_DISTANCE = 120;   
	/**
	 * Set in onCreate, so the progress dialog and request helpers need onCreate to have run first.
	 */
	protected IjActivity mContext;
	protected ProgressDialog mProgressDialog;
	/**
	 * Cleared in onDestroy, so code posting to it must null-check it.
	 */
	public Handler mHandler = new Handler();
	/**
	 * Starts true, so progress dialog calls made before onCreate, or after onDestroy, do nothing.
	 */
	private boolean mIsDestroy = true;
	/**
	 * Names the layout id to bind a View field to when it differs from the field name. It is kept
	 * at runtime because initComponents reads it by reflection.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public static @interface ID {
		String value();
	}

	@Override
	public void setContentView(int layoutResID) {
		// The view is inflated and bound before it is attached, so annotated fields are already
		// set when super.setContentView runs.
		View v = LayoutInflater.from(this).inflate(layoutResID, null);
		initComponents(this, v, this);

		super.setContentView(v);
	}
	private GestureDetector mGestureDetector; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mContext = this;
		mIsDestroy = false;
		mGestureDetector = new GestureDetector(this);  
		new View.OnTouchListener(){   
			public boolean onTouch(View v, MotionEvent event) {   
				return mGestureDetector.onTouchEvent(event);   
			}   
		};
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Runs while mIsDestroy is still false, otherwise the guard in dismissProgressDialog would
		// skip it. The dismiss is posted before mHandler is cleared.
		dismissProgressDialog();
		mIsDestroy = true;
		mHandler = null;
		super.onDestroy();
	}

	public void showProgressDialog() {
		showProgressDialog(null);
	}

	@SuppressLint("InflateParams")
	public void showProgressDialog(String strShow) {
		if (mIsDestroy) return;
		// The dialog is built once and reused, so a later message argument is ignored.
		if (mProgressDialog == null) {
			LayoutInflater inflater =
					(LayoutInflater) mContext.getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.layout_progress_animation,null);
			mProgressDialog = ProgressDialog.show(this, "",
					TextUtils.isEmpty(strShow) ? getResources().getString(R.string.loading) : strShow);
			mProgressDialog.setContentView(view);
			// The back key can cancel the dialog but touches outside it cannot.
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
		} else if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mIsDestroy) return;
		// Posting the dismiss through the handler lets it be called from any thread.
		if (mHandler != null) mHandler.post(new Runnable() {
			public void run() {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					try {
						mProgressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 设置左按钮监听
	 */
	public void setLeftBtnClick() {
		Button btnLeft = (Button) findViewById(R.id.btn_title_left);
		if (btnLeft != null) btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 设置标题文字
	 * @param title
	 */
	public void setTitleStr(String title) {
		if (title != null) {
			TextView tv = (TextView) findViewById(R.id.tv_title);
			if (tv != null) {
				tv.setText(title);
				tv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置右文字
	 * @param str
	 */
	public void setRightStr(String str) {
		if (str != null) {
			TextView tv = (TextView) findViewById(R.id.tv_title_right);
			if (tv != null) {
				tv.setText(str);
				tv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置右边背景图
	 * @param id
	 */
	public void setRightImgId(int id) {
		// Zero is skipped because it is never a valid resource id.
		if (id != 0) {
			TextView tv = (TextView) findViewById(R.id.tv_title_right);
			if (tv != null) {
				tv.setBackgroundResource(id);
				tv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 重新设置右边的View
	 * @param view
	 */
	public void setRightView(View view) {
		if (view != null) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.btn_title_right);
			if (rl != null) {
				// Replaces whatever the right slot held before.
				rl.removeAllViews();
				rl.addView(view);
			}
		}
	}
	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns "" on success. It returns the server's errMsg when dc.success is false, or a generic
	 * loading-failure string when errMsg is empty or the call throws.
	 */
	protected String requestDataAndGetErrorMsg(RequestBuilder.RequestObject reqObj, DataClass dc) {
		String requestUrl = RequestBuilder.build(reqObj);
		String failStr = "";
		try {
			// Device details come from stored preferences, and each key defaults to "" when it is
			// unset.
			IjConnect.doRequest(requestUrl, dc, SPreferencesmyy.getData(mContext, "imei","").toString(),
					SPreferencesmyy.getData(mContext, "sysversion","").toString(),
					SPreferencesmyy.getData(mContext, "phonemodel","").toString(),
					SPreferencesmyy.getData(mContext, "mobileoperators","").toString(),
					SPreferencesmyy.getData(mContext, "version","").toString());
			if (!dc.success) {
				if (TextUtils.isEmpty(dc.errMsg)) failStr = getResources().getString(R.string.loaddata_exception);
				else failStr = dc.errMsg;
			}
		} catch (Exception e) {
			failStr = getResources().getString(R.string.loaddata_exception);
			e.printStackTrace();
		}
		return failStr;
	}
	/**
	 * Same result rules as requestDataAndGetErrorMsg, but params are sent in the body of a POST.
	 */
	protected String requestDataAndGetErrorMsgPost(RequestBuilder.RequestObject reqObj, DataClass dc,List<NameValuePair> params) {
		String requestUrl = RequestBuilder.build(reqObj);
		String failStr = "";
		try {
			IjConnect.doRequestpost(requestUrl, dc, params,SPreferencesmyy.getData(mContext, "imei","").toString(),
					SPreferencesmyy.getData(mContext, "sysversion","").toString(),
					SPreferencesmyy.getData(mContext, "phonemodel","").toString(),
					SPreferencesmyy.getData(mContext, "mobileoperators","").toString(),
					SPreferencesmyy.getData(mContext, "version","").toString());
			if (!dc.success) {
				if (TextUtils.isEmpty(dc.errMsg)) failStr = getResources().getString(R.string.loaddata_exception);
				else failStr = dc.errMsg;
			}
		} catch (Exception e) {
			failStr = getResources().getString(R.string.loaddata_exception);
			e.printStackTrace();
		}
		return failStr;
	}
	protected String uploadFileAndGetErrorMsg(RequestBuilder.RequestObject reqObj, String filePath, DataClass dc) {
		// Uses the welbebex.server system property as the host, or a default when it is unset.
		return uploadFileAndGetErrorMsg(reqObj, filePath, dc, System.getProperty("welbebex.server", "https://api.example") + "/application-docapp/");
	}
	protected String uploadFileAndGetErrorMsg(RequestBuilder.RequestObject reqObj, String filePath, 
			DataClass dc, String url) 
	{
		String requestUrl = RequestBuilder.build(reqObj, url);
		String failStr = "";
		try {
			String strResult = UploadImage.uploadFile(new File(filePath), requestUrl);
			dc.getDataClassFromStr(strResult);
			// Unlike the request helpers, success here means code "1". A null code gives the
			// generic message and any other code returns dc.errMsg.
			if (dc.code == null) failStr = getResources().getString(R.string.loaddata_exception);
			else if(!dc.code.equals("1")) {
				failStr = dc.errMsg;
			}
		} catch (Exception e) {
			failStr = getResources().getString(R.string.loaddata_exception);
			e.printStackTrace();
		}
		
		return failStr;
	}

	public static void initComponents(Context ctx, View v, Object holder) {
		Class<? extends Object> clazz = holder.getClass();
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			if (View.class.isAssignableFrom(field.getType())) {
				String idName = field.getName();
				ID idAnnotation = field.getAnnotation(ID.class);
				if (idAnnotation != null) {
					idName = idAnnotation.value();
				}

				// The id is looked up by name at runtime, so an annotation value that names no id
				// finds no view.
				int id = ctx.getResources().getIdentifier(idName, "id", ctx.getPackageName());
				View view = v.findViewById(id);
				if (view != null) {
					try {
						field.set(holder, view);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {  
		// When the detector reports the event handled, it is changed to ACTION_CANCEL so child
		// views drop the gesture. The event is still always passed on to super.
		if (mGestureDetector.onTouchEvent(event)) {  
			event.setAction(MotionEvent.ACTION_CANCEL);  
		}  
		return super.dispatchTouchEvent(event);  
	}  
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Here x is start minus end, so it is negative for a rightward swipe. For example, a fling
		// from (100,50) to (300,80) gives x=-200 and y=-30; 200-60=140 is more than 30, so the
		// screen finishes. With y=-150 it does not, because 140 is not more than 150.
		float x = e1.getX() - e2.getX();  
		float y = (e1.getY() - e2.getY());  
		// a mostly horizontal swipe to the right closes the screen
		if (x <= -FLEEP_DISTANCE && Math.abs(x) - 60 > Math.abs(y)){  

			this.finish();  
		}else if(x >= FLEEP_DISTANCE){  

		}  
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private boolean isVerify = true;

	/**
	 * 设置标题栏
	 * @param title
	 * @param leftText
	 */
	public static void initTitleBar(View view,final Activity act,String title,final String leftText){
		final TextView titleTv = (TextView) view.findViewById(R.id.action_bar_title);
		titleTv.setText(title);
		// The left text is only set and made clickable when leftText is non-empty.
		if(!TextUtils.isEmpty(leftText)){
			final TextView leftTextTv = (TextView) view.findViewById(R.id.left_text_tv);
			leftTextTv.setText(leftText);
			leftTextTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					act.onBackPressed();
				}
			});
		}
		// The back icon is always wired and behaves like the back key.
		ImageView backIv = (ImageView) view.findViewById(R.id.back);
		backIv.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.onBackPressed();
			}
		});
	}
}
