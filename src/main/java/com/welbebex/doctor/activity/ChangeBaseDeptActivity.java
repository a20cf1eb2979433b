/*
 * Lets a doctor pick a province, city and district, then a hospital, a first- and second-level
 * department and a department phone, with each list shown in a PopupWindow that drops below its
 * row. Tapping a row either opens its popup at once or, when the list behind it is empty, shows a
 * progress dialog and starts an AsyncTask whose onPostExecute fills the list and opens the popup.
 * Popup rows are bound by CommonAdapter callbacks that write the chosen id into an activity field,
 * then dismiss and null the popup. The fields typeStr and keshistyle carry which level is being
 * picked from the click to the task and the callbacks, so they are set before any task starts. The
 * save button posts the ids to per/editDep, while in the registerhospital and registerkeshi modes
 * the 完成 title action hands them back to the caller as extras instead.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.CommonAdapter;
import com.welbebex.doctor.dataclass.EditDepDocDataClass;
import com.welbebex.doctor.dataclass.FindByBaseIdCityDataClass;
import com.welbebex.doctor.dataclass.FindByBaseIdCityDataClass.ResultCityInfo;
import com.welbebex.doctor.dataclass.FindHospitalDataClass;
import com.welbebex.doctor.dataclass.FindHospitalDataClass.ResultHostpitalInfo;
import com.welbebex.doctor.dataclass.GetFirstLevelDepartmentDataClass;
import com.welbebex.doctor.dataclass.GetFirstLevelDepartmentDataClass.GetFirstInfoList;
import com.welbebex.doctor.parser.RequestBuilder.RequestObject;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.doctor.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * ClassName: 修改科室地址
 */

public class ChangeBaseDeptActivity extends IjActivity implements
		View.OnClickListener {
	private TextView tv_title_right;
	@ID("rlprovince")
	private RelativeLayout rlprovince;
	@ID("tvprovince")
	private TextView tvprovince;
	@ID("rlcity")
	private RelativeLayout rlcity;
	@ID("tvcity")
	private TextView tvcity;
	@ID("rlarea")
	private RelativeLayout rlarea;
	@ID("tvarea")
	private TextView tvarea;
	@ID("rlhospitalname")
	private RelativeLayout rlhospitalname;
	@ID("tvhospitalname")
	private TextView tvhospitalname;
	/**
	 * Region level the shared region popup is picking: province, city or area. Both mBack and
	 * FindByBaseIdCityTask branch on this value.
	 */
	private String typeStr;
	/**
	 * Width choice for initmPopupWindowView: one gives one_screen and anything else gives
	 * one_three_screen. Every caller sets it first, because calling equals on a null value would
	 * throw.
	 */
	private String typePopStr;
	/**
	 * Id of the last region picked at any level, written by mBack.
	 */
	private String fid;
	private PopupWindow popupwindow;
	private List<FindByBaseIdCityDataClass.ResultCityInfo> mListResultproviceInfo;
	private List<FindByBaseIdCityDataClass.ResultCityInfo> mListResultcityInfo;
	private List<FindByBaseIdCityDataClass.ResultCityInfo> mListResultareaInfo;
	/**
	 * The one list the region popup shows. FindByBaseIdCityTask replaces its contents with
	 * whichever level was fetched, so provinces, cities and areas take turns in it.
	 */
	private List<FindByBaseIdCityDataClass.ResultCityInfo> mListResultAllInfo;
	/**
	 * Hospital results, wrapped by both mAdapterHospitaltwo and mAdapterHospital. mBack empties it
	 * on any region pick, so the next hospital tap finds it empty and fetches again.
	 */
	private List<FindHospitalDataClass.ResultHostpitalInfo> mListResultHospitalInfo;
	/**
	 * First-level departments for mAdapterGeyFirst. The list below holds second-level ones and is
	 * cleared whenever a new first-level pick starts.
	 */
	private List<GetFirstLevelDepartmentDataClass.GetFirstInfoList> mListGetFirstkeshiInfo;
	private List<GetFirstLevelDepartmentDataClass.GetFirstInfoList> mListGetFirstkeshiInfoTwo;
	private CommonAdapter mAdapter;
	private CommonAdapter mAdapterHospital;
	private CommonAdapter mAdapterGeyFirst;
	private CommonAdapter mAdapterGeyFirstTwo;// 第二个
	private CommonAdapter mAdapterHospitaltwo;
	private PopupWindow popupwindowhospital;// 医院名称
	private PopupWindow popupwindowgetfirst;// 第一个
	private PopupWindow popupwindowgetfirsttwo;// 第二个
	/**
	 * Province id. The city row will not open without it, and the area and hospital rows also
	 * require it.
	 */
	private String cityId;
	private String cityIdSub;
	/**
	 * District id. It is the only location value FindHospitalTask puts in its request.
	 */
	private String cityIdThr;
	private String cityTownId;
	private String hospitalId;
	@ID("rlOtherDepartment")
	private RelativeLayout rlOtherDepartment;
	@ID("tvGeneral")
	private TextView tvGeneral;
	@ID("rlGeneral")
	private RelativeLayout rlGeneral;
	@ID("etDepartmentTelephone")
	private EditText etDepartmentTelephone;
	@ID("btsavechangbase")
	private Button btsavechangbase;
	@ID("TVOtherDepartment")
	private TextView TVOtherDepartment;
	/**
	 * First-level department id set by mBackgetfirst. The second-level row requires it, and it is
	 * sent as the parent id to getSecondLevelDepartment.
	 */
	private String baseDeptId;
	/**
	 * Filled from the baseDeptId field of a second-level item, not from its id.
	 */
	private String baseDeptIdSub;
	private ListView lvprovice;
	private ListView lvprovicehospital;
	/**
	 * one selects the first-level endpoint, list and adapter, and two selects the second-level
	 * ones. GetFirstLevelDepartmentTask reads it again after the fetch, so the value it holds at
	 * that moment decides which list is filled.
	 */
	private String keshistyle = "one";
	@ID("llchoicehospital")
	private LinearLayout llchoicehospital;
	/**
	 * Doctor id read in initControl and sent as docId when saving.
	 */
	private String docId;
	private String DocDepartment;
	@ID("llchoicekeshi")
	private LinearLayout llchoicekeshi;
	@ID("llchoicenumber")
	private LinearLayout llchoicenumber;
	private String choicetype;
	private int one_screen;
	private int one_three_screen;
	private int one_two_screen;// 屏幕分成两个

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changebasedept);
		initControl();
	}

	/**
	 * Reads the launch mode from the intent, shows the matching blocks and title, creates the
	 * lists and their adapters, wires the rows and derives the popup widths. onClick and the tasks
	 * use these lists, so this must run before any tap.
	 */
	private void initControl() {
		setLeftBtnClick();
		DocDepartment = getIntent().getStringExtra("type");
		if (!TextUtils.isEmpty(DocDepartment)
				&& DocDepartment.equals("DocDepartment")) {
			llchoicehospital.setVisibility(View.GONE);
		} else {
			llchoicehospital.setVisibility(View.VISIBLE);
		}
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		choicetype = getIntent().getStringExtra("choicetype");
		// registerhospital shows only the hospital block and registerkeshi only the department
		// block, each with a 完成 title action. Any other value, or none, shows all three blocks and
		// leaves tv_title_right without a listener.
		if (!TextUtils.isEmpty(choicetype)) {
			if (choicetype.equals("registerhospital")) {
				llchoicehospital.setVisibility(View.VISIBLE);
				llchoicekeshi.setVisibility(View.GONE);
				llchoicenumber.setVisibility(View.GONE);
				tv_title_right.setOnClickListener(this);
				setTitleStr("选择医院");
				tv_title_right.setText("完成");
			} else if (choicetype.equals("registerkeshi")) {
				llchoicehospital.setVisibility(View.GONE);
				llchoicekeshi.setVisibility(View.VISIBLE);
				llchoicenumber.setVisibility(View.GONE);
				tv_title_right.setOnClickListener(this);
				tv_title_right.setText("完成");
				setTitleStr("选择科室");
			} else {
				llchoicehospital.setVisibility(View.VISIBLE);
				llchoicekeshi.setVisibility(View.VISIBLE);
				llchoicenumber.setVisibility(View.VISIBLE);
				setTitleStr("医院科室修改");
			}
		} else {
			llchoicehospital.setVisibility(View.VISIBLE);
			llchoicekeshi.setVisibility(View.VISIBLE);
			llchoicenumber.setVisibility(View.VISIBLE);
			setTitleStr("医院科室修改");
		}
		// Read from preferences under medDocInfoId, with an empty default.
		docId = SPreferencesmyy.getData(mContext, "medDocInfoId", "").toString();
		mListResultproviceInfo = new ArrayList<FindByBaseIdCityDataClass.ResultCityInfo>();
		mListResultcityInfo = new ArrayList<FindByBaseIdCityDataClass.ResultCityInfo>();
		mListResultareaInfo = new ArrayList<FindByBaseIdCityDataClass.ResultCityInfo>();
		mListResultAllInfo = new ArrayList<FindByBaseIdCityDataClass.ResultCityInfo>();
		mListResultHospitalInfo = new ArrayList<FindHospitalDataClass.ResultHostpitalInfo>();
		mListGetFirstkeshiInfo = new ArrayList<GetFirstLevelDepartmentDataClass.GetFirstInfoList>();
		mListGetFirstkeshiInfoTwo = new ArrayList<GetFirstLevelDepartmentDataClass.GetFirstInfoList>();
		// The two hospital adapters wrap the same list, so one refill updates both. mAdapter and
		// mAdapterHospital both use the plain ViewHolder.
		mAdapter = new CommonAdapter(mContext, mListResultAllInfo,
				R.layout.item_popchoice, ViewHolder.class, mBack);
		mAdapterHospitaltwo = new CommonAdapter(mContext,
				mListResultHospitalInfo, R.layout.item_popchoice,
				ViewHolderHospital.class, mBackHospitalhospital);
		mAdapterHospital = new CommonAdapter(mContext, mListResultHospitalInfo,
				R.layout.item_popchoice, ViewHolder.class, mBackHospital);
		mAdapterGeyFirst = new CommonAdapter(mContext, mListGetFirstkeshiInfo,
				R.layout.item_popchoice, ViewHolderGetFirst.class, mBackgetfirst);
		mAdapterGeyFirstTwo = new CommonAdapter(mContext,
				mListGetFirstkeshiInfoTwo, R.layout.item_popchoice,
				ViewHolderGetFirsttwo.class, mBackgetfirsttwo);
		rlprovince.setOnClickListener(this);
		rlcity.setOnClickListener(this);
		rlarea.setOnClickListener(this);
		rlOtherDepartment.setOnClickListener(this);
		rlGeneral.setOnClickListener(this);
		btsavechangbase.setOnClickListener(this);
		rlhospitalname.setOnClickListener(this);
		// Popup widths in pixels. On a 1080-wide screen, one_screen is 1050, one_three_screen is
		// 1050/3-20 = 330 and one_two_screen is 1050/2-20 = 505. Integer division drops any
		// remainder.
		one_screen = ScreenUtils.getScreenWidth(mContext) - 30;
		one_three_screen = (one_screen / 3) - 20;
		one_two_screen = (one_screen / 2) - 20;
	}

	/**
	 * Holder types handed to CommonAdapter along with item_popchoice. Each binder casts the holder
	 * to its own type and sets tvchoicename.
	 */
	public static class ViewHolderHospital {
		TextView tvchoicename;
	}

	public static class ViewHolderGetFirst {
		TextView tvchoicename;
	}

	public static class ViewHolderGetFirsttwo {
		TextView tvchoicename;
	}

	/**
	 * Binds a first-level department row. A tap shows its name, stores its id in baseDeptId and
	 * closes popupwindowgetfirst with window alpha back at 1.0.
	 */
	private CommonAdapter.HandleCallBack mBackgetfirst = new CommonAdapter.HandleCallBack() {
		@Override
		public void handle(int position, View convertView, ViewGroup parent,
				Object holder, final Object item) {
			ViewHolderGetFirst viewHolderGetFirst = (ViewHolderGetFirst) holder;
			final GetFirstInfoList infoList = (GetFirstInfoList) item;
			viewHolderGetFirst.tvchoicename.setText(infoList.name);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TVOtherDepartment.setText(infoList.name);
					baseDeptId = infoList.id;
					if (popupwindowgetfirst != null
							&& popupwindowgetfirst.isShowing()) {
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
						popupwindowgetfirst.dismiss();
						// Nulling the field makes the next open build a fresh popup, and the
						// isShowing checks in onClick then see nothing open.
						popupwindowgetfirst = null;
					}
				}
			});
		}
	};
	/**
	 * Binds a second-level row. A tap shows its name in tvGeneral, stores the item's baseDeptId in
	 * baseDeptIdSub and closes popupwindowgetfirsttwo.
	 */
	private CommonAdapter.HandleCallBack mBackgetfirsttwo = new CommonAdapter.HandleCallBack() {
		@Override
		public void handle(int position, View convertView, ViewGroup parent,
				Object holder, final Object item) {
			ViewHolderGetFirsttwo viewHolderGetFirsttwo = (ViewHolderGetFirsttwo) holder;
			final GetFirstInfoList infoList = (GetFirstInfoList) item;
			viewHolderGetFirsttwo.tvchoicename.setText(infoList.name);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tvGeneral.setText(infoList.name);
					baseDeptIdSub = infoList.baseDeptId;
					if (popupwindowgetfirsttwo != null
							&& popupwindowgetfirsttwo.isShowing()) {
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
						popupwindowgetfirsttwo.dismiss();
						popupwindowgetfirsttwo = null;
					}
				}
			});
		}
	};
	/**
	 * Binds a hospital row for popupwindowhospital. A tap records the hospital id and name, then
	 * closes that popup.
	 */
	private CommonAdapter.HandleCallBack mBackHospitalhospital = new CommonAdapter.HandleCallBack() {
		@Override
		public void handle(int position, View convertView, ViewGroup parent,
						   Object holder, final Object item) {
			ViewHolderHospital viewHolder = (ViewHolderHospital) holder;
			final ResultHostpitalInfo info = (ResultHostpitalInfo) item;
			viewHolder.tvchoicename.setText(info.name);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hospitalId = info.id;
					tvhospitalname.setText(info.name);
					if (popupwindowhospital != null
							&& popupwindowhospital.isShowing()) {
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
						popupwindowhospital.dismiss();
						popupwindowhospital = null;
					}
				}
			});
		}
	};

	/**
	 * Binder for mAdapterHospital. It sets no row text, and a tap records the hospital id and
	 * closes popupwindow, the region popup field.
	 */
	private CommonAdapter.HandleCallBack mBackHospital = new CommonAdapter.HandleCallBack() {
		@Override
		public void handle(int position, View convertView, ViewGroup parent,
						   Object holder, final Object item) {
			ViewHolder holder1 = (ViewHolder) holder;
			final ResultHostpitalInfo infomsg = (ResultHostpitalInfo) item;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hospitalId = infomsg.id;
					if (popupwindow != null && popupwindow.isShowing()) {
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
						popupwindow.dismiss();
						popupwindow = null;
					}
				}
			});
		}
	};

	public static class ViewHolder {
		TextView tvchoicename;
	}

	/**
	 * Binder for the shared region list. The tap handler reads typeStr at tap time to decide
	 * whether the pick is a province, city or area id.
	 */
	private CommonAdapter.HandleCallBack mBack = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(int position, View convertView, ViewGroup parent,
						   Object holder, final Object item) {
			final ViewHolder viewHolder = (ViewHolder) holder;
			// Text is read from mListResultAllInfo by position, the same list the adapter wraps.
			viewHolder.tvchoicename.setText(mListResultAllInfo.get(position).name);
			final ResultCityInfo infomsg = (ResultCityInfo) item;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/**
					 * 三级联动
					 */
					if (typeStr.equals("province")) {
						tvprovince.setText(infomsg.name);
						fid = infomsg.id;
						cityId = infomsg.id;
					} else if (typeStr.equals("city")) {
						tvcity.setText(infomsg.name);
						fid = infomsg.id;
						cityIdSub = infomsg.id;
					} else if (typeStr.equals("area")) {
						tvarea.setText(infomsg.name);
						fid = infomsg.id;
						cityIdThr = infomsg.id;
					}
					// Any region pick empties the hospital list, so the next hospital tap fetches
					// hospitals for the new place.
					mListResultHospitalInfo.clear();
					if (popupwindow != null && popupwindow.isShowing()) {
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
						popupwindow.dismiss();
						popupwindow = null;
					}
				}
			});
		}
	};

	/**
	 * 医院选择弹窗
	 */
	public void initmPopupWindowViewhospital() {
		// Builds a new popupwindowhospital over mAdapterHospitaltwo, one_screen wide and as tall
		// as a dimension resource. It does not show the popup; callers do that with
		// showAsDropDown.
		View customView = getLayoutInflater().inflate(
				R.layout.popup_layoutprovience, null, false);
		lvprovicehospital = (ListView) customView.findViewById(R.id.lvprovice);
		lvprovicehospital.setAdapter(mAdapterHospitaltwo);
		popupwindowhospital = new PopupWindow(customView, one_screen,
				(int) mContext.getResources().getDimension(
						R.dimen.appointmentvisit_pop_height_a));
		// Window alpha stays at 1.0, so opening the popup does not dim the screen.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
		// A touch that reaches the popup's root view closes the popup. Returning false leaves the
		// event unconsumed.
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindowhospital != null
						&& popupwindowhospital.isShowing()) {
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
					popupwindowhospital.dismiss();
					popupwindowhospital = null;
				}
				return false;
			}
		});
	}

	/**
	 * 省市区选择弹窗
	 */
	public void initmPopupWindowView() {
		// Builds popupwindow over mAdapter. typePopStr decides its width, and every region click
		// sets that to three, giving one_three_screen.
		View customView = getLayoutInflater().inflate(
				R.layout.popup_layoutprovience, null, false);
		lvprovice = (ListView) customView.findViewById(R.id.lvprovice);
		lvprovice.setAdapter(mAdapter);
		if (typePopStr.equals("one")) {
			popupwindow = new PopupWindow(customView, one_screen,
					(int) mContext.getResources().getDimension(
							R.dimen.appointmentvisit_pop_height_a));
		} else {
			popupwindow = new PopupWindow(customView, one_three_screen,
					(int) mContext.getResources().getDimension(
							R.dimen.appointmentvisit_pop_height_a));
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * 第一科室弹窗
	 */
	public void initmPopupWindowViewgetfirst() {
		// Builds popupwindowgetfirst and picks the first- or second-level adapter by keshistyle.
		// Its callers set keshistyle to one beforehand.
		View customView = getLayoutInflater().inflate(
				R.layout.popup_layoutprovience, null, false);
		lvprovice = (ListView) customView.findViewById(R.id.lvprovice);
		if (!TextUtils.isEmpty(keshistyle) && keshistyle.equals("one")) {
			lvprovice.setAdapter(mAdapterGeyFirst);
		} else {
			lvprovice.setAdapter(mAdapterGeyFirstTwo);
		}
		popupwindowgetfirst = new PopupWindow(customView, one_two_screen,
				(int) mContext.getResources().getDimension(
						R.dimen.appointmentvisit_pop_height_a));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindowgetfirst != null
						&& popupwindowgetfirst.isShowing()) {
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
					popupwindowgetfirst.dismiss();
					popupwindowgetfirst = null;
				}
				return false;
			}
		});
	}

	/**
	 * 第二科室弹窗
	 */
	public void initmPopupWindowViewgetfirsttwo() {
		// Same build for popupwindowgetfirsttwo. Its callers set keshistyle to two beforehand, so
		// the second-level adapter is used.
		View customView = getLayoutInflater().inflate(
				R.layout.popup_layoutprovience, null, false);
		lvprovice = (ListView) customView.findViewById(R.id.lvprovice);
		if (!TextUtils.isEmpty(keshistyle) && keshistyle.equals("one")) {
			lvprovice.setAdapter(mAdapterGeyFirst);
		} else {
			lvprovice.setAdapter(mAdapterGeyFirstTwo);
		}
		popupwindowgetfirsttwo = new PopupWindow(customView, one_two_screen,
				(int) mContext.getResources().getDimension(
						R.dimen.appointmentvisit_pop_height_a));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindowgetfirsttwo != null
						&& popupwindowgetfirsttwo.isShowing()) {
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
					popupwindowgetfirsttwo.dismiss();
					popupwindowgetfirsttwo = null;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlprovince:
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					return;
				}
				// A new province makes the old city, district and hospital ids meaningless, so
				// they and the city and area labels are reset.
				typePopStr = "three";
				typeStr = "province";
				cityIdSub = "";
				cityIdThr = "";
				hospitalId = "";
				mListResultareaInfo.clear();
				mListResultcityInfo.clear();
				tvcity.setText("请选择");
				tvarea.setText("请选择");
				if (mListResultproviceInfo.size() == 0) {
					showProgressDialog();
					// The task opens the popup itself when it returns, and returning here stops
					// the popup from being built twice.
					new FindByBaseIdCityTask("0").execute();
					return;
				}
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					return;
				}
				initmPopupWindowView();
				popupwindow.showAsDropDown(v, 0, 0);
				break;
			case R.id.rlcity:
				// Cities are fetched with cityId as the parent, so a province must be picked
				// first.
				if (TextUtils.isEmpty(cityId)) {
					showToast("请选择省");
					return;
				}
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					return;
				}
				typePopStr = "three";
				cityIdThr = "";
				hospitalId = "";
				mListResultareaInfo.clear();
				typeStr = "city";
				tvarea.setText("请选择");
				if (mListResultcityInfo.size() == 0) {
					showProgressDialog();
					new FindByBaseIdCityTask(cityId).execute();
					return;
				}
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					return;
				}
				initmPopupWindowView();
				popupwindow.showAsDropDown(v, 0, 0);
				break;
			case R.id.rlarea:// 选择区县
				// Districts need both the province and city ids and are fetched with cityIdSub as
				// the parent.
				if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityIdSub)) {
					showToast("请选择城市");
					return;
				}
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					return;
				}
				typePopStr = "three";
				typeStr = "area";
				hospitalId = "";
				if (mListResultareaInfo.size() == 0) {
					showProgressDialog();
					new FindByBaseIdCityTask(cityIdSub).execute();
					return;
				}
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					return;
				}
				initmPopupWindowView();
				popupwindow.showAsDropDown(v, 0, 0);
				break;
			case R.id.rlhospitalname:// 选择医院
				// Hospitals are fetched only when the list is empty, which a region pick
				// guarantees.
				if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityIdSub)) {
					showToast("请选择城市");
					return;
				}
				if (popupwindowhospital != null
						&& popupwindowhospital.isShowing()) {
					popupwindowhospital.dismiss();
					return;
				}
				typePopStr = "one";
				if (mListResultHospitalInfo.size() == 0) {
					showProgressDialog();
					// FindHospitalTask puts only the district id from these arguments into its
					// request.
					new FindHospitalTask(cityId, cityIdSub, cityIdThr,
							cityIdThr).execute();
					return;
				}
				if (popupwindowhospital != null
						&& popupwindowhospital.isShowing()) {
					popupwindowhospital.dismiss();
					return;
				}
				initmPopupWindowViewhospital();
				popupwindowhospital.showAsDropDown(v, 0, 0);
				break;
			case R.id.rlOtherDepartment:// 第一科室
				if (popupwindowgetfirst != null
						&& popupwindowgetfirst.isShowing()) {
					popupwindowgetfirst.dismiss();
					return;
				}
				// A new first-level pick invalidates the second level, so its label, id and list
				// are reset and keshistyle goes back to one.
				tvGeneral.setText("选择科室");
				baseDeptIdSub = "";
				mListGetFirstkeshiInfoTwo.clear();
				keshistyle = "one";
				if (mListGetFirstkeshiInfo.size() == 0) {
					showProgressDialog();
					new GetFirstLevelDepartmentTask().execute();
					return;
				}
				if (popupwindowgetfirst != null
						&& popupwindowgetfirst.isShowing()) {
					popupwindowgetfirst.dismiss();
					return;
				}
				initmPopupWindowViewgetfirst();
				popupwindowgetfirst.showAsDropDown(v, 0, 0);
				break;
			case R.id.rlGeneral:// 第二科室
				// Second-level departments are requested under the chosen first-level id, so that
				// id must be set first.
				if (TextUtils.isEmpty(baseDeptId)) {// 一级科室id
					showToast("请选择第一科室");
					return;
				}
				if (popupwindowgetfirsttwo != null
						&& popupwindowgetfirsttwo.isShowing()) {
					popupwindowgetfirsttwo.dismiss();
					return;
				}
				// With two, the task calls the second-level endpoint and the popup builder uses
				// the second-level adapter.
				keshistyle = "two";
				if (mListGetFirstkeshiInfoTwo.size() == 0) {
					showProgressDialog();
					new GetFirstLevelDepartmentTask().execute();
					return;
				}
				if (popupwindowgetfirsttwo != null
						&& popupwindowgetfirsttwo.isShowing()) {
					popupwindowgetfirsttwo.dismiss();
					return;
				}
				initmPopupWindowViewgetfirsttwo();
				popupwindowgetfirsttwo.showAsDropDown(v, 0, 0);
				break;
			case R.id.btsavechangbase:// 保存
				// Gathers the names of the missing fields. For example, with only the hospital and
				// second-level department missing, moreStr becomes " 医院 子科室" and the toast reads
				// "请选择 医院 子科室". Any missing field blocks the save.
				String moreStr = "";
				if (TextUtils.isEmpty(cityId)) {
					moreStr += "省";
				}
				if (TextUtils.isEmpty(cityId)) {
					moreStr += "市";
				}
				if (TextUtils.isEmpty(cityIdSub)) {
					moreStr += "区";
				}
				if (TextUtils.isEmpty(hospitalId)) {
					moreStr += " 医院";
				}
				if (TextUtils.isEmpty(baseDeptId)) {
					moreStr += " 科室";
				}
				if (TextUtils.isEmpty(baseDeptIdSub)) {
					moreStr += " 子科室";
				}
				if (TextUtils.isEmpty(etDepartmentTelephone.getText().toString())) {
					moreStr += "  填写科室电话";
				}
				if (!TextUtils.isEmpty(moreStr)) {
					showToast("请选择" + moreStr);
					return;
				}
				// Sends the form with the doctor id read in initControl. EditDepDocTask closes the
				// activity on success.
				new EditDepDocTask(docId, hospitalId, baseDeptId, baseDeptIdSub,
						etDepartmentTelephone.getText().toString()).execute();
				break;
			case R.id.tv_title_right:
				// Return path for the register modes: the ids, plus the shown hospital and
				// second-level names, go back as extras with RESULT_OK.
				Intent intentings = new Intent();
				intentings.putExtra("baseCityId", cityId);// 省
				intentings.putExtra("baseCityIdSub", cityIdSub);// 市
				intentings.putExtra("hspHospitalId", hospitalId);
				intentings.putExtra("baseDeptId", baseDeptId);
				intentings.putExtra("baseDeptIdSub", baseDeptIdSub);
				intentings.putExtra("tvhospitalname", tvhospitalname.getText()
						.toString());
				intentings.putExtra("tvGeneral", tvGeneral.getText().toString());
				setResult(RESULT_OK, intentings);
				finish();
				break;
		}
	}

	/**
	 * 三级联动
	 */
	private class FindByBaseIdCityTask extends AsyncTask<Void, Void, String> {
		/**
		 * Each task instance holds its own response object and request. AsyncTask allows one
		 * execute per instance, so every click creates a new task.
		 */
		FindByBaseIdCityDataClass dc = new FindByBaseIdCityDataClass();
		RequestObject mObject = new RequestObject();
		/**
		 * Parent region id sent as fid. It hides the activity field of the same name inside this
		 * class.
		 */
		public String fid;

		public FindByBaseIdCityTask(String fid) {
			this.fid = fid;
		}

		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "region/findByBaseId";
			mObject.map.put("fid", fid);// 先输入0代表省级城市
			// Returns an error message, and onPostExecute treats an empty one as success before
			// reading dc.
			return requestDataAndGetErrorMsg(mObject, dc);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// On success the shared region list is replaced and the popup opens under the row
			// named by typeStr. If a region popup is already showing when the task returns, that
			// popup is only dismissed.
			if (TextUtils.isEmpty(result)) {
				mListResultAllInfo.clear();
				mListResultAllInfo.addAll(dc.result);
				mAdapter.notifyDataSetChanged();
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					initmPopupWindowView();
					if (typeStr.equals("province")) {
						popupwindow.showAsDropDown(rlprovince, 0, 0);
					} else if (typeStr.equals("city")) {
						popupwindow.showAsDropDown(rlcity, 0, 0);
					} else if (typeStr.equals("area")) {
						popupwindow.showAsDropDown(rlarea, 0, 0);
					}
				}
			} else {
				// On failure the list keeps its old contents and only a toast is shown.
				showToast("获取数据失败 ");
			}
		}
	}

	/**
	 * 搜索医院
	 */
	private class FindHospitalTask extends AsyncTask<Void, Void, String> {
		FindHospitalDataClass dc = new FindHospitalDataClass();
		RequestObject mObject = new RequestObject();
		private String cityId;
		private String cityIdSub;
		private String cityIdThr;
		@SuppressWarnings("unused")
		private String cityTownId;

		/**
		 * All four ids are stored, but the request built below uses only cityIdThr.
		 */
		public FindHospitalTask(String cityId, String cityIdSub,
								String cityIdThr, String cityTownId) {
			this.cityId = cityId;
			this.cityIdSub = cityIdSub;
			this.cityIdThr = cityIdThr;// 区
			this.cityTownId = cityTownId;
		}

		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "hospital/find";
			mObject.map.put("cityIdThr", cityIdThr);// 医院地点
			// Paging is fixed at current 0 and limit 30, and this class asks for no further page.
			mObject.map.put("current", "0");
			mObject.map.put("limit", "30");
			return requestDataAndGetErrorMsg(mObject, dc);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			if (TextUtils.isEmpty(result)) {
				mListResultHospitalInfo.clear();
				// The hospital list sits one level deeper in the response, under dc.result.result.
				mListResultHospitalInfo.addAll(dc.result.result);
				mAdapterHospitaltwo.notifyDataSetChanged();
				if (popupwindowhospital != null
						&& popupwindowhospital.isShowing()) {
					popupwindowhospital.dismiss();
				} else {
					initmPopupWindowViewhospital();
					popupwindowhospital.showAsDropDown(rlhospitalname, 0, 0);// 医院
				}
			} else {
				showToast("获取数据失败");
			}
		}
	}

	/**
	 * Fetches first- or second-level departments according to keshistyle, which is read in the
	 * background step and again after the fetch.
	 */
	private class GetFirstLevelDepartmentTask extends
			AsyncTask<Void, Void, String> {
		GetFirstLevelDepartmentDataClass dc = new GetFirstLevelDepartmentDataClass();
		RequestObject mObject = new RequestObject();

		@Override
		protected String doInBackground(Void... params) {
			// The first level sends empty paging values. The second level sends current and limit
			// 0 with the activity's current baseDeptId as the parent.
			if (!TextUtils.isEmpty(keshistyle) && keshistyle.equals("one")) {
				mObject.method = "baseDept/getFirstLevelDepartment";
				mObject.map.put("current", "");
				mObject.map.put("limit", "");
			} else {
				mObject.method = "baseDept/getSecondLevelDepartment";
				mObject.map.put("current", "0");
				mObject.map.put("limit", "0");
				mObject.map.put("baseDeptId", baseDeptId);
			}
			return requestDataAndGetErrorMsg(mObject, dc);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			if (TextUtils.isEmpty(result)) {
				if (!TextUtils.isEmpty(keshistyle) && keshistyle.equals("one")) {
					mListGetFirstkeshiInfo.clear();
					mListGetFirstkeshiInfo.addAll(dc.result.list);
					mAdapterGeyFirst.notifyDataSetChanged();
				} else {
					mListGetFirstkeshiInfoTwo.clear();
					mListGetFirstkeshiInfoTwo.addAll(dc.result.list);
					mAdapterGeyFirstTwo.notifyDataSetChanged();
				}
				// Only popupwindowgetfirsttwo is checked here. Otherwise the popup for the current
				// keshistyle is built and shown under its row.
				if (popupwindowgetfirsttwo != null
						&& popupwindowgetfirsttwo.isShowing()) {
					popupwindowgetfirsttwo.dismiss();
				} else {
					if (!TextUtils.isEmpty(keshistyle)
							&& keshistyle.equals("one")) {
						initmPopupWindowViewgetfirst();
						popupwindowgetfirst
								.showAsDropDown(rlOtherDepartment, 0, 0);
					} else {
						initmPopupWindowViewgetfirsttwo();
						popupwindowgetfirsttwo.showAsDropDown(rlGeneral, 0, 0);
					}
				}
			} else {
				// Unlike the region and hospital tasks, this one shows the returned message
				// itself.
				showToast(result);
			}
		}
	}

	/**
	 * 修改科室信息
	 */
	private class EditDepDocTask extends AsyncTask<Void, Void, String> {
		EditDepDocDataClass dc = new EditDepDocDataClass();
		RequestObject mObject = new RequestObject();
		@Expose
		public String docId;
		@Expose
		public String hspHospitalId;
		@Expose
		public String baseDeptId;
		@Expose
		public String baseDeptIdSub;
		@Expose
		public String phone;

		public EditDepDocTask(String docId, String hspHospitalId,
							  String baseDeptId, String baseDeptIdSub, String phone) {
			super();
			this.docId = docId;
			this.hspHospitalId = hspHospitalId;
			this.baseDeptId = baseDeptId;
			this.baseDeptIdSub = baseDeptIdSub;
			this.phone = phone;
		}

		@Override
		protected String doInBackground(Void... params) {
			// The values go as POST form pairs instead of through mObject.map as in the other
			// tasks.
			mObject.method = "per/editDep";
			List<NameValuePair> paramspost = new ArrayList<NameValuePair>();
			paramspost
					.add(new BasicNameValuePair(
							"docId", docId));
			paramspost.add(new BasicNameValuePair(
					"hspHospitalId", hspHospitalId));
			paramspost.add(new BasicNameValuePair(
					"baseDeptId", baseDeptId));
			paramspost.add(new BasicNameValuePair(
					"baseDeptIdSub", baseDeptIdSub));
			paramspost.add(new BasicNameValuePair(
					"phone", phone));
			return requestDataAndGetErrorMsgPost(mObject, dc, paramspost);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// On success, dc.errMsg is shown and the activity closes. On failure the activity
			// stays open and shows the returned message.
			if (TextUtils.isEmpty(result)) {
				showToast(dc.errMsg);
				finish();
			} else {
				showToast(result);
			}
		}
	}

}
