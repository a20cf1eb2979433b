/*
 * Shows the signed-in doctor's personal centre: profile fields and avatar read from shared
 * preferences, a grid of setting rows that open other screens, an online-status picker, a
 * support-call dialog, cache clearing, logout and app sharing. The root view is built once in
 * onCreateView, where initCompents labels the rows and creates the share list and adapter, and
 * initControl sets up the image loader, profile text and status dialog; onResume then reloads the
 * avatar. Rows in the fragment layout reach Click through ButterKnife, while views inflated
 * separately for dialogs use onClick. Status changes and the share-platform list are fetched on
 * AsyncTasks whose results update the UI on the main thread.
 */
package com.welbebex.doctor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.CleaningActivity;
import com.welbebex.doctor.activity.ConsultSettingActivity;
import com.welbebex.doctor.activity.HelpAndFeedBackActivity;
import com.welbebex.doctor.activity.LoginActivity;
import com.welbebex.doctor.activity.MyTwoDimentionCodeActivity;
import com.welbebex.doctor.activity.PatientEvaluationActivity;
import com.welbebex.doctor.activity.PersonalDataActivity;
import com.welbebex.doctor.activity.SafeSettingActivity;
import com.welbebex.doctor.adapter.ShareSDKAdapter;
import com.welbebex.doctor.dataclass.EditOnlinestateDataClass;
import com.welbebex.doctor.onekeyshare.CustomerLogo;
import com.welbebex.doctor.onekeyshare.OnekeyShare;
import com.welbebex.doctor.onekeyshare.OnekeyShareTheme;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.AppUtil;
import com.welbebex.doctor.util.DataCleanManager;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.doctor.view.CircleImageView;
import com.welbebex.doctor.view.DialogView;
import com.welbebex.doctor.view.ShareCustomerDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MineFragment extends Fragment implements View.OnClickListener{

	@InjectView(R.id.logout_btn)
	Button logout;
	/**
	 * view caches the inflated root so later onCreateView calls reuse it; the other two hold the
	 * inflated status-menu and call-dialog layouts.
	 */
	private View view,mSwichtStateView,mViewCustom;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	private String imagePhoto,name,usrUserId,deptName,photo,certification,job_title;
	/**
	 * Static handle assigned in onCreateView the first time the view is built; it stays null until
	 * then.
	 */
	public static MineFragment instance = null;
	@InjectView(R.id.my_head_icon_iv)
	CircleImageView my_head_icon_iv;
	@InjectView(R.id.my_name_tv)
	TextView my_name_tv;
	@InjectView(R.id.job_title_tv)
	TextView job_title_tv;
	@InjectView(R.id.tz_id_tv)
	TextView tz_id_tv;
	@InjectView(R.id.isCertification_tv)
	TextView isCertification_tv;
	@InjectView(R.id.degree_tv)
	TextView degree_tv;
	@InjectView(R.id.my_business_card)
	View my_business_card;
	@InjectView(R.id.patient_evaluate)
	View patient_evaluate;
	@InjectView(R.id.income)
	View income;
	@InjectView(R.id.consult_setting)
	View consult_setting;
	@InjectView(R.id.msg_setting)
	View msg_setting;
	@InjectView(R.id.safe_setting)
	View safe_setting;
	@InjectView(R.id.contact_tz)
	View contact_tz;
	@InjectView(R.id.help_feedback)
	View help_feedback;
	@InjectView(R.id.share_app)
	View share_app;
	@InjectView(R.id.reservation_plus)
	View reservation_plus;
	Activity act;
    @InjectView(R.id.tvswitchstate)
    TextView tvswitchstate;
    private DialogView mDialogSwichtState;
    private TextView tvoffline,tvonline,tvbebusy,tvfree,tvDONOTDISTURB,tvINVISIBLE,tvLEAVE;
    @InjectView(R.id.tvstate)
    TextView tvstate;
    private DialogView mDialogView;
    private Button btcallok,btcallcancel;
	/**
	 * Holds Platform entries and CustomerLogo entries together, hence the Object element type; the
	 * adapter is built on this same list, so filling it and calling notifyDataSetChanged updates
	 * the grid.
	 */
	private ArrayList<Object> mShareSDKItems;
	private ShareSDKAdapter mShareSDKAdapter;
	/**
	 * Link used in the share text, the title URL and the copied clipboard text.
	 */
	private String mQrcodeUrl = "http://www.clinic-app.example/";
	private String mImagepath ="http://www.clinic-app.example/";
    @InjectView(R.id.llpersondata)
    LinearLayout llpersondata;
	@InjectView(R.id.icshangcheng)
	LinearLayout icshangcheng;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated, injected and initialised only once per fragment instance.
		// initCompents must run before initControl because it creates the share list and adapter
		// that later code relies on.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_personal_center,
					container, false);
			ButterKnife.inject(this, view);
			act = getActivity();
			ShareSDK.initSDK(getActivity());
			initCompents();
			initControl();
			instance = this;
		} else {
			// A reused view may still be attached to the container from the previous pass; since a
			// View can have only one parent, it is detached here before being returned so the host
			// can add it again without an IllegalStateException.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}
    @Override
    public void onResume() {
        // Runs after onCreateView, so imageLoader and options are already set by initControl. The
        // photo path is re-read on every resume so a changed avatar appears when the user returns
        // from another screen.
        super.onResume();
        //从共享偏好里取出头像的path
        photo = SPreferencesmyy.getData(getActivity(), "photo", "")
                .toString();
        // With no stored path the view keeps whatever image it had instead of showing the
        // empty-URI placeholder.
        if (!TextUtils.isEmpty(photo)) {
            imageLoader.displayImage(photo, my_head_icon_iv,
                    options);
        }
    }

    @SuppressWarnings("deprecation")
	private void initControl() {
		// The loader must be initialised before any displayImage or loadImage call, including the
		// one in onResume.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// One error icon serves as stub, empty-URI and failure image. RGB_565 uses 2 bytes per
		// pixel instead of 4, so a 200 by 200 avatar takes 80,000 bytes rather than 160,000;
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.error_icon)
				.showImageForEmptyUri(R.drawable.error_icon)
				.showImageOnFail(R.drawable.error_icon).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		name = SPreferencesmyy.getData(getActivity(), "name", "").toString();
		deptName = SPreferencesmyy.getData(getActivity(), "deptName", "")
				.toString();
        job_title = SPreferencesmyy.getData(getActivity(), "title", "")
                .toString();
        usrUserId = SPreferencesmyy.getData(getActivity(), "medDocInfoId", "")
                .toString();
		certification = SPreferencesmyy.getData(getActivity(), "certification",
				"").toString();
        // The status label starts at the online text; it changes only after a successful
        // EditOnlinestateTask.
        tvstate.setText("在线");
		// 设置姓名，科室名等

		my_name_tv.setText(name);
		job_title_tv.setText(deptName);
		tz_id_tv.setText(usrUserId);
		isCertification_tv.setText(certification);
		degree_tv.setText(job_title);
      /*
       *从共享偏好中去处头像的path
       */
        photo = SPreferencesmyy.getData(getActivity(), "photo", "")
                .toString();
       /*
        *用自定义的dialog显示状态修改的菜单
        */
        mSwichtStateView = getActivity().getLayoutInflater().inflate(R.layout.dialog_swichtstate, null);
        tvoffline = (TextView)mSwichtStateView.findViewById(R.id.tvoffline);
        tvonline = (TextView)mSwichtStateView.findViewById(R.id.tvonline);
        tvbebusy = (TextView)mSwichtStateView.findViewById(R.id.tvbebusy);
        tvfree = (TextView)mSwichtStateView.findViewById(R.id.tvfree);
        tvDONOTDISTURB = (TextView)mSwichtStateView.findViewById(R.id.tvDONOTDISTURB);
        tvINVISIBLE = (TextView)mSwichtStateView.findViewById(R.id.tvINVISIBLE);
        tvLEAVE = (TextView) mSwichtStateView.findViewById(R.id.tvLEAVE);
        // The menu is built once and only shown or dismissed later. Each option's click reaches
        // onClick below, which maps the view id to a status code.
        mDialogSwichtState = new DialogView(getActivity(), mSwichtStateView);
       /*
        *状态修改监听
        */
        tvoffline.setOnClickListener(this);
        tvonline.setOnClickListener(this);
        tvbebusy.setOnClickListener(this);
        tvfree.setOnClickListener(this);
        tvDONOTDISTURB.setOnClickListener(this);
        tvINVISIBLE.setOnClickListener(this);
        tvLEAVE.setOnClickListener(this);
		//设置加载头像的人路径（医生的个人信息）
		imagePhoto = SPreferencesmyy.getData(getActivity(), "phone", "无")
				.toString();
		// When the check passes, the avatar is also fetched through loadImage and set on the image
		// view only when loading completes; the other callbacks do nothing.
		if (!TextUtils.isEmpty(imagePhoto)) {
			imageLoader.loadImage(photo, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							my_head_icon_iv.setImageBitmap(loadedImage);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});
		}

	}

	/**
	 * 初始化列表项数据
	 */
	private void setViewData(View v, int imgID, String rowName) {
		// Each row layout passed in must contain both item_row_iv and row_name_tv, or the lookup
		// returns null and the following call throws.
		ImageView iv = (ImageView) v.findViewById(R.id.item_row_iv);
		iv.setImageResource(imgID);
		TextView tv = (TextView) v.findViewById(R.id.row_name_tv);
		tv.setText(rowName);
	}

	/**
	 * 初始化布局
	 */
	private void initCompents() {
		// Fills the icon and label of every row included in the fragment layout, including the
		// cache-clearing row.
		setViewData(my_business_card, R.drawable.business_card, "我的名片");
		setViewData(patient_evaluate, R.drawable.patient_evaluate, "患者评价");
		setViewData(income, R.drawable.income, "收入");
		setViewData(consult_setting, R.drawable.consult_setting, "咨询设置");
		setViewData(msg_setting, R.drawable.msg_setting, "消息设置");
		setViewData(safe_setting, R.drawable.safe_setting, "安全设置");
		setViewData(contact_tz, R.drawable.contact_tz, "联系客服");
		setViewData(help_feedback, R.drawable.help_feedback, "帮助与反馈");
		setViewData(share_app, R.drawable.share_app, "分享应用");
		setViewData(reservation_plus, R.drawable.reservationplus, "预约加号");
		setViewData(icshangcheng, R.drawable.usercenter, "清除缓存");


		// Starts empty; getShareSDKItems fills it each time the share row is tapped.
		mShareSDKItems = new ArrayList<Object>();
		mShareSDKAdapter = new ShareSDKAdapter(getActivity(), mShareSDKItems);

	}
	/**
	 * ButterKnife binds this method to these ids from the fragment layout only; views inflated for
	 * dialogs are wired to onClick instead.
	 */
	@OnClick({R.id.my_business_card, R.id.patient_evaluate, R.id.income,
				 R.id.consult_setting, R.id.safe_setting, R.id.contact_tz,
				R.id.help_feedback, R.id.share_app, R.id.reservation_plus, R.id.logout_btn,
				R.id.llpersondata, R.id.tvswitchstate, R.id.msg_setting, R.id.icshangcheng})

	public void Click(View v) {
		switch (v.getId()) {
		case R.id.llpersondata:
          /*
           *进入个人资料的界面
           */
			 Intent intentperson = new Intent(getActivity(),PersonalDataActivity.class);
			// Passes the id read from the medDocInfoId preference to the personal data screen.
			intentperson.putExtra("usrUserId",usrUserId);
			startActivity(intentperson);

			break;
        case R.id.tvswitchstate:
          /*
           *显示状态修改的dialog
           */
            mDialogSwichtState.show();
            break;
        case R.id.my_business_card:
          /*
           *生产用于名片的二维码
           */
        Intent dimentionIntent = new Intent(act,MyTwoDimentionCodeActivity.class);
			startActivity(dimentionIntent);
			break;
		case R.id.patient_evaluate:
        /*
         *进入患者评价的界面
         */
			startActivity(new Intent(getActivity(),PatientEvaluationActivity.class));
			break;
		case R.id.income:
          /*
           *进入我的收入的界面
           */
		Intent intent=new Intent(act,CleaningActivity.class);
			startActivity(intent);

			break;
		case R.id.consult_setting:
          /*
           *进入咨询设置的界面
           */
			Intent consult_setting_Intent = new Intent(act, ConsultSettingActivity.class);
			startActivity(consult_setting_Intent);
			break;
		// This row only shows a toast and opens no screen.
		case R.id.reservation_plus:
			Toast.makeText(getActivity(), "功能正在开发中，敬请期待",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.safe_setting:
          /*
           *进入安全设置的界面
           */
			startActivity(new Intent(getActivity(),SafeSettingActivity.class));
			break;
		case R.id.contact_tz:
          /*
           *显示拨号的dialog
           */
			if(mDialogView==null){

				mViewCustom = LayoutInflater.from(getActivity()).inflate(R.layout.item_call, null);
				btcallok =(Button)mViewCustom.findViewById(R.id.btcallok);
				btcallcancel = (Button)mViewCustom.findViewById(R.id.btcallcancel);
				btcallok.setOnClickListener(this);
				btcallcancel.setOnClickListener(this);
				mDialogView = new DialogView(getActivity(), mViewCustom);
				mDialogView.show();

			}else{
				mDialogView.show();
			}

			break;
		case R.id.help_feedback:
          /*
           *帮助与反馈的界面
           */
			Intent feedbackIntent = new Intent(act, HelpAndFeedBackActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.share_app:
          /*
           *分享二维码信息界面
           */
			getShareSDKItems();
			break;
		case R.id.icshangcheng:
			Toast.makeText(getActivity(), "正在清除缓存",
					Toast.LENGTH_LONG).show();
			// The toast is shown before the synchronous clean call starts.
			DataCleanManager.cleanInternalCache(getActivity());
			break;
		case R.id.logout_btn:

			/*
			 * 清掉登录信息返回登陆界面
			 */
			SPreferencesmyy.setData(getActivity(), "usrUserId", "");
			SPreferencesmyy.setData(getActivity(),"docId","");
			SPreferencesmyy.setData(getActivity(), "mobile","");
			SPreferencesmyy.setData(getActivity(), "title","");
			SPreferencesmyy.setData(getActivity(), "deptName","");
			SPreferencesmyy.setData(getActivity(), "hospitalName","");
			SPreferencesmyy.setData(getActivity(), "disease","");
			SPreferencesmyy.setData(getActivity(), "name","");
			SPreferencesmyy.setData(getActivity(), "hospitalName","");
			SPreferencesmyy.setData(getActivity(), "certification","");
			startActivity(new Intent(getActivity(), LoginActivity.class));
			getActivity().finish();
			break;
		default:
			break;
		}
	}
    @Override
    public void onClick(View v) {
        // Handles clicks from views outside the fragment layout: the seven status entries each
        // start a new task with their status code, and the two call-dialog buttons dial or just
        // close the dialog.
        switch (v.getId()) {
            case R.id.tvoffline:
                new EditOnlinestateTask("OFFLINE").execute();
                break;
            case R.id.tvonline:
                new EditOnlinestateTask("ONLINE").execute();
                break;
            case R.id.tvbebusy:
                new EditOnlinestateTask("BEBUSY").execute();
                break;
            case R.id.tvfree:
                new EditOnlinestateTask("FREE").execute();
                break;
            case R.id.tvDONOTDISTURB:
                new EditOnlinestateTask("DONOTDISTURB").execute();
                break;
            case R.id.tvINVISIBLE:
                new EditOnlinestateTask("INVISIBLE").execute();
                break;
            case R.id.tvLEAVE:
                new EditOnlinestateTask("LEAVE").execute();
                break;
            case R.id.btcallok:
                AppUtil.callNumber(getActivity(),"000-00000000");
                mDialogView.dismiss();
                break;
            case R.id.btcallcancel:
                mDialogView.dismiss();
                break;
        }
    }

    /**
     * 修改用户状态
     */
    private class EditOnlinestateTask extends AsyncTask<Void, Void, String> {

        /**
         * Each task creates its own request object and data class, so two status changes started
         * close together share no request state.
         */
        RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
        EditOnlinestateDataClass dc = new EditOnlinestateDataClass();
        private String onlinestate;
        public EditOnlinestateTask(String onlinestate) {
            this.onlinestate = onlinestate;
        }

        @Override
        protected String doInBackground(Void... params) {
            String result;
            // Posts docId and the chosen status code to the per/editOnlinestate method; the
            // helper's return value is treated as an error message, empty meaning success.
            mObject.method = "per/editOnlinestate";
            List<NameValuePair> paramspost = new ArrayList<NameValuePair>();
            paramspost.add(new BasicNameValuePair("docId",usrUserId));
            paramspost.add(new BasicNameValuePair("onlinestate",onlinestate));
            result = AppUtil.requestDataAndGetErrorMsgPost(act,
                    mObject, dc, paramspost);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The request may finish after the fragment is detached; getActivity then returns null
            // and the UI update is skipped.
            if (getActivity() == null) return;
            // The status menu closes on success and on failure alike.
            mDialogSwichtState.dismiss();
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(getActivity(), "状态修改成功",
                        Toast.LENGTH_LONG).show();
                // Maps the code sent to the shown label, for example BEBUSY to the busy text; a
                // code outside these seven would leave the label unchanged.
                if(onlinestate.equals("OFFLINE")){
                    tvstate.setText("离线");
                }else if(onlinestate.equals("ONLINE")){
                    tvstate.setText("在线");
                }else if(onlinestate.equals("BEBUSY")){
                    tvstate.setText("忙碌");
                }else if(onlinestate.equals("FREE")){
                    tvstate.setText("空闲");
                }else if(onlinestate.equals("DONOTDISTURB")){
                    tvstate.setText("请勿打扰");
                }else if(onlinestate.equals("INVISIBLE")){
                    tvstate.setText("隐身");
                }else if(onlinestate.equals("LEAVE")){
                    tvstate.setText("离开");
                }
            }else{
                Toast.makeText(getActivity(), "状态更新失败" ,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

	/**
	 * 展示分享框
	 */
	private void getShareSDKItems() {
		// The platform list is read on a background thread, and the list, adapter and dialog are
		// touched only in onPostExecute on the main thread.
		new AsyncTask<Void, Void, Platform[]>() {
			public Platform[] doInBackground(Void... params) {
				return ShareSDK.getPlatformList();
			}

			public void onPostExecute(Platform[] platforms) {
				// Clearing first keeps repeated taps from adding the same platforms twice; with a
				// null or empty result only the copy item is added below.
				mShareSDKItems.clear();
				if (platforms != null && platforms.length > 0) {

					boolean hasInstalledQQ = AppUtil.hasInstalledApp(
							getActivity(), "com.tencent.mobileqq");

					boolean hasInstalledWeiXin = AppUtil.hasInstalledApp(
							getActivity(), "com.tencent.mm");

					// 把常用平台交换到列表前面
					for (int i = 0; i < platforms.length; i++) {

						if ("Wechat".equals(platforms[i].getName())) {
							Platform temp = platforms[i];
							platforms[i] = platforms[0];
							platforms[0] = temp;
						}

						if ("WechatMoments".equals(platforms[i].getName())) {
							Platform temp = platforms[i];
							platforms[i] = platforms[1];
							platforms[1] = temp;
						}

						if ("QQ".equals(platforms[i].getName())) {
							Platform temp = platforms[i];
							platforms[i] = platforms[2];
							platforms[2] = temp;
						}

						if ("QZone".equals(platforms[i].getName())) {
							Platform temp = platforms[i];
							platforms[i] = platforms[3];
							platforms[3] = temp;
						}

						if ("ShortMessage".equals(platforms[i].getName())) {
							Platform temp = platforms[i];
							platforms[i] = platforms[4];
							platforms[4] = temp;
						}
					}

					// QQ and QZone are added only when the QQ package is installed, the two WeChat
					// entries only when the WeChat package is installed, and every other platform
					// always.
					for (int i = 0; i < platforms.length; i++) {
						Platform p = platforms[i];
						if ("QQ".equals(p.getName())) {
							if (hasInstalledQQ) {
								mShareSDKItems.add(platforms[i]);
							}
						} else if ("QZone".equals(p.getName())) {
							if (hasInstalledQQ) {
								mShareSDKItems.add(platforms[i]);
							}
						} else if ("WechatMoments".equals(p.getName())
								|| "Wechat".equals(p.getName())) {
							if (hasInstalledWeiXin) {
								mShareSDKItems.add(platforms[i]);
							}
						} else {
							mShareSDKItems.add(platforms[i]);
						}
					}

				}
				// The copy entry is added after the platforms, so it sits last in the grid.
				getCustomerItems();
				if (mShareSDKAdapter != null) {
					mShareSDKAdapter.notifyDataSetChanged();
				}
				showShareSDK();
			}
		}.execute();
	}

	/**
	 * 复制分享
	 */
	private void getCustomerItems() {
		// 复制
		CustomerLogo itemCopy = new CustomerLogo();
		// The listener is assigned after the item is added; this works because the list holds the
		// same object reference.
		itemCopy.enableLogo = BitmapFactory.decodeResource(getResources(),
				R.drawable.log_welbebex);
		itemCopy.label = "拷贝";
		mShareSDKItems.add(itemCopy);
		itemCopy.listener = new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Copies the app name followed by mQrcodeUrl to the clipboard and confirms with a
				// toast.
				ClipboardManager cmb = (ClipboardManager) getActivity()
						.getSystemService(getActivity().CLIPBOARD_SERVICE); // 得到剪贴板管理器
				cmb.setText("医帮" + mQrcodeUrl);
				Toast.makeText(getActivity(), "数据已复制", Toast.LENGTH_LONG)
						.show();
			}
		};

	}

	@SuppressWarnings("deprecation")
	private void showShareSDK() {
		// A new dialog is built on every share tap and bound to the shared adapter.
		final ShareCustomerDialog dialog = new ShareCustomerDialog(
				getActivity());
		GridView gridView = dialog.getGridView();
		gridView.setAdapter(mShareSDKAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Platform entries open the one-key share for that platform name; any other entry
				// is cast to CustomerLogo and its own listener runs, such as the copy action.
				dialog.dismiss();
				Object item = mShareSDKAdapter.getItem(position);
				if (item instanceof Platform) {
					showShare(((Platform) item).getName());
				} else {
					CustomerLogo logo = (CustomerLogo) item;
					logo.listener.onClick(parent.getChildAt(position));
				}
			}
		});
		dialog.show();
	}

	/**
	 * 分享界面
	 *
	 * @param platform 分享平台名称
	 */
	private void showShare(String platform) {
		final OnekeyShare oks = new OnekeyShare();

		// 分享标题
		oks.setTitle("医帮");


		String content = "医帮。";

        /*
         *短信
         */
		if ("ShortMessage".equals(platform)) {
			// The first chain picks text by platform, but for every platform except ShortMessage
			// the next block overwrites the text with content. For QQ, for example, the text is
			// first the name plus link and finally just the name.
			oks.setText("医帮。" + mQrcodeUrl);
		} else if ("QQ".equals(platform) || "QZone".equals(platform)) {
			oks.setText("医帮。" + mQrcodeUrl);
		} else if (!TextUtils.isEmpty(platform) && platform.equals("Wechat")) {
			oks.setText("医帮。" + mQrcodeUrl);
		} else if (!TextUtils.isEmpty(platform)
				&& platform.equals("WechatMoments")) {
			oks.setTitle(content);
		}
		// Short messages get the name plus link as title and keep the text set above; all other
		// platforms get the image path and the plain content text.
		if (!TextUtils.isEmpty(platform) && platform.equals("ShortMessage")) {
			oks.setTitle("医帮。" + mQrcodeUrl);
		} else {
			oks.setImagePath(mImagepath);
			oks.setText(content);
		}
		// The title URL, image path and URL are set for every platform regardless of the branches
		// above.
		oks.setTitleUrl(mQrcodeUrl);
		oks.setImagePath(mImagepath);

		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(mQrcodeUrl);

		oks.setVenueName("医帮");
		oks.setVenueDescription("医帮");

		// 设置分享时是否自动打开编辑页面（仅当分享不成功时回出现分享编辑页面）
		oks.setSilent(false);
		// 关闭QQ授权分享
		oks.setShareFromQQAuthSupport(false);
		// 设置分享对话框的界面为经典样式
		oks.setTheme(OnekeyShareTheme.CLASSIC);

		// When no name is given, no target platform is set on the share.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// 从此处调用的一键分享全都是Dialog格式的
		oks.setDialogMode();
		// 授权时禁用SSO
		oks.disableSSOWhenAuthorize();
		oks.show(getActivity());
	}
}
