/*
 * Shows the doctor's home screen. On the first view creation, profile data cached in shared
 * preferences fills the header. Each resume refreshes the avatar and the unread-message dot, and a
 * background request refreshes the fans count. Button clicks open other screens or clear the
 * unread flag. onCreateView must run before onResume, because initControl is called only from the
 * first onCreateView and sets up the image loader and display options that onResume uses.
 */
package com.welbebex.doctor.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.ConsultSettingActivity;
import com.welbebex.doctor.activity.GeneralConsultationActivity;
import com.welbebex.doctor.activity.MessageCenterActivity;
import com.welbebex.doctor.activity.MyTwoDimentionCodeActivity;
import com.welbebex.doctor.activity.PatientConsultActivity;
import com.welbebex.doctor.dataclass.FindByDocIdDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.AppUtil;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.doctor.view.CircleImageView;

/**
 * 首页
 * 
 */
public class HomePageFragment extends Fragment {
	@InjectView(R.id.tzid_tv)
	TextView tzid_tv;
	@InjectView(R.id.tvhomemycode)
	TextView tvhomemycode;
	private View view;
	private String usrUserId;
	@InjectView(R.id.doc_icon_iv)
	CircleImageView doc_icon_iv;
	@InjectView(R.id.doc_name_tv)
	TextView doc_name_tv;
	@InjectView(R.id.job_title_tv)
	TextView job_title_tv;
	@InjectView(R.id.hospital_tv)
	TextView hospital_tv;
	@InjectView(R.id.division_tv)
	TextView division_tv;
	@InjectView(R.id.my_fans_num_tv)
	TextView my_fans_num_tv;
	@InjectView(R.id.doc_apply_btn)
	Button doc_apply_btn;
	@InjectView(R.id.community_btn)
	Button community_btn;
	@InjectView(R.id.clinic_manager_btn)
	Button clinic_manager_btn;
	@InjectView(R.id.patient_consult_btn)
	Button patient_consult_btn;
	@InjectView(R.id.patient_follow_btn)
	Button patient_follow_btn;
	@InjectView(R.id.tz_msg_btn)
	Button tz_msg_btn;
	@InjectView(R.id.ivyuan)
	ImageView ivyuan;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and injected only once; later calls reuse it, so the bindings and
		// the ImageLoader setup are not redone.
		if (view == null) {
			view = inflater.inflate(R.layout.fragmeng_home, container, false);
			ButterKnife.inject(this, view);
			usrUserId = SPreferencesmyy.getData(getActivity(), "medDocInfoId", "").toString();
			tzid_tv.setText(usrUserId);
			initControl();
			return view;
		} else {
			// 复用已创建的视图，先从旧的父容器中移除
			ViewGroup parent = (ViewGroup) view.getParent();
			// A view can have only one parent, so the cached view is detached from the container
			// it was last attached to before it is returned for reattachment.
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	private String fansNum;

	@Override
	public void onResume() {
		// Every resume starts a new FindByDocIdTask, since an AsyncTask instance runs only once.
		// It then reloads the avatar URL and the unread flag, which another screen may have
		// changed.
		super.onResume();
		// 查询
		new FindByDocIdTask().execute();

		photo = SPreferencesmyy.getData(getActivity(), "photo", "").toString();
		// An empty URL skips loading and leaves the current image in place; imageLoader and
		// options were set by initControl.
		if (!TextUtils.isEmpty(photo)) {
			imageLoader.displayImage(photo, doc_icon_iv, options);// 头像显示
		}
		// The flag defaults to false when unset, and the dot stays visible until the message
		// button clears it.
		if ((Boolean) SPreferencesmyy.getData(getActivity(), "hasmsg", false)) {
			ivyuan.setVisibility(View.VISIBLE);
		} else {
			ivyuan.setVisibility(View.GONE);
		}
	}

	private String imagePhoto;
	private String deptName;
	private String hospitalName;
	private String disease;
	private String name;
	private String photo;
	private String title;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;

	/**
	 * Fills the header from preferences, using the given defaults for missing keys. It then
	 * initializes the shared ImageLoader with a default configuration and builds options that show
	 * error_icon while loading, for an empty URI or on failure, caching in memory and on disk with
	 * RGB_565.
	 */
	private void initControl() {
		// 读取本地保存的医生信息
		// 头衔
		title = SPreferencesmyy.getData(getActivity(), "title", "").toString();
		deptName = SPreferencesmyy.getData(getActivity(), "deptName", "\u65e0").toString();
		hospitalName = SPreferencesmyy.getData(getActivity(), "hospitalName", "\u65e0").toString();
		disease = SPreferencesmyy.getData(getActivity(), "disease", "\u65e0").toString();
		name = SPreferencesmyy.getData(getActivity(), "name", "\u65e0").toString();
		imagePhoto = SPreferencesmyy.getData(getActivity(), "phone", "\u65e0").toString();
		photo = SPreferencesmyy.getData(getActivity(), "photo", "").toString();
		job_title_tv.setText(title);
		hospital_tv.setText(hospitalName);
		division_tv.setText(deptName);
		doc_name_tv.setText(name);
		// Starts from the stored count, default "0"; the value is overwritten when FindByDocIdTask
		// succeeds.
		fansNum = SPreferencesmyy.getData(getActivity(), "fansNum", "0").toString();
		my_fans_num_tv.setText(fansNum);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.error_icon) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.error_icon) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.error_icon) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		if (!TextUtils.isEmpty(photo)) {
			imageLoader.displayImage(photo, doc_icon_iv, options);// 头像显示
		}
	}

	/**
	 * Routes each bound button by view id. The community and follow-up buttons only show a toast;
	 * the others start an activity.
	 */
	@OnClick({ R.id.community_btn, R.id.doc_apply_btn, R.id.clinic_manager_btn, R.id.patient_consult_btn,
			R.id.patient_follow_btn, R.id.tz_msg_btn, R.id.tvhomemycode })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.tvhomemycode:
			Intent intemycoede = new Intent(getActivity(), MyTwoDimentionCodeActivity.class);
			startActivity(intemycoede);
			break;
		case R.id.community_btn:
			// 我的社区
			Toast.makeText(getActivity(), "\u529f\u80fd\u6b63\u5728\u5f00\u53d1\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85\uff01", 1).show();
			break;
		case R.id.doc_apply_btn:
			// 申请医生接口 generalConsultationActivity
			Intent intentGenera = new Intent(getActivity(), GeneralConsultationActivity.class);
			startActivity(intentGenera);
			break;
		case R.id.clinic_manager_btn:
			// 咨询设置
			Intent consult_setting_Intent = new Intent(getActivity(), ConsultSettingActivity.class);
			startActivity(consult_setting_Intent);
			break;
		case R.id.patient_consult_btn:
			// 咨询病人
			Intent intentpatient = new Intent(getActivity(), PatientConsultActivity.class);
			startActivity(intentpatient);
			break;
		case R.id.patient_follow_btn:
			// 病人随访
			Toast.makeText(getActivity(), "\u529f\u80fd\u6b63\u5728\u5f00\u53d1\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85\uff01", 1).show();
			break;
		case R.id.tz_msg_btn:
			// 消息中心
			SPreferencesmyy.setData(getActivity(), "hasmsg", false);
			Intent intentTzMsg = new Intent(getActivity(), MessageCenterActivity.class);
			startActivity(intentTzMsg);
			break;
		}
	}

	/**
	 * Fetches the doctor's details by docId off the UI thread and applies them on return.
	 */
	private class FindByDocIdTask extends AsyncTask<Void, Void, String> {
		FindByDocIdDataClass dc = new FindByDocIdDataClass();
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		/**
		 * Captured when the task is constructed on the UI thread, so doInBackground uses that
		 * activity instead of calling getActivity from the background thread.
		 */
		FragmentActivity mActivity = getActivity();

		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "per/findByDocId";
			mObject.map.put("docId", SPreferencesmyy.getData(mActivity, "docId", "").toString());
			// The call fills dc and returns a message, which onPostExecute treats as success when
			// it is empty.
			return AppUtil.requestDataAndGetErrorMsg(mActivity, mObject, dc);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// dc.result is read only when the message is empty. The department, hospital, disease
			// and name are stored in fields, and the fans count is shown.
			if (TextUtils.isEmpty(result)) {
				deptName = dc.result.deptName;
				hospitalName = dc.result.hospitalName;
				disease = dc.result.disease;
				name = dc.result.name;
				my_fans_num_tv.setText(dc.result.fansNum);
			}
		}
	}

}
