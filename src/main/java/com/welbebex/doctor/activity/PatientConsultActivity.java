/*
 * Shows a doctor's patient consultations as up to three swipeable list pages (image-text, phone,
 * video). Each page has its own XListView, a CommonAdapter with a row-binding callback, and an
 * AsyncTask that fetches that list from a server method. onCreate builds the pages and adapters
 * and picks one page or three from the "typehome" extra. initControl then reads medDocInfoId, sets
 * up imageLoader/options and the pull-to-refresh listeners, and starts the first image-text fetch.
 * Phone and video lists load when their page is first selected while empty, or on refresh. Tapping
 * a row opens ChatActivity or TelephoneConsultationActivity with that row's fields as extras.
 */
package com.welbebex.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.CommonAdapter;
import com.welbebex.doctor.bean.ChatParameter;
import com.welbebex.doctor.dataclass.GetPhonePatinetConsultDataClass;
import com.welbebex.doctor.dataclass.GetVideoPatinetConsultDataClass;
import com.welbebex.doctor.dataclass.GetWordsPatientCustomDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.welbebex.doctor.util.AppUtil;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.doctor.view.CircleImageView;
import com.welbebex.doctor.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 患者咨询
 */
public class PatientConsultActivity extends IjActivity implements View.OnClickListener {
	@IjActivity.ID("vpViewPager")
	private ViewPager vpViewPager;
	@IjActivity.ID("tvTextViewimagetext")
	private TextView tvTextViewimagetext;
	@IjActivity.ID("tvTextViewphone")
	private TextView tvTextViewphone;
	@IjActivity.ID("tvTextViewvideo")
	private TextView tvTextViewvideo;
	@IjActivity.ID("llimagetextone")
	private RelativeLayout llimagetextone;
	@IjActivity.ID("llimagetextthree")
	private LinearLayout llimagetextthree;

	/**
	 * Pages handed to ViewPagerAdapter; their order fixes the page indices used by onPageSelected
	 * and onClick (0 image-text, 1 phone, 2 video). In single-page mode only index 0 exists.
	 */
	private List<View> listsView = new ArrayList<View>();
	private ViewPagerAdapter adapter;

	private View imagetext_fragemetview;
	private View phone_fragemetview;
	private View video_fragemetview;
	/**
	 * These list instances are passed to the adapters in onCreate and never reassigned, so the
	 * tasks change them in place and then call notifyDataSetChanged on the matching adapter.
	 */
	private List<GetWordsPatientCustomDataClass.ListInfo> mListImageText;
	private List<GetPhonePatinetConsultDataClass.ListGetPhonePatinetConsultInfo> mListPhone;
	private List<GetVideoPatinetConsultDataClass.ListGetVideoPatinetConsultInfo> mListVideo;
	private CommonAdapter mAdapterImageText;
	private CommonAdapter mAdapterPhone;
	private CommonAdapter mAdapterVideo;
	private XListView xlvImageText;
	private XListView xlvPhone;
	private XListView xlvVideo;
	/**
	 * Read from the launching intent and may be null; it decides whether one page or three are
	 * built.
	 */
	private String typehome;
	/**
	 * Set in initControl and read by every task constructor, so it must be filled before any task
	 * is created.
	 */
	private String medDocInfoId;
	
	private String imagephone;
	private String unamephone;
	private String diseasephone;
	private String phonephone;
	private String adddatephone;
	private String paystatephone;
	private String problemphone;
	private String sexphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_consult);
		// Intent extras are read before initControl runs, but the view fields below are used right
		// away, so setContentView must stay first.
		typehome = getIntent().getStringExtra("typehome");
		mListImageText = new ArrayList<GetWordsPatientCustomDataClass.ListInfo>();
		mListPhone = new ArrayList<GetPhonePatinetConsultDataClass.ListGetPhonePatinetConsultInfo>();
		mListVideo = new ArrayList<GetVideoPatinetConsultDataClass.ListGetVideoPatinetConsultInfo>();
		// Inflated with no parent; each page view is attached to the pager later by
		// ViewPagerAdapter.instantiateItem.
		imagetext_fragemetview = getLayoutInflater().inflate(R.layout.activity_fragement_imagetext, null);
		xlvImageText = (XListView) imagetext_fragemetview.findViewById(R.id.xlvImageText);
		mAdapterImageText = new CommonAdapter(mContext, mListImageText,
				R.layout.item_adapter_imageview, ViewHolderImageText.class, mHandleImageView);
		xlvImageText.setAdapter(mAdapterImageText);

		phone_fragemetview = getLayoutInflater().inflate(R.layout.activity_fragement_phone, null);
		xlvPhone = (XListView) phone_fragemetview.findViewById(R.id.xlvPhone);
		mAdapterPhone = new CommonAdapter(mContext, mListPhone, R.layout.item_adapter_phone,
				ViewHolderPhone.class, mHandlePhone);
		xlvPhone.setAdapter(mAdapterPhone);
		

		video_fragemetview = getLayoutInflater().inflate(R.layout.activity_fragement_video, null);
		xlvVideo = (XListView) video_fragemetview.findViewById(R.id.xlvVideo);
		mAdapterVideo = new CommonAdapter(mContext, mListVideo, R.layout.item_adapter_video,
				ViewHolderVideo.class, mHandlVideo);
		xlvVideo.setAdapter(mAdapterVideo);

		// "积分问题" gives a one-page pager with the single-tab header llimagetextone; any other
		// value, including null, gives all three pages with the three-tab header llimagetextthree.
		if (!TextUtils.isEmpty(typehome) && typehome.equals("积分问题")) {
			listsView.add(imagetext_fragemetview);
			llimagetextthree.setVisibility(View.GONE);
			llimagetextone.setVisibility(View.VISIBLE);
		} else {
			listsView.add(imagetext_fragemetview);
			listsView.add(phone_fragemetview);
			listsView.add(video_fragemetview);
			llimagetextthree.setVisibility(View.VISIBLE);
			llimagetextone.setVisibility(View.GONE);
		}
		adapter = new ViewPagerAdapter(listsView);
		vpViewPager.setAdapter(adapter);
		// Keeps the three tab labels' selected state in step with the visible page and triggers
		// the lazy loads for pages 1 and 2.
		vpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				switch (arg0) {
				case 0:
					tvTextViewimagetext.setSelected(true);
					tvTextViewphone.setSelected(false);
					tvTextViewvideo.setSelected(false);
					break;
				case 1:
					// The phone list is fetched only while empty, so later visits reuse the loaded
					// rows. A fetch that returned zero rows leaves it empty, so each visit then
					// fetches again.
					if (mListPhone.size() == 0) {
						showProgressDialog();
						// Constructor order is (usrUserId, id, medDocInfoId, replystate, add), so
						// medDocInfoId goes third here.
						new GetPhonePatinetConsultTask("",  "",medDocInfoId, "", true)
								.execute();
					}
					tvTextViewimagetext.setSelected(false);
					tvTextViewphone.setSelected(true);
					tvTextViewvideo.setSelected(false);
					break;
				case 2:
					if (mListVideo.size() == 0) {
						showProgressDialog();
						// Video constructor order is (id, medDocInfoId, usrUserId, replystate,
						// add), so medDocInfoId goes second.
						new GetVideoPatinetConsultTask("", medDocInfoId, "", "", true).execute();
					}
					tvTextViewimagetext.setSelected(false);
					tvTextViewphone.setSelected(false);
					tvTextViewvideo.setSelected(true);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Must run before any task result arrives, because it sets medDocInfoId and the
		// imageLoader/options that the row callbacks use.
		initControl();

		// The lists are still empty at this point; the tasks started in initControl fill them
		// later and notify again.
		mAdapterImageText.notifyDataSetChanged();
		mAdapterPhone.notifyDataSetChanged();
		mAdapterVideo.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the image-text and video lists each time the activity comes back to the
		// foreground, for example after returning from a consultation screen. Both pass add=true,
		// so they replace their lists. On first launch this runs right after onCreate, so the
		// image-text list is requested twice. The phone list is reloaded only by its refresh
		// listener or by a page selection while it is empty.
		new GetWordsPatientCustomTask("", medDocInfoId , "", "",true).execute();
		new GetVideoPatinetConsultTask("", medDocInfoId, "", "", true).execute();
	}
	
	@SuppressLint("SimpleDateFormat")
	private void initControl() {
		setTitleStr("患者咨询");
		Date cur = new Date();
		// Every task reads this field when it is constructed, so this assignment has to come
		// before the first task below.
		medDocInfoId = SPreferencesmyy.getData(mContext, "medDocInfoId", "").toString();
		 setLeftBtnClick() ; 
         // imageLoader and options are used by all three row callbacks whenever a row with a photo
         // URL is bound.
         imageLoader = ImageLoader.getInstance();      
         //创建配置ImageLoader(声明在外面，便于配置但是不便于管理,有些可以在下面设置)   
         imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));  
         options = new DisplayImageOptions.Builder()  
         .showStubImage(R.drawable.error_icon)     //设置图片在下载期间显示的图片  
         .showImageForEmptyUri(R.drawable.error_icon)//设置图片Uri为空或是错误的时候显示的图片  
         .showImageOnFail(R.drawable.error_icon)         //设置图片加载/解码过程中错误时候显示的图片       
         .cacheInMemory(true)       //设置下载的图片是否缓存在内存中  
         .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中  
          .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型  
         .build();                                   //创建配置过得DisplayImageOption对象    
		// onPageSelected does not fire for the initial page, so the tab state for page 0 is set by
		// hand here.
		tvTextViewimagetext.setSelected(true);
		tvTextViewphone.setSelected(false);
		tvTextViewvideo.setSelected(false);
		tvTextViewimagetext.setOnClickListener(this);
		tvTextViewphone.setOnClickListener(this);
		tvTextViewvideo.setOnClickListener(this);

		// Load-more is enabled but its footer is hidden, and onLoadMore does nothing; only
		// pull-to-refresh triggers a request. The same setup is repeated for the phone and video
		// lists below.
		xlvImageText.setPullLoadEnable(true);
		xlvImageText.setPullRefreshEnable(true);
		xlvImageText.mFooterView.hide();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The refresh-time label shows the setup time formatted as, e.g., "2000-01-01 08:30:00".
		xlvImageText.setRefreshTime(sdf.format(new Date()));
		xlvImageText.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// add=true makes the result replace the list rather than append to it.
				new GetWordsPatientCustomTask("", medDocInfoId, "", "", true).execute();
			}

			@Override
			public void onLoadMore() {
			}
		});

		xlvPhone.setPullLoadEnable(true);
		xlvPhone.setPullRefreshEnable(true);
		xlvPhone.mFooterView.hide();
		SimpleDateFormat sdfp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		xlvPhone.setRefreshTime(sdfp.format(new Date()));
		xlvPhone.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				new GetPhonePatinetConsultTask("", "", medDocInfoId, "",  true).execute();
			}

			@Override
			public void onLoadMore() {
			}
		});

		xlvVideo.setPullLoadEnable(true);
		xlvVideo.setPullRefreshEnable(true);
		xlvVideo.mFooterView.hide();
		SimpleDateFormat sdfv = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		xlvVideo.setRefreshTime(sdfv.format(new Date()));
		xlvVideo.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				new GetVideoPatinetConsultTask("", medDocInfoId, "", "", true).execute();
			}

			@Override
			public void onLoadMore() {
			}
		});
		// Dismissed in GetWordsPatientCustomTask.onPostExecute. Every task's onPostExecute calls
		// dismissProgressDialog, whether or not the request succeeded.
		showProgressDialog();
		
		new GetWordsPatientCustomTask("", medDocInfoId, "", "", true).execute();
	}

	/**
	 * Binds one image-text row and wires its click to open the chat for that order.
	 */
	private CommonAdapter.HandleCallBack mHandleImageView = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
			PatientConsultActivity.ViewHolderImageText holderImageText = (PatientConsultActivity.ViewHolderImageText) holder;
			final GetWordsPatientCustomDataClass.ListInfo info = (GetWordsPatientCustomDataClass.ListInfo) item;
			holderImageText.tvimageviename.setText(info.nickName);
			holderImageText.tvimageviesex.setText(info.sex);
			// Age normalisation: "30" becomes "30岁", "30岁" is kept as is, and null or empty clears
			// the field. The field is always reset, so a recycled row never shows a previous age.
			if(!TextUtils.isEmpty(info.age) && -1 != info.age.indexOf("岁")){
				holderImageText.tvimagevieage.setText(info.age);
			}else if (!TextUtils.isEmpty(info.age) && -1 == info.age.indexOf("岁")) {
				holderImageText.tvimagevieage.setText(info.age+"岁");
			}else{
				holderImageText.tvimagevieage.setText("");
			}	
			holderImageText.tvimagevietype.setText(info.paymethod);
			// replystate "1" shows "已回复"; any other value, including null, shows "未回复".
			if (!TextUtils.isEmpty(info.replystate) && info.replystate.equals("1")) {
				holderImageText.tvimageviereadstate.setText("已回复");
			} else {
				holderImageText.tvimageviereadstate.setText("未回复");
			}
			 // The row shows info.photo, while the chat screen below is given info.image as the
			 // other party's avatar.
			 imageLoader.displayImage(info.photo, holderImageText.ivphoto, options);
			holderImageText.tvimageviecontenxt.setText(info.problem);
			holderImageText.tvimagevietime.setText(AppUtil.getMillisToTime(info.adddate));
			// The listener is replaced on every bind because convertView is recycled; the final
			// info captured here makes the click use this row's item.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Without a user id, no chat is opened and a toast is shown instead.
					if (!TextUtils.isEmpty(info.usrUserId)) {
						Intent intentfollowupsetting = new Intent(mContext, ChatActivity.class);
						intentfollowupsetting.putExtra("nickname", info.nickName);
						intentfollowupsetting.putExtra("userId", info.usrUserId);
						intentfollowupsetting.putExtra("msgtype", "tw");
						intentfollowupsetting.putExtra("imageheadother",info.image);
						// info.id is passed under several keys (imagetextid, orderid,
						// medDocOrdFreeId, and inside ChatParameter), since ChatActivity may read
						// any of them.
						intentfollowupsetting.putExtra("imagetextid" , info.id);
						intentfollowupsetting.putExtra("chattype", "imagetext");
						intentfollowupsetting.putExtra("orderid", info.id);
						intentfollowupsetting.putExtra("messageType", "图文订单");
					// state "1" sends whetherend "aa"; any other state, including null, sends
					// "end".
					if (!TextUtils.isEmpty(info.state) && info.state.equals("1") ) {
						intentfollowupsetting.putExtra("whetherend" , "aa" );
					}else{
						intentfollowupsetting.putExtra("whetherend" , "end" );
					}
						intentfollowupsetting.putExtra("medDocOrdFreeId" , info.id);
						intentfollowupsetting.putExtra("chattypemsg", "nofree");
						intentfollowupsetting.putExtra("parameter", new ChatParameter(info.image, info.nickName, info.usrUserId, "图文订单", info.id));
						mContext.startActivity(intentfollowupsetting);
					} else {
						showToast("账号为空");
					}
				}
			});
		}
	};

	/**
	 * Binds one phone-consultation row; its click opens TelephoneConsultationActivity with
	 * typeconsultation "phone".
	 */
	private CommonAdapter.HandleCallBack mHandlePhone = new CommonAdapter.HandleCallBack() {
		@Override
		public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
			PatientConsultActivity.ViewHolderPhone holderphone = (PatientConsultActivity.ViewHolderPhone) holder;
			final GetPhonePatinetConsultDataClass.ListGetPhonePatinetConsultInfo infophone = (GetPhonePatinetConsultDataClass.ListGetPhonePatinetConsultInfo) item;
			holderphone.tvpatientphonename.setText(infophone.nickName);
			if (!TextUtils.isEmpty(infophone.sex) && -1 != infophone.sex.indexOf("岁")) {
				holderphone.tvpatientphonesex.setText(infophone.sex + "岁");
			}else{
				holderphone.tvpatientphonesex.setText(infophone.sex);
			}
			
			holderphone.tvpatientphoneage.setText(infophone.age );
			if (!TextUtils.isEmpty(infophone.replystate) && infophone.replystate.equals("1")) {
				holderphone.tvpatientphonestate.setText("已回复");
			} else {
				holderphone.tvpatientphonestate.setText("未回复");
			}

			holderphone.tvpatientphonedisease.setText(infophone.problem);
			holderphone.tvpatientphonephone.setText(infophone.phone);
			// booktime is shown as the appointment time, formatted by AppUtil.getMillisToTime.
			holderphone.tvpatientphoneyuyuetime.setText(AppUtil.getMillisToTime(infophone.booktime));
			// The photo request is skipped when usrPhoto is empty.
			if (!TextUtils.isEmpty(infophone.usrPhoto)) {
				imageLoader.displayImage(infophone.usrPhoto, holderphone.ivpatientpic, options); 
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, TelephoneConsultationActivity.class);
					intent.putExtra("typeconsultation", "phone");
					intent.putExtra("medDocOrdsId", infophone.id);
					intent.putExtra("usrUserId", infophone.usrUserId);
					intent.putExtra("imagephone", infophone.image);
					intent.putExtra("unamephone", infophone.uname);
					intent.putExtra("diseasephone", infophone.disease);
					intent.putExtra("phonephone", infophone.phone);
					intent.putExtra("usrPhoto", infophone.usrPhoto);
					intent.putExtra("adddatephone", infophone.adddate);
					intent.putExtra("paystatephone", infophone.paystate);
					intent.putExtra("problemphone", infophone.problem);
					intent.putExtra("sexphone", infophone.sex);
					intent.putExtra("agephone", infophone.age);
					intent.putExtra("tvcustomtype", "电话咨询");
					// namemyy carries the doctor name, while sexmyy/agemyy repeat the patient's
					// sex and age.
					intent.putExtra("namemyy", infophone.docName);
					intent.putExtra("sexmyy", infophone.sex);
					intent.putExtra("agemyy", infophone.age);
					intent.putExtra("healthcard","无");
					intent.putExtra("medDocOrdPhoneId", infophone.id);
					intent.putExtra("healthfile", infophone.usrUserId);
					intent.putExtra("nickName", infophone.nickName);
					intent.putExtra("readstate", infophone.readstate);
					intent.putExtra("mrstate", infophone.mrstate);
					intent.putExtra("replystate", infophone.replystate);
					intent.putExtra("state", infophone.state);
					// diffTime is the remaining time as a millisecond string. A value containing
					// "-" (negative) or an empty value becomes "已过期". A parsable value goes
					// through getTimeStr. An unparsable value falls back to 0 and yields "0天0时0分".
					if (!TextUtils.isEmpty(infophone.diffTime) && -1 != infophone.diffTime.indexOf("-")) {
						intent.putExtra("diffTime", "已过期");
					} else if(!TextUtils.isEmpty(infophone.diffTime) ){
						long diffTimel = 0;
						try {
							diffTimel = Long.parseLong(infophone.diffTime);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						long timediffnow = diffTimel;
						intent.putExtra("diffTime", getTimeStr(timediffnow));
					}else{
						intent.putExtra("diffTime", "已过期");
					}
				    // makeappointment is adddate formatted, while adddatephone above carries the
				    // raw adddate string.
				    intent.putExtra("makeappointment", AppUtil.getMillisToTime(infophone.adddate));
				    intent.putExtra("rejectstate",infophone.rejectstate);
					startActivity(intent);
				}

			});
			

		}
	};
	/**
	 * Binds one video-consultation row. Its click opens the same TelephoneConsultationActivity as
	 * the phone rows, but with typeconsultation "video".
	 */
	private CommonAdapter.HandleCallBack mHandlVideo = new CommonAdapter.HandleCallBack() {
		@Override
		public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
			PatientConsultActivity.ViewHolderVideo holderVideo = (PatientConsultActivity.ViewHolderVideo) holder;
			final GetVideoPatinetConsultDataClass.ListGetVideoPatinetConsultInfo infovideo = (GetVideoPatinetConsultDataClass.ListGetVideoPatinetConsultInfo) item;
			holderVideo.tvVideoPatinename.setText(infovideo.nickName);
			holderVideo.tvVideoPatinesex.setText(infovideo.sex);
			holderVideo.tvVideoPatineage.setText(infovideo.age);
			
			if(!TextUtils.isEmpty(infovideo.replystate) && infovideo.replystate.equals("1")){
				holderVideo.tvVideoPatinerreplystate.setText("已回复");
			}else{
				holderVideo.tvVideoPatinerreplystate.setText("未回复");
			}
			holderVideo.tvVideoPatinedisease.setText(infovideo.problem);
			holderVideo.tvVideoPatinetime.setText(AppUtil.getMillisToTime(infovideo.booktime));
			if(!TextUtils.isEmpty(infovideo.usrPhoto)){
		    	imageLoader.displayImage(infovideo.usrPhoto, holderVideo.ivpatientpicVideopatient, options); 
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, TelephoneConsultationActivity.class);
					intent.putExtra("typeconsultation", "video");
					intent.putExtra("usrUserId", infovideo.usrUserId);
					intent.putExtra("medDocOrdsId", infovideo.id);
					intent.putExtra("imagephone", infovideo.image);
					intent.putExtra("unamephone", infovideo.uname);
					intent.putExtra("diseasephone", infovideo.disease);
					intent.putExtra("phonephone", infovideo.phone);
					// Unlike the phone rows, adddatephone here carries the formatted booktime, not
					// adddate.
					intent.putExtra("adddatephone", AppUtil.getMillisToTime(infovideo.booktime));
					intent.putExtra("paystatephone", infovideo.paystate);
					intent.putExtra("problemphone", infovideo.problem);
					intent.putExtra("sexphone", infovideo.sex);
					intent.putExtra("agephone", infovideo.age);
					intent.putExtra("tvcustomtype", "视频咨询");
					intent.putExtra("sexmyy", infovideo.sex);
					intent.putExtra("agemyy", infovideo.age);
					intent.putExtra("namemyy", infovideo.docName);
					intent.putExtra("healthcard","无");
					intent.putExtra("usrPhoto", infovideo.usrPhoto);
					intent.putExtra("medDocOrdPhoneId", infovideo.id);
					intent.putExtra("healthfile", infovideo.usrUserId);
					intent.putExtra("usrPhoto", infovideo.usrPhoto);
					intent.putExtra("paytime", infovideo.paytime);
					intent.putExtra("readstate", infovideo.readstate);
					intent.putExtra("mrstate", infovideo.mrstate);
					intent.putExtra("replystate", infovideo.replystate);
					// The whole row item also travels as "infovideo". putSerializable requires
					// ListGetVideoPatinetConsultInfo to implement Serializable.
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("infovideo", infovideo);
					intent.putExtras(mBundle);
					// Same diffTime handling as the phone rows: negative or empty gives "已过期",
					// otherwise the getTimeStr text.
					if (!TextUtils.isEmpty(infovideo.diffTime) && -1 != infovideo.diffTime.indexOf("-")) {
						intent.putExtra("diffTime", "已过期");
					} else if(!TextUtils.isEmpty(infovideo.diffTime)){
						long diffTimel = 0;
						try {
							diffTimel = Long.parseLong(infovideo.diffTime);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						long timediffnow = diffTimel;
						intent.putExtra("diffTime", getTimeStr(timediffnow));
					}else{
						intent.putExtra("diffTime", "已过期");
					}
					intent.putExtra("rejectstate",infovideo.rejectstate);
					startActivity(intent);
				}

			});
		}

	};

	/**
	 * Overrides the base class's onFling and returns false for every fling.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, 
			float velocityY) {
		return false;
	}

	/**
	 * Tab clicks only move the pager; onPageSelected then updates the tab highlights and starts
	 * any lazy load.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvTextViewimagetext:
			vpViewPager.setCurrentItem(0);
			break;
		case R.id.tvTextViewphone:
			vpViewPager.setCurrentItem(1);
			break;

		case R.id.tvTextViewvideo:
			vpViewPager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * Serves a fixed list of pre-inflated page views. Each view is its own key, so
	 * isViewFromObject compares by identity. instantiateItem attaches the view and destroyItem
	 * detaches it; the view is kept in viewLists for later reuse. getCount follows the list, so
	 * the pager has one or three pages.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		List<View> viewLists;

		public ViewPagerAdapter(List<View> lists) {
			this.viewLists = lists;
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewLists.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewLists.get(position), 0);
			return viewLists.get(position);
		}
	}

	/**
	 * Holder for item_adapter_imageview rows; the class is passed to CommonAdapter in onCreate and
	 * cast back in mHandleImageView.
	 */
	public static class ViewHolderImageText {
		TextView tvimageviename;
		TextView tvimageviesex;
		TextView tvimagevieage;
		TextView tvimagevietype;
		TextView tvimageviereadstate;
		TextView tvimageviecontenxt;
		TextView tvimagevietime;
		ImageView ivphoto;
	}

	/**
	 * Holder for item_adapter_phone rows, cast back in mHandlePhone.
	 */
	public static class ViewHolderPhone {
		TextView tvpatientphonename;
		TextView tvpatientphonesex;
		TextView tvpatientphoneage;
		TextView tvpatientphonestate;
		TextView tvpatientphonedisease;
		TextView tvpatientphonephone;
		TextView tvpatientphoneyuyuetime;
		CircleImageView ivpatientpic;
	}

	/**
	 * Holder for item_adapter_video rows, cast back in mHandlVideo.
	 */
	public static class ViewHolderVideo {
		TextView tvVideoPatinename;
		TextView tvVideoPatinesex;
		TextView tvVideoPatineage;
		TextView tvVideoPatinerreplystate;
		TextView tvVideoPatinetime;
		TextView tvVideoPatinedisease;
		CircleImageView ivpatientpicVideopatient;
	}
	
	/**
	 * Both fields are set in initControl and read by the three row callbacks.
	 */
	protected ImageLoader imageLoader; // 图片缓存对象
	DisplayImageOptions options;   

	/**
	 * Fetches the image-text orders for this doctor. doInBackground sends
	 * "userInquireOrd/findWords" with usrUserId, medDocInfoId and replystate and fills dc.
	 * onPostExecute then swaps the results into mListImageText on the UI thread.
	 */
	private class GetWordsPatientCustomTask extends AsyncTask<Void, Void, String> {
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		private String usrUserId;
		private String medDocInfoId;
		private String id;
		private String replystate;
		private boolean add;
		GetWordsPatientCustomDataClass dc = new GetWordsPatientCustomDataClass();
		public GetWordsPatientCustomTask(String usrUserId,String medDocInfoId, String id, String replystate,boolean add) {
			this.usrUserId = usrUserId;
			this.medDocInfoId = medDocInfoId;
			this.id = id;
			this.replystate = replystate;
			this.add = add;
		}

		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "userInquireOrd/findWords";
			mObject.map.put("usrUserId", usrUserId);
			mObject.map.put("medDocInfoId", medDocInfoId);
			mObject.map.put("replystate", replystate);
			// An empty return means success; any other string is treated as an error message, and
			// dc is not read in that case.
			return requestDataAndGetErrorMsg(mObject, dc);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// On success the list is replaced by dc.result.list. On failure the old rows stay on
			// screen.
			if (TextUtils.isEmpty(result)) {
				mListImageText.clear();
				if (add) {
					mListImageText.clear();
				}
				mListImageText.addAll(dc.result.list);
				mAdapterImageText.notifyDataSetChanged();
			}
			// Runs whatever the result, so the pull header and footer always reset after a
			// request.
			xlvImageText.stopRefresh();
			xlvImageText.stopLoadMore();
		}
	}

	/**
	 * Same flow as GetWordsPatientCustomTask, but for phone orders via "userInquireOrd/findPhone"
	 * into mListPhone. Note the constructor order (usrUserId, id, medDocInfoId, replystate, add).
	 */
	private class GetPhonePatinetConsultTask extends AsyncTask<Void, Void, String> {
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		GetPhonePatinetConsultDataClass dc =  new GetPhonePatinetConsultDataClass();
		private  String usrUserId;
		private  String id;
		private  String medDocInfoId;
		private  String replystate;
		private  boolean add;
		
		public GetPhonePatinetConsultTask(String usrUserId, String id ,String medDocInfoId,String replystate, boolean add) {
			this.usrUserId = usrUserId;
			this.id = id;
			this.medDocInfoId = medDocInfoId;
			this.replystate = replystate;
			this.add = add;
		}

		@Override
		protected String doInBackground(Void... params) {
			mObject.method  = "userInquireOrd/findPhone";
			mObject.map.put("usrUserId", usrUserId);
			mObject.map.put("medDocInfoId", medDocInfoId);
			mObject.map.put("replystate", replystate);
			return requestDataAndGetErrorMsg(mObject, dc);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			if (TextUtils.isEmpty(result)) {
				// add=true replaces the list and false would append; both callers in this class
				// pass true.
				if (add) {
					mListPhone.clear();
				}
				mListPhone.addAll(dc.result.list);
				mAdapterPhone.notifyDataSetChanged();
			}
			xlvPhone.stopRefresh();
			xlvPhone.stopLoadMore();
		}
	}

	/**
	 * Same flow for video orders via "userInquireOrd/findVideo" into mListVideo. The constructor
	 * takes medDocInfoId second: (id, medDocInfoId, usrUserId, replystate, add).
	 */
	private class GetVideoPatinetConsultTask extends AsyncTask<Void, Void, String> {
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		GetVideoPatinetConsultDataClass dc =  new GetVideoPatinetConsultDataClass();
		private  String id;
		private  String medDocInfoId;
		private  String usrUserId;
		private  String replystate;
		private  boolean add;
		
		public GetVideoPatinetConsultTask(String id, String medDocInfoId,String usrUserId, String replystate,boolean add) {
			this.id = id;
			this.medDocInfoId = medDocInfoId;
			this.usrUserId = usrUserId;
			this.replystate = replystate;
			this.add = add;
		}
		@Override
		protected String doInBackground(Void... params) {
			mObject.method  = "userInquireOrd/findVideo";
			mObject.map.put("medDocInfoId", medDocInfoId);
			mObject.map.put("usrUserId", usrUserId);
			mObject.map.put("replystate", replystate);
		 
			return requestDataAndGetErrorMsg(mObject, dc);
		}
 
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			if(TextUtils.isEmpty(result)){
				// add=true replaces the list; all three callers in this class pass true.
				if(add){
					mListVideo.clear();
				}
				mListVideo.addAll(dc.result.list);
				mAdapterVideo.notifyDataSetChanged();
			}
			xlvVideo.stopRefresh();
			xlvVideo.stopLoadMore();
			
		}
	}
	
	/**
	 * Splits a millisecond span into days, hours (0–23) and minutes (0–59), dropping seconds and
	 * milliseconds. For example, 90061000 ms is 90061 s: day 90061/86400 = 1, remainder 3661, hour
	 * 1, remainder 61, minute 1, giving "1天1时1分". Callers filter out values containing "-" first,
	 * so negative input is not expected.
	 */
	public static String getTimeStr(long inTimeInMillis) {

		long temp1 = inTimeInMillis / 1000;
		long day = temp1 / (24 * 3600);
		long temp2 = temp1 % (24 * 3600);

		long temp3 = temp2 % 3600;
		long hour = temp2 / 3600;
		long minute = temp3 / 60;
		return day + "天" + hour + "时" + minute + "分" ;
	}
	
}
