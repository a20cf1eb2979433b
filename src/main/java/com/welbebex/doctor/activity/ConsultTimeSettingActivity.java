/*
 * A screen for choosing half-hour consultation slots for each weekday. Each day has three periods,
 * and each period is a GridView backed by a TimeTextAdapter. Starting the screen allocates 21
 * zero-filled static int arrays (seven days times morning, afternoon and night) and then fetches
 * the saved schedule with "schedule/getSchedule". The reply's comma-separated times set array
 * entries to 1, and the three select-all check boxes are synced for Monday. The weekday radio
 * buttons update the public static week and checkButtonFlag fields and refresh the grids. Pressing
 * the back key or the back image turns the arrays into comma lists, posts them with
 * "schedule/addTime" and finishes once the reply arrives.
 */
package com.welbebex.doctor.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.TimeTextAdapter;
import com.welbebex.doctor.dataclass.ScheduleAddTimeDataClass;
import com.welbebex.doctor.dataclass.ScheduleGetSchedulDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the click listener for the back image and the seven weekday radio buttons; onClick
 * routes between them by view id.
 */
public class ConsultTimeSettingActivity extends IjActivity implements
		View.OnClickListener {

	/**
	 * Pressing this image runs the same save as the hardware back key (the R.id.back case in
	 * onClick).
	 */
	@ID("back")
	private ImageView back;
	/**
	 * Select-all box for the morning grid. Its checked state is recomputed from the current day's
	 * morning array each time a day is shown, and its listener forwards changes to
	 * morring_adapter.
	 */
	@InjectView(R.id.morring_all_check)
	CheckBox morring_all_check;
	@InjectView(R.id.afternoon_all_check)
	CheckBox afernonn_all_check;
	@InjectView(R.id.night_all_check)
	CheckBox night_all_check;
	/**
	 * Morning slot grid; its adapter is built over MORRING_TIME_LIST in intGridViewData.
	 */
	@InjectView(R.id.morring_time_gridview)
	GridView morring_time_gridview;
	/**
	 * Created in intGridViewData and later driven by setSelector and notifyDataSetChanged whenever
	 * the shown day changes.
	 */
	TimeTextAdapter morring_adapter;
	@InjectView(R.id.afernoon_time_gridview)
	GridView afernoon_time_gridview;
	TimeTextAdapter afernoon_adapter;
	@InjectView(R.id.night_time_gridview)
	GridView night_time_gridview;
	TimeTextAdapter night_adapter;
	/**
	 * The eight morning slots. Position i in this list matches index i in every mArray*one array.
	 * For example, "9:30" sits at position 3, so a saved "9:30" sets mArraymondayone[3] = 1, and
	 * when saving, a 1 at index 3 writes "9:30" back.
	 */
	public static final List<String> MORRING_TIME_LIST = Arrays.asList("8:00",
			"8:30", "9:00", "9:30", "10:00", "10:30", "11:00", "11:30");
	/**
	 * The twelve afternoon slots, from 12:00 to 17:30. Position i matches index i in every
	 * mArray*two array; "17:00" is position 10.
	 */
	public static final List<String> AFERNOON_TIME_LIST = Arrays.asList(
			"12:00", "12:30", "13:00", "13:30", "14:00", "14:30", "15:00",
			"15:30", "16:00", "16:30", "17:00", "17:30");
	/**
	 * The thirteen night slots, from 18:00 to 24:00. Position i matches index i in every
	 * mArray*three array, so "24:00" is index 12, the last one.
	 */
	public static final List<String> NIGHT_TIME_LIST = Arrays.asList("18:00",
			"18:30", "19:00", "19:30", "20:00", "20:30", "21:00", "21:30",
			"22:00", "22:30", "23:00", "23:30", "24:00");

	/**
	 * Scratch flags, one per weekday, used while checking whether every slot of a period is
	 * selected. Each is overwritten by the loops in onClick and onPostExecute and carries no
	 * lasting meaning between calls.
	 */
	private boolean isMondayAll = false;
	private boolean isFridayAll = false;
	private boolean isSaturdayAll = false;
	private boolean isSundayAll = false;
	private boolean isThursdayAll = false;
	private boolean isTuesdayAll = false;
	/**
	 * Same role as the other per-day flags, used only by the Wednesday case in onClick.
	 */
	private boolean isWednesday = false;

	/**
	 * Tapping this view calls finish() without building or posting the schedule, so unsaved
	 * choices are dropped.
	 */
	@ID("right_action_iv")
	private TextView right_action_iv;

	/**
	 * The order is needed. ButterKnife.inject must fill the check boxes and grids before
	 * intGridViewData uses them, and intGridViewData must create the adapters before initControl
	 * starts the fetch, whose onPostExecute calls setSelector and notifyDataSetChanged on them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_time_settings);
		// Fills the @InjectView fields (the three check boxes and three grids) from the layout set
		// on the line above.
		ButterKnife.inject(this);
		back.setOnClickListener(this);
		// Builds the three adapters and hooks up the select-all boxes.
		intGridViewData();
		// Reads the intent extras, allocates the slot arrays and starts the schedule fetch.
		initControl();
	}

	/**
	 * Wires each period in the same way: adapter over that period's time list, its select-all box
	 * handed to the adapter, adapter attached to its grid, then a listener on the box.
	 */
	private void intGridViewData() {
		// Built from the morning time list and the tag string "morring"; the afternoon and night
		// adapters pass their own lists and tags.
		morring_adapter = new TimeTextAdapter(this, 0, MORRING_TIME_LIST,
				"morring");
		// Gives the adapter a reference to the period's select-all box.
		morring_adapter.setCheckBox(morring_all_check);
		morring_time_gridview.setAdapter(morring_adapter);
		// CompoundButton calls this listener only when the checked state actually changes, which
		// includes the programmatic setChecked calls in onClick and onPostExecute, not just user
		// taps.
		morring_all_check
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton checkBox,
							boolean isCheked) {
						// Raised before the adapter call so that, through this public static
						// field, a select-all change is visible as true during setAllSelecedOrNo.
						// Day switches and the end of a save set it back to false.
						checkButtonFlag = true;
						// The adapter applies the select-all change to its own slots; the check
						// box state itself is not passed in.
						morring_adapter.setAllSelecedOrNo();
					}
				});

		// Afternoon period, wired the same way as the morning one, over AFERNOON_TIME_LIST.
		afernoon_adapter = new TimeTextAdapter(this, 0, AFERNOON_TIME_LIST,
				"afernoon");
		afernoon_adapter.setCheckBox(afernonn_all_check);
		afernoon_time_gridview.setAdapter(afernoon_adapter);
		afernonn_all_check
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton checkBox,
							boolean isCheked) {
						checkButtonFlag = true;
						afernoon_adapter.setAllSelecedOrNo();
					}
				});

		// Night period, wired the same way, over NIGHT_TIME_LIST.
		night_adapter = new TimeTextAdapter(this, 0, NIGHT_TIME_LIST, "night");
		night_adapter.setCheckBox(night_all_check);
		night_time_gridview.setAdapter(night_adapter);
		night_all_check
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton checkBox,
							boolean isCheked) {
						checkButtonFlag = true;
						night_adapter.setAllSelecedOrNo();
					}
				});
	}

	/**
	 * Must run before any day switch or save, because onClick, onKeyDown and the fetch result all
	 * index the arrays allocated here.
	 */
	private void initControl() {
		// Leaves the screen directly, without running the save that the back image and back key
		// trigger.
		right_action_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Picks which section of the fetched schedule is edited and is posted back unchanged: "1"
		// reads result.phone, "2" reads result.video, "3" reads result.book. Any other value, or a
		// missing extra, leaves every day string empty.
		type = getIntent().getStringExtra("type");
		// Read from the intent but not passed to the save task; the save sends newId from the
		// fetch reply as "setId" instead.
		setId = getIntent().getStringExtra("setId");
		// Doctor id for the fetch. The default "" is used when nothing is stored, and toString
		// turns the stored value into a String.
		medDocInfoId = SPreferencesmyy.getData(mContext, "medDocInfoId", "")
				.toString();

		// Created empty here; the save path builds the comma strings from the int arrays, not from
		// these lists.
		mListFriday = new ArrayList<String>();
		mListMonday = new ArrayList<String>();
		mListSaturday = new ArrayList<String>();
		mListSunday = new ArrayList<String>();
		mListThursday = new ArrayList<String>();
		mListTuesday = new ArrayList<String>();
		mListWednesday = new ArrayList<String>();

		// All seven radio buttons share onClick, which tells them apart by view id.
		monday_rbt.setOnClickListener(this);
		tuesday_rbt.setOnClickListener(this);
		wednesday_rbt.setOnClickListener(this);
		thursday_rbt.setOnClickListener(this);
		friday_rbt.setOnClickListener(this);
		saturday_rbt.setOnClickListener(this);
		sunday_rbt.setOnClickListener(this);

		// 第一天
		mArraymondayone = new int[MORRING_TIME_LIST.size()];
		// Each array is sized from its time list (8, 12 and 13 entries), so an index valid for the
		// list is valid for the array. Java zero-fills new int arrays, so every day starts with
		// nothing selected before the fetch marks the saved slots. Because the fields are static,
		// this also replaces any arrays left over from an earlier instance of the screen.
		mArraymondaytwo = new int[AFERNOON_TIME_LIST.size()];
		mArraymondaythree = new int[NIGHT_TIME_LIST.size()];

		// 第二天
		mArraytuesdayone = new int[MORRING_TIME_LIST.size()];
		// Tuesday arrays, sized and zero-filled the same way.
		mArraytuesdaytwo = new int[AFERNOON_TIME_LIST.size()];
		mArraytuesdaythree = new int[NIGHT_TIME_LIST.size()];

		// 第三天
		mArraywednesdayone = new int[MORRING_TIME_LIST.size()];
		// Wednesday arrays, sized and zero-filled the same way.
		mArraywednesdaytwo = new int[AFERNOON_TIME_LIST.size()];
		mArraywednesdaythree = new int[NIGHT_TIME_LIST.size()];

		// 第四天
		mArraythursdayone = new int[MORRING_TIME_LIST.size()];
		// Thursday arrays, sized and zero-filled the same way.
		mArraythursdaytwo = new int[AFERNOON_TIME_LIST.size()];
		mArraythursdaythree = new int[NIGHT_TIME_LIST.size()];

		// 第五天
		mArrayfridayone = new int[MORRING_TIME_LIST.size()];
		// Friday arrays, sized and zero-filled the same way.
		mArrayfridaytwo = new int[AFERNOON_TIME_LIST.size()];
		mArrayfridaythree = new int[NIGHT_TIME_LIST.size()];

		// 第六天
		mArraysaturdayone = new int[MORRING_TIME_LIST.size()];
		// Saturday arrays, sized and zero-filled the same way.
		mArraysaturdaytwo = new int[AFERNOON_TIME_LIST.size()];
		mArraysaturdaythree = new int[NIGHT_TIME_LIST.size()];

		// 第七天
		mArraysundayone = new int[MORRING_TIME_LIST.size()];
		// Sunday arrays, sized and zero-filled the same way.
		mArraysundaytwo = new int[AFERNOON_TIME_LIST.size()];
		mArraysundaythree = new int[NIGHT_TIME_LIST.size()];

		// Closed by dismissProgressDialog in the fetch task's onPostExecute, on both success and
		// failure.
		showProgressDialog();
		// Started last, after the arrays exist, because onPostExecute writes into them on the UI
		// thread.
		new ScheduleGetSchedulTask(medDocInfoId).execute();
	}

	/**
	 * Record id of the chosen schedule section, filled from the fetch reply by type. It is sent as
	 * "id" only when it is not empty.
	 */
	private String id;
	private String medDocInfoId;
	/**
	 * Taken from result.newId in the fetch reply and sent as "setId" when saving.
	 */
	private String newId;

	/**
	 * Loads the doctor's saved schedule. doInBackground runs the request off the UI thread, and
	 * onPostExecute turns the reply into slot flags and refreshes the Monday view.
	 */
	private class ScheduleGetSchedulTask extends AsyncTask<Void, Void, String> {
		/**
		 * Reply holder filled by the request helper; onPostExecute reads result.phone,
		 * result.video, result.book and result.newId from it.
		 */
		ScheduleGetSchedulDataClass dc = new ScheduleGetSchedulDataClass();
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		/**
		 * Copy of the doctor id taken when the task is built, so the request uses the value read
		 * in initControl.
		 */
		private String medDocInfoId;

		public ScheduleGetSchedulTask(String medDocInfoId) {
			this.medDocInfoId = medDocInfoId;
		}

		@Override
		protected String doInBackground(Void... arg0) {
			mObject.method = "schedule/getSchedule";
			mObject.map.put("docId", medDocInfoId);
			// The helper's returned string is the error message; an empty or null string is
			// treated as success in onPostExecute.
			return requestDataAndGetErrorMsg(mObject, dc);
		}

		/**
		 * Runs on the UI thread. It closes the dialog, then either fills the arrays from dc or
		 * shows the error text.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// Success path. dc.result is read only here, after the helper reported no error.
			if (TextUtils.isEmpty(result)) {
				// The same type comparison chooses both which section's id is kept and, below,
				// which section's day strings are parsed.
				if (!TextUtils.isEmpty(type)) {
					if (type.equals("1")) {
						id = dc.result.phone.id;
					} else if (type.equals("2")) {
						id = dc.result.video.id;
					} else if (type.equals("3")) {
						id = dc.result.book.id;
					}
				}
				// Read regardless of type and kept for the later save.
				newId = dc.result.newId;

				// Starts as "" so that a missing or unknown type skips the parsing block below.
				String mondayTemp = "";
				if (!TextUtils.isEmpty(type) && type.equals("1")) {
					mondayTemp = dc.result.phone.monday;
				} else if (!TextUtils.isEmpty(type) && type.equals("2")) {
					mondayTemp = dc.result.video.monday;
				} else if (!TextUtils.isEmpty(type) && type.equals("3")) {
					mondayTemp = dc.result.book.monday;
				}

				if (!TextUtils.isEmpty(mondayTemp)) {
					// Expected form is times joined by commas, such as "8:00,12:30,24:00". Java's
					// split removes trailing empty pieces, and any empty middle piece is skipped
					// by the isEmpty checks in the loop.
					String[] listMonday = mondayTemp.split(",");
					// split never returns null, so this check only guards the loop against an
					// empty result.
					if (listMonday != null && listMonday.length > 0) {
						// Each entry is compared with all 33 slot strings. They are distinct, so
						// at most one branch sets a flag. A repeated time sets the same flag
						// again, and an entry that is not an exact match (such as "08:00" or "
						// 8:00") sets nothing. Example: "8:00,12:30,24:00" sets
						// mArraymondayone[0], mArraymondaytwo[1] and mArraymondaythree[12].
						for (int i = 0; i < listMonday.length; i++) {

							// Morning block: the eight time strings map in order to indexes 0 to 7
							// of mArraymondayone, following MORRING_TIME_LIST.
							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("8:00")) {
								mArraymondayone[0] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("8:30")) {
								mArraymondayone[1] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("9:00")) {
								mArraymondayone[2] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("9:30")) {
								mArraymondayone[3] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("10:00")) {
								mArraymondayone[4] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("10:30")) {
								mArraymondayone[5] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("11:00")) {
								mArraymondayone[6] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("11:30")) {
								mArraymondayone[7] = 1;
							}

							// Afternoon block: "12:00" to "17:30" map to indexes 0 to 11 of
							// mArraymondaytwo, following AFERNOON_TIME_LIST.
							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("12:00")) {
								mArraymondaytwo[0] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("12:30")) {
								mArraymondaytwo[1] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("13:00")) {
								mArraymondaytwo[2] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("13:30")) {
								mArraymondaytwo[3] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("14:00")) {
								mArraymondaytwo[4] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("14:30")) {
								mArraymondaytwo[5] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("15:00")) {
								mArraymondaytwo[6] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("15:30")) {
								mArraymondaytwo[7] = 1;
							}
							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("16:00")) {
								mArraymondaytwo[8] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("16:30")) {
								mArraymondaytwo[9] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("17:00")) {
								mArraymondaytwo[10] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("17:30")) {
								mArraymondaytwo[11] = 1;
							}

							// Night block: "18:00" to "24:00" map to indexes 0 to 12 of
							// mArraymondaythree, following NIGHT_TIME_LIST.
							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("18:00")) {
								mArraymondaythree[0] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("18:30")) {
								mArraymondaythree[1] = 1;
							}
							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("19:00")) {
								mArraymondaythree[2] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("19:30")) {
								mArraymondaythree[3] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("20:00")) {
								mArraymondaythree[4] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("20:30")) {
								mArraymondaythree[5] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("21:00")) {
								mArraymondaythree[6] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("21:30")) {
								mArraymondaythree[7] = 1;
							}
							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("22:00")) {
								mArraymondaythree[8] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("22:30")) {
								mArraymondaythree[9] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("23:00")) {
								mArraymondaythree[10] = 1;
							}

							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("23:30")) {
								mArraymondaythree[11] = 1;
							}

							// Last night slot, index 12, matching the final entry of
							// NIGHT_TIME_LIST.
							if (!TextUtils.isEmpty(listMonday[i])
									&& listMonday[i].equals("24:00")) {
								mArraymondaythree[12] = 1;
							}
						}
					}
				}

				// Tuesday is handled like Monday: the string is chosen by type, split on commas,
				// and each exact match sets a flag in the three Tuesday arrays.
				String tuesdaytemp = "";
				if (!TextUtils.isEmpty(type) && type.equals("1")) {
					tuesdaytemp = dc.result.phone.tuesday;
				} else if (!TextUtils.isEmpty(type) && type.equals("2")) {
					tuesdaytemp = dc.result.video.tuesday;
				} else if (!TextUtils.isEmpty(type) && type.equals("3")) {
					tuesdaytemp = dc.result.book.tuesday;
				}
				// An empty or missing Tuesday string leaves all Tuesday flags at the zeros set in
				// initControl.
				if (!TextUtils.isEmpty(tuesdaytemp)) {
					String[] listtuesday = tuesdaytemp.split(",");
					if (listtuesday != null && listtuesday.length > 0) {
						for (int i = 0; i < listtuesday.length; i++) {
							// Same string-to-index table as Monday, here writing the mArraytuesday
							// arrays.
							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("8:00")) {
								mArraytuesdayone[0] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("8:30")) {
								mArraytuesdayone[1] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("9:00")) {
								mArraytuesdayone[2] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("9:30")) {
								mArraytuesdayone[3] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("10:00")) {
								mArraytuesdayone[4] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("10:30")) {
								mArraytuesdayone[5] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("11:00")) {
								mArraytuesdayone[6] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("11:30")) {
								mArraytuesdayone[7] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("12:00")) {
								mArraytuesdaytwo[0] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("12:30")) {
								mArraytuesdaytwo[1] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("13:00")) {
								mArraytuesdaytwo[2] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("13:30")) {
								mArraytuesdaytwo[3] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("14:00")) {
								mArraytuesdaytwo[4] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("14:30")) {
								mArraytuesdaytwo[5] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("15:00")) {
								mArraytuesdaytwo[6] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("15:30")) {
								mArraytuesdaytwo[7] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("16:00")) {
								mArraytuesdaytwo[8] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("16:30")) {
								mArraytuesdaytwo[9] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("17:00")) {
								mArraytuesdaytwo[10] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("17:30")) {
								mArraytuesdaytwo[11] = 1;
							}

							// Tuesday night slots start here at index 0, for "18:00".
							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("18:00")) {
								mArraytuesdaythree[0] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("18:30")) {
								mArraytuesdaythree[1] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("19:00")) {
								mArraytuesdaythree[2] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("19:30")) {
								mArraytuesdaythree[3] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("20:00")) {
								mArraytuesdaythree[4] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("20:30")) {
								mArraytuesdaythree[5] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("21:00")) {
								mArraytuesdaythree[6] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("21:30")) {
								mArraytuesdaythree[7] = 1;
							}
							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("22:00")) {
								mArraytuesdaythree[8] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("22:30")) {
								mArraytuesdaythree[9] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("23:00")) {
								mArraytuesdaythree[10] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("23:30")) {
								mArraytuesdaythree[11] = 1;
							}

							if (!TextUtils.isEmpty(listtuesday[i])
									&& listtuesday[i].equals("24:00")) {
								mArraytuesdaythree[12] = 1;
							}
						}

					}
				}

				// Wednesday uses the same type-based selection and the same parsing steps.
				String wednesdaytemp = "";
				if (!TextUtils.isEmpty(type) && type.equals("1")) {
					wednesdaytemp = dc.result.phone.wednesday;
				} else if (!TextUtils.isEmpty(type) && type.equals("2")) {
					wednesdaytemp = dc.result.video.wednesday;
				} else if (!TextUtils.isEmpty(type) && type.equals("3")) {
					wednesdaytemp = dc.result.book.wednesday;
				}
				// Skipped when the Wednesday string is empty, so Wednesday stays all zero.
				if (!TextUtils.isEmpty(wednesdaytemp)) {
					String[] listwednesday = wednesdaytemp.split(",");
					if (listwednesday != null && listwednesday.length > 0) {
						for (int i = 0; i < listwednesday.length; i++) {
							// Morning, afternoon and night indexes follow the three time lists, as
							// for Monday.
							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("8:00")) {
								mArraywednesdayone[0] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("8:30")) {
								mArraywednesdayone[1] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("9:00")) {
								mArraywednesdayone[2] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("9:30")) {
								mArraywednesdayone[3] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("10:00")) {
								mArraywednesdayone[4] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("10:30")) {
								mArraywednesdayone[5] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("11:00")) {
								mArraywednesdayone[6] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("11:30")) {
								mArraywednesdayone[7] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("12:00")) {
								mArraywednesdaytwo[0] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("12:30")) {
								mArraywednesdaytwo[1] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("13:00")) {
								mArraywednesdaytwo[2] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("13:30")) {
								mArraywednesdaytwo[3] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("14:00")) {
								mArraywednesdaytwo[4] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("14:30")) {
								mArraywednesdaytwo[5] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("15:00")) {
								mArraywednesdaytwo[6] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("15:30")) {
								mArraywednesdaytwo[7] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("16:00")) {
								mArraywednesdaytwo[8] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("16:30")) {
								mArraywednesdaytwo[9] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("17:00")) {
								mArraywednesdaytwo[10] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("17:30")) {
								mArraywednesdaytwo[11] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("18:00")) {
								mArraywednesdaythree[0] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("18:30")) {
								mArraywednesdaythree[1] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("19:00")) {
								mArraywednesdaythree[2] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("19:30")) {
								mArraywednesdaythree[3] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("20:00")) {
								mArraywednesdaythree[4] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("20:30")) {
								mArraywednesdaythree[5] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("21:00")) {
								mArraywednesdaythree[6] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("21:30")) {
								mArraywednesdaythree[7] = 1;
							}
							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("22:00")) {
								mArraywednesdaythree[8] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("22:30")) {
								mArraywednesdaythree[9] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("23:00")) {
								mArraywednesdaythree[10] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("23:30")) {
								mArraywednesdaythree[11] = 1;
							}

							if (!TextUtils.isEmpty(listwednesday[i])
									&& listwednesday[i].equals("24:00")) {
								mArraywednesdaythree[12] = 1;
							}
						}

					}
				}

				// Thursday is parsed the same way, writing the mArraythursday arrays.
				String thursdaytemp = "";
				if (!TextUtils.isEmpty(type) && type.equals("1")) {
					thursdaytemp = dc.result.phone.thursday;
				} else if (!TextUtils.isEmpty(type) && type.equals("2")) {
					thursdaytemp = dc.result.video.thursday;
				} else if (!TextUtils.isEmpty(type) && type.equals("3")) {
					thursdaytemp = dc.result.book.thursday;
				}
				// Skipped for an empty Thursday string.
				if (!TextUtils.isEmpty(thursdaytemp)) {
					String[] listthursday = thursdaytemp.split(",");
					if (listthursday != null && listthursday.length > 0) {
						for (int i = 0; i < listthursday.length; i++) {
							// Each Thursday entry is checked against all 33 slot strings.
							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("8:00")) {
								mArraythursdayone[0] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("8:30")) {
								mArraythursdayone[1] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("9:00")) {
								mArraythursdayone[2] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("9:30")) {
								mArraythursdayone[3] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("10:00")) {
								mArraythursdayone[4] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("10:30")) {
								mArraythursdayone[5] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("11:00")) {
								mArraythursdayone[6] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("11:30")) {
								mArraythursdayone[7] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("12:00")) {
								mArraythursdaytwo[0] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("12:30")) {
								mArraythursdaytwo[1] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("13:00")) {
								mArraythursdaytwo[2] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("13:30")) {
								mArraythursdaytwo[3] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("14:00")) {
								mArraythursdaytwo[4] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("14:30")) {
								mArraythursdaytwo[5] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("15:00")) {
								mArraythursdaytwo[6] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("15:30")) {
								mArraythursdaytwo[7] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("16:00")) {
								mArraythursdaytwo[8] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("16:30")) {
								mArraythursdaytwo[9] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("17:00")) {
								mArraythursdaytwo[10] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("17:30")) {
								mArraythursdaytwo[11] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("18:00")) {
								mArraythursdaythree[0] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("18:30")) {
								mArraythursdaythree[1] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("19:00")) {
								mArraythursdaythree[2] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("19:30")) {
								mArraythursdaythree[3] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("20:00")) {
								mArraythursdaythree[4] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("20:30")) {
								mArraythursdaythree[5] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("21:00")) {
								mArraythursdaythree[6] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("21:30")) {
								mArraythursdaythree[7] = 1;
							}
							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("22:00")) {
								mArraythursdaythree[8] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("22:30")) {
								mArraythursdaythree[9] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("23:00")) {
								mArraythursdaythree[10] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("23:30")) {
								mArraythursdaythree[11] = 1;
							}

							if (!TextUtils.isEmpty(listthursday[i])
									&& listthursday[i].equals("24:00")) {
								mArraythursdaythree[12] = 1;
							}
						}
					}
				}

				// Friday is parsed the same way, writing the mArrayfriday arrays.
				String fridaytemp = "";
				if (!TextUtils.isEmpty(type) && type.equals("1")) {
					fridaytemp = dc.result.phone.friday;
				} else if (!TextUtils.isEmpty(type) && type.equals("2")) {
					fridaytemp = dc.result.video.friday;
				} else if (!TextUtils.isEmpty(type) && type.equals("3")) {
					fridaytemp = dc.result.book.friday;
				}
				// Skipped for an empty Friday string.
				if (!TextUtils.isEmpty(fridaytemp)) {
					String[] listfriday = fridaytemp.split(",");
					if (listfriday != null && listfriday.length > 0) {
						for (int i = 0; i < listfriday.length; i++) {
							// The table maps to the mArrayfriday one, two and three arrays.
							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("8:00")) {
								mArrayfridayone[0] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("8:30")) {
								mArrayfridayone[1] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("9:00")) {
								mArrayfridayone[2] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("9:30")) {
								mArrayfridayone[3] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("10:00")) {
								mArrayfridayone[4] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("10:30")) {
								mArrayfridayone[5] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("11:00")) {
								mArrayfridayone[6] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("11:30")) {
								mArrayfridayone[7] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("12:00")) {
								mArrayfridaytwo[0] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("12:30")) {
								mArrayfridaytwo[1] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("13:00")) {
								mArrayfridaytwo[2] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("13:30")) {
								mArrayfridaytwo[3] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("14:00")) {
								mArrayfridaytwo[4] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("14:30")) {
								mArrayfridaytwo[5] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("15:00")) {
								mArrayfridaytwo[6] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("15:30")) {
								mArrayfridaytwo[7] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("16:00")) {
								mArrayfridaytwo[8] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("16:30")) {
								mArrayfridaytwo[9] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("17:00")) {
								mArrayfridaytwo[10] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("17:30")) {
								mArrayfridaytwo[11] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("18:00")) {
								mArrayfridaythree[0] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("18:30")) {
								mArrayfridaythree[1] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("19:00")) {
								mArrayfridaythree[2] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("19:30")) {
								mArrayfridaythree[3] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("20:00")) {
								mArrayfridaythree[4] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("20:30")) {
								mArrayfridaythree[5] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("21:00")) {
								mArrayfridaythree[6] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("21:30")) {
								mArrayfridaythree[7] = 1;
							}
							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("22:00")) {
								mArrayfridaythree[8] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("22:30")) {
								mArrayfridaythree[9] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("23:00")) {
								mArrayfridaythree[10] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("23:30")) {
								mArrayfridaythree[11] = 1;
							}

							if (!TextUtils.isEmpty(listfriday[i])
									&& listfriday[i].equals("24:00")) {
								mArrayfridaythree[12] = 1;
							}
						}

					}
				}

				// Saturday is parsed the same way, writing the mArraysaturday arrays.
				String saturdaytemp = "";
				if (!TextUtils.isEmpty(type) && type.equals("1")) {
					saturdaytemp = dc.result.phone.saturday;
				} else if (!TextUtils.isEmpty(type) && type.equals("2")) {
					saturdaytemp = dc.result.video.saturday;
				} else if (!TextUtils.isEmpty(type) && type.equals("3")) {
					saturdaytemp = dc.result.book.saturday;
				}
				// Skipped for an empty Saturday string.
				if (!TextUtils.isEmpty(saturdaytemp)) {
					String[] listsaturday = saturdaytemp.split(",");
					if (listsaturday != null && listsaturday.length > 0) {
						for (int i = 0; i < listsaturday.length; i++) {
							// The table maps to the mArraysaturday one, two and three arrays.
							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("8:00")) {
								mArraysaturdayone[0] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("8:30")) {
								mArraysaturdayone[1] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("9:00")) {
								mArraysaturdayone[2] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("9:30")) {
								mArraysaturdayone[3] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("10:00")) {
								mArraysaturdayone[4] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("10:30")) {
								mArraysaturdayone[5] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("11:00")) {
								mArraysaturdayone[6] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("11:30")) {
								mArraysaturdayone[7] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("12:00")) {
								mArraysaturdaytwo[0] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("12:30")) {
								mArraysaturdaytwo[1] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("13:00")) {
								mArraysaturdaytwo[2] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("13:30")) {
								mArraysaturdaytwo[3] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("14:00")) {
								mArraysaturdaytwo[4] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("14:30")) {
								mArraysaturdaytwo[5] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("15:00")) {
								mArraysaturdaytwo[6] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("15:30")) {
								mArraysaturdaytwo[7] = 1;
							}
							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("16:00")) {
								mArraysaturdaytwo[8] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("16:30")) {
								mArraysaturdaytwo[9] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("17:00")) {
								mArraysaturdaytwo[10] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("17:30")) {
								mArraysaturdaytwo[11] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("18:00")) {
								mArraysaturdaythree[0] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("18:30")) {
								mArraysaturdaythree[1] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("19:00")) {
								mArraysaturdaythree[2] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("19:30")) {
								mArraysaturdaythree[3] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("20:00")) {
								mArraysaturdaythree[4] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("20:30")) {
								mArraysaturdaythree[5] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("21:00")) {
								mArraysaturdaythree[6] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("21:30")) {
								mArraysaturdaythree[7] = 1;
							}
							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("22:00")) {
								mArraysaturdaythree[8] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("22:30")) {
								mArraysaturdaythree[9] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("23:00")) {
								mArraysaturdaythree[10] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("23:30")) {
								mArraysaturdaythree[11] = 1;
							}

							if (!TextUtils.isEmpty(listsaturday[i])
									&& listsaturday[i].equals("24:00")) {
								mArraysaturdaythree[12] = 1;
							}
						}

					}
				}

				// Sunday, the last day parsed, uses the same steps.
				String sundaytemp = "";
				if (!TextUtils.isEmpty(type) && type.equals("1")) {
					sundaytemp = dc.result.phone.sunday;
				} else if (!TextUtils.isEmpty(type) && type.equals("2")) {
					sundaytemp = dc.result.video.sunday;
				} else if (!TextUtils.isEmpty(type) && type.equals("3")) {
					sundaytemp = dc.result.book.sunday;
				}
				// Skipped for an empty Sunday string.
				if (!TextUtils.isEmpty(sundaytemp)) {
					String[] listsunday = sundaytemp.split(",");
					if (listsunday != null && listsunday.length > 0) {
						for (int i = 0; i < listsunday.length; i++) {
							// The table maps to the mArraysunday one, two and three arrays.
							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("8:00")) {
								mArraysundayone[0] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("8:30")) {
								mArraysundayone[1] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("9:00")) {
								mArraysundayone[2] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("9:30")) {
								mArraysundayone[3] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("10:00")) {
								mArraysundayone[4] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("10:30")) {
								mArraysundayone[5] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("11:00")) {
								mArraysundayone[6] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("11:30")) {
								mArraysundayone[7] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("12:00")) {
								mArraysundaytwo[0] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("12:30")) {
								mArraysundaytwo[1] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("13:00")) {
								mArraysundaytwo[2] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("13:30")) {
								mArraysundaytwo[3] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("14:00")) {
								mArraysundaytwo[4] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("14:30")) {
								mArraysundaytwo[5] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("15:00")) {
								mArraysundaytwo[6] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("15:30")) {
								mArraysundaytwo[7] = 1;
							}
							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("16:00")) {
								mArraysundaytwo[8] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("16:30")) {
								mArraysundaytwo[9] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("17:00")) {
								mArraysundaytwo[10] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("17:30")) {
								mArraysundaytwo[11] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("18:00")) {
								mArraysundaythree[0] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("18:30")) {
								mArraysundaythree[1] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("19:00")) {
								mArraysundaythree[2] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("19:30")) {
								mArraysundaythree[3] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("20:00")) {
								mArraysundaythree[4] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("20:30")) {
								mArraysundaythree[5] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("21:00")) {
								mArraysundaythree[6] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("21:30")) {
								mArraysundaythree[7] = 1;
							}
							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("22:00")) {
								mArraysundaythree[8] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("22:30")) {
								mArraysundaythree[9] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("23:00")) {
								mArraysundaythree[10] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("23:30")) {
								mArraysundaythree[11] = 1;
							}

							if (!TextUtils.isEmpty(listsunday[i])
									&& listsunday[i].equals("24:00")) {
								mArraysundaythree[12] = 1;
							}
						}

					}
				}

				// 重置到初始状态
				week = "monday";
				// Puts the shared state back to Monday with the select-all flag cleared before the
				// check boxes are set. The setChecked calls below can raise the flag again through
				// the listeners.
				checkButtonFlag = false;

				// Repeats the two assignments just above with the same values.
				week = "monday";
				checkButtonFlag = false;

				// Tests whether every morning slot is selected. A 0 stops the loop with the flag
				// false, and every 1 sets it true, so it ends true only if all eight entries are
				// 1. The array is never empty, so the loop always assigns the flag and its earlier
				// value cannot leak through. Example: [1,1,0,1,1,1,1,1] ends false at index 2.
				for (int i = 0; i < mArraymondayone.length; i++) {
					if (mArraymondayone[i] == 0) {
						isMondayAll = false;
						break;
					} else {
						isMondayAll = true;
					}
				}
				// If this changes the box state, the listener runs
				// morring_adapter.setAllSelecedOrNo with checkButtonFlag set to true.
				if (isMondayAll) {
					morring_all_check.setChecked(true);
				} else {
					morring_all_check.setChecked(false);
				}

				// Reset before the afternoon test; the loop would overwrite it in any case, since
				// the array has twelve entries.
				isMondayAll = false;
				for (int i = 0; i < mArraymondaytwo.length; i++) {
					if (mArraymondaytwo[i] == 0) {
						isMondayAll = false;
						break;
					} else {
						isMondayAll = true;
					}
				}
				if (isMondayAll) {
					afernonn_all_check.setChecked(true);
				} else {
					afernonn_all_check.setChecked(false);
				}

				isMondayAll = false;
				for (int i = 0; i < mArraymondaythree.length; i++) {
					if (mArraymondaythree[i] == 0) {
						isMondayAll = false;
						break;
					} else {
						isMondayAll = true;
					}
				}
				if (isMondayAll) {
					night_all_check.setChecked(true);
				} else {
					night_all_check.setChecked(false);
				}

				// Runs after the check boxes are set, so any listener work has already happened
				// before the adapters refresh their selection for the Monday view.
				morring_adapter.setSelector();
				afernoon_adapter.setSelector();
				night_adapter.setSelector();

				// Redraws the grids with the parsed data.
				morring_adapter.notifyDataSetChanged();
				afernoon_adapter.notifyDataSetChanged();
				night_adapter.notifyDataSetChanged();

			} else {
				// Failure path: shows the returned message. The arrays stay all zero, so the grids
				// show nothing selected.
				showToast(result);
			}
		}
	}

	// 第一天
	private List<String> mListMonday;
	/**
	 * Per-day selection flags: 1 means the slot is chosen and 0 means it is not. Index i matches
	 * position i in the matching time list. They are public static, so they outlive this instance
	 * and can be reached without a reference to it. initControl replaces them each time the screen
	 * starts.
	 */
	public static int[] mArraymondayone;
	public static int[] mArraymondaytwo;
	public static int[] mArraymondaythree;

	// 第二天
	public static int[] mArraytuesdayone;
	public static int[] mArraytuesdaytwo;
	public static int[] mArraytuesdaythree;
	private List<String> mListTuesday;

	// 第三天
	public static int[] mArraywednesdayone;
	public static int[] mArraywednesdaytwo;
	public static int[] mArraywednesdaythree;
	private List<String> mListWednesday;

	// 第四天
	public static int[] mArraythursdayone;
	public static int[] mArraythursdaytwo;
	public static int[] mArraythursdaythree;
	private List<String> mListThursday;

	// 第五天
	public static int[] mArrayfridayone;
	public static int[] mArrayfridaytwo;
	public static int[] mArrayfridaythree;
	private List<String> mListFriday;

	// 第六天
	public static int[] mArraysaturdayone;
	public static int[] mArraysaturdaytwo;
	public static int[] mArraysaturdaythree;
	private List<String> mListSaturday;

	// 第七天
	public static int[] mArraysundayone;
	public static int[] mArraysundaytwo;
	public static int[] mArraysundaythree;
	private List<String> mListSunday;

	/**
	 * Turns the back key into a save. Any other key goes to super unchanged.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only KEYCODE_BACK reaches the save code below.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}

		// Builds Monday's string by appending each selected slot with a trailing comma, morning
		// first, then afternoon, then night, so times come out in list order. Example: morning
		// flags at 0 and 2 give "8:00,9:00,".
		for (int i = 0; i < mArraymondayone.length; i++) {
			if (mArraymondayone[i] == 1) {
				monday += MORRING_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraymondaytwo.length; i++) {
			if (mArraymondaytwo[i] == 1) {
				monday += AFERNOON_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraymondaythree.length; i++) {
			if (mArraymondaythree[i] == 1) {
				monday += NIGHT_TIME_LIST.get(i) + ",";
			}
		}
		// Removes the final comma: "8:00,9:00," becomes "8:00,9:00". When nothing is selected the
		// string stays "" and its length of 0 skips the trim.
		if (monday != null && monday.length() > 1) {
			monday = monday.substring(0, monday.length() - 1);
		}

		// Tuesday string, built the same way from the three Tuesday arrays. Example:
		// mArraytuesdayone[0] and mArraytuesdaythree[12] give "8:00,24:00," and then "8:00,24:00".
		for (int i = 0; i < mArraytuesdayone.length; i++) {
			if (mArraytuesdayone[i] == 1) {
				tuesday += MORRING_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraytuesdaytwo.length; i++) {
			if (mArraytuesdaytwo[i] == 1) {
				tuesday += AFERNOON_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraytuesdaythree.length; i++) {
			if (mArraytuesdaythree[i] == 1) {
				tuesday += NIGHT_TIME_LIST.get(i) + ",";
			}
		}
		if (tuesday != null && tuesday.length() > 1) {
			tuesday = tuesday.substring(0, tuesday.length() - 1);
		}

		// Wednesday string, built the same way.
		for (int i = 0; i < mArraywednesdayone.length; i++) {
			if (mArraywednesdayone[i] == 1) {
				wednesday += MORRING_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraywednesdaytwo.length; i++) {
			if (mArraywednesdaytwo[i] == 1) {
				wednesday += AFERNOON_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraywednesdaythree.length; i++) {
			if (mArraywednesdaythree[i] == 1) {
				wednesday += NIGHT_TIME_LIST.get(i) + ",";
			}
		}
		if (wednesday != null && wednesday.length() > 1) {
			wednesday = wednesday.substring(0, wednesday.length() - 1);
		}

		// Thursday string, built the same way.
		for (int i = 0; i < mArraythursdayone.length; i++) {
			if (mArraythursdayone[i] == 1) {
				thursday += MORRING_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraythursdaytwo.length; i++) {
			if (mArraythursdaytwo[i] == 1) {
				thursday += AFERNOON_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraythursdaythree.length; i++) {
			if (mArraythursdaythree[i] == 1) {
				thursday += NIGHT_TIME_LIST.get(i) + ",";
			}
		}
		if (thursday != null && thursday.length() > 1) {
			thursday = thursday.substring(0, thursday.length() - 1);
		}

		// Friday string, built the same way.
		for (int i = 0; i < mArrayfridayone.length; i++) {
			if (mArrayfridayone[i] == 1) {
				friday += MORRING_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArrayfridaytwo.length; i++) {
			if (mArrayfridaytwo[i] == 1) {
				friday += AFERNOON_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArrayfridaythree.length; i++) {
			if (mArrayfridaythree[i] == 1) {
				friday += NIGHT_TIME_LIST.get(i) + ",";
			}
		}
		if (friday != null && friday.length() > 1) {
			friday = friday.substring(0, friday.length() - 1);
		}

		// Saturday string, built the same way.
		for (int i = 0; i < mArraysaturdayone.length; i++) {
			if (mArraysaturdayone[i] == 1) {
				saturday += MORRING_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraysaturdaytwo.length; i++) {
			if (mArraysaturdaytwo[i] == 1) {
				saturday += AFERNOON_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraysaturdaythree.length; i++) {
			if (mArraysaturdaythree[i] == 1) {
				saturday += NIGHT_TIME_LIST.get(i) + ",";
			}
		}
		if (saturday != null && saturday.length() > 1) {
			saturday = saturday.substring(0, saturday.length() - 1);
		}

		// Sunday string, built the same way.
		for (int i = 0; i < mArraysundayone.length; i++) {
			if (mArraysundayone[i] == 1) {
				sunday += MORRING_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraysundaytwo.length; i++) {
			if (mArraysundaytwo[i] == 1) {
				sunday += AFERNOON_TIME_LIST.get(i) + ",";
			}
		}
		for (int i = 0; i < mArraysundaythree.length; i++) {
			if (mArraysundaythree[i] == 1) {
				sunday += NIGHT_TIME_LIST.get(i) + ",";
			}
		}
		if (sunday != null && sunday.length() > 1) {
			sunday = sunday.substring(0, sunday.length() - 1);
		}

		// Stays open until ScheduleAddTimeTask.onPostExecute closes it.
		showProgressDialog();
		// Argument order follows the constructor: id, then newId (sent as "setId"), then the days
		// from Friday to Wednesday, then type.
		new ScheduleAddTimeTask(id, newId, friday, monday, saturday, sunday,
				thursday, tuesday, wednesday, type).execute();
		// super.onKeyDown is not called for the back key, so the screen is left through finish()
		// in ScheduleAddTimeTask.onPostExecute after the save reply arrives, rather than at once.
		return false;
	}

	/**
	 * Posts the edited week to "schedule/addTime" and closes the screen when the reply arrives,
	 * whether the save succeeded or failed. The values are copied into its own fields when it is
	 * built, so the request sends the strings as they were at that moment.
	 */
	private class ScheduleAddTimeTask extends AsyncTask<Void, Void, String> {
		private String thursday;
		private String id;
		private String setId;
		private String sunday;
		private String saturday;
		private String friday;
		private String monday;
		private String tuesday;
		private String wednesday;
		private String type;

		/**
		 * Reply holder passed to the POST helper.
		 */
		ScheduleAddTimeDataClass dc = new ScheduleAddTimeDataClass();
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();

		/**
		 * Parameter order matters: both callers pass newId in the second position, and that value
		 * goes out as "setId".
		 */
		public ScheduleAddTimeTask(String id, String setId, String friday,
				String monday, String saturday, String sunday, String thursday,
				String tuesday, String wednesday, String type) {
			this.id = id;
			this.setId = setId;
			this.friday = friday;
			this.monday = monday;
			this.saturday = saturday;
			this.sunday = sunday;
			this.thursday = thursday;
			this.tuesday = tuesday;
			this.wednesday = wednesday;
			this.type = type;
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// Endpoint path, set on the request object; the form fields go in the separate
			// parameter list built below.
			mObject.method = "schedule/addTime";

			List<NameValuePair> paramspost = new ArrayList<NameValuePair>();
			// "id" is added only when the fetch produced a non-empty section id. The other nine
			// fields are always added, even when empty or null.
			if (!TextUtils.isEmpty(id)) {
				paramspost.add(new BasicNameValuePair("id", id));
			}
			// Value is the newId given to the constructor.
			paramspost.add(new BasicNameValuePair("setId", setId));
			paramspost.add(new BasicNameValuePair("friday", friday));
			paramspost.add(new BasicNameValuePair("monday", monday));
			paramspost.add(new BasicNameValuePair("saturday", saturday));
			paramspost.add(new BasicNameValuePair("sunday", sunday));
			paramspost.add(new BasicNameValuePair("thursday", thursday));
			paramspost.add(new BasicNameValuePair("tuesday", tuesday));
			paramspost.add(new BasicNameValuePair("wednesday", wednesday));
			// The type string from the intent extra, sent back unchanged ("1", "2" or "3").
			paramspost.add(new BasicNameValuePair("type", type));
			// Like the fetch, an empty returned string means success.
			return requestDataAndGetErrorMsgPost(mObject, dc, paramspost);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// Shows a fixed success message on an empty result, otherwise the error text.
			if (TextUtils.isEmpty(result)) {
				showToast("保存成功");
			} else {
				showToast(result);
			}
			// Resets the shared day and select-all state so the next screen starts from Monday
			// with the flag cleared.
			checkButtonFlag = false;
			week = "monday";
			// Runs on both success and failure, so a failed save also closes the screen after the
			// toast.
			finish();
		}
	}

	/**
	 * The day currently shown in the grids, as a lowercase English day name. It is public static,
	 * set by each radio case and by both task callbacks.
	 */
	public static String week = "monday";

	/**
	 * Either saves (back image) or switches the shown day (radio buttons). A day switch writes
	 * week and checkButtonFlag, syncs the three select-all boxes from that day's arrays, and
	 * refreshes the adapters.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Same serialization and save as the back-key path in onKeyDown, built from the same
		// monday to sunday fields.
		case R.id.back:
			for (int i = 0; i < mArraymondayone.length; i++) {
				if (mArraymondayone[i] == 1) {
					monday += MORRING_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraymondaytwo.length; i++) {
				if (mArraymondaytwo[i] == 1) {
					monday += AFERNOON_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraymondaythree.length; i++) {
				if (mArraymondaythree[i] == 1) {
					monday += NIGHT_TIME_LIST.get(i) + ",";
				}
			}
			if (monday != null && monday.length() > 1) {
				monday = monday.substring(0, monday.length() - 1);
			}

			for (int i = 0; i < mArraytuesdayone.length; i++) {
				if (mArraytuesdayone[i] == 1) {
					tuesday += MORRING_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraytuesdaytwo.length; i++) {
				if (mArraytuesdaytwo[i] == 1) {
					tuesday += AFERNOON_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraytuesdaythree.length; i++) {
				if (mArraytuesdaythree[i] == 1) {
					tuesday += NIGHT_TIME_LIST.get(i) + ",";
				}
			}
			if (tuesday != null && tuesday.length() > 1) {
				tuesday = tuesday.substring(0, tuesday.length() - 1);
			}

			for (int i = 0; i < mArraywednesdayone.length; i++) {
				if (mArraywednesdayone[i] == 1) {
					wednesday += MORRING_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraywednesdaytwo.length; i++) {
				if (mArraywednesdaytwo[i] == 1) {
					wednesday += AFERNOON_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraywednesdaythree.length; i++) {
				if (mArraywednesdaythree[i] == 1) {
					wednesday += NIGHT_TIME_LIST.get(i) + ",";
				}
			}
			if (wednesday != null && wednesday.length() > 1) {
				wednesday = wednesday.substring(0, wednesday.length() - 1);
			}

			for (int i = 0; i < mArraythursdayone.length; i++) {
				if (mArraythursdayone[i] == 1) {
					thursday += MORRING_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraythursdaytwo.length; i++) {
				if (mArraythursdaytwo[i] == 1) {
					thursday += AFERNOON_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraythursdaythree.length; i++) {
				if (mArraythursdaythree[i] == 1) {
					thursday += NIGHT_TIME_LIST.get(i) + ",";
				}
			}
			if (thursday != null && thursday.length() > 1) {
				thursday = thursday.substring(0, thursday.length() - 1);
			}

			for (int i = 0; i < mArrayfridayone.length; i++) {
				if (mArrayfridayone[i] == 1) {
					friday += MORRING_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArrayfridaytwo.length; i++) {
				if (mArrayfridaytwo[i] == 1) {
					friday += AFERNOON_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArrayfridaythree.length; i++) {
				if (mArrayfridaythree[i] == 1) {
					friday += NIGHT_TIME_LIST.get(i) + ",";
				}
			}
			if (friday != null && friday.length() > 1) {
				friday = friday.substring(0, friday.length() - 1);
			}

			for (int i = 0; i < mArraysaturdayone.length; i++) {
				if (mArraysaturdayone[i] == 1) {
					saturday += MORRING_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraysaturdaytwo.length; i++) {
				if (mArraysaturdaytwo[i] == 1) {
					saturday += AFERNOON_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraysaturdaythree.length; i++) {
				if (mArraysaturdaythree[i] == 1) {
					saturday += NIGHT_TIME_LIST.get(i) + ",";
				}
			}
			if (saturday != null && saturday.length() > 1) {
				saturday = saturday.substring(0, saturday.length() - 1);
			}

			for (int i = 0; i < mArraysundayone.length; i++) {
				if (mArraysundayone[i] == 1) {
					sunday += MORRING_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraysundaytwo.length; i++) {
				if (mArraysundaytwo[i] == 1) {
					sunday += AFERNOON_TIME_LIST.get(i) + ",";
				}
			}
			for (int i = 0; i < mArraysundaythree.length; i++) {
				if (mArraysundaythree[i] == 1) {
					sunday += NIGHT_TIME_LIST.get(i) + ",";
				}
			}
			if (sunday != null && sunday.length() > 1) {
				sunday = sunday.substring(0, sunday.length() - 1);
			}

			showProgressDialog();
			// Same arguments as in onKeyDown, with newId sent as "setId".
			new ScheduleAddTimeTask(id, newId, friday, monday, saturday,
					sunday, thursday, tuesday, wednesday, type).execute();
			break;
		// Shows Monday. The steps below are shared by every day case: set week, clear
		// checkButtonFlag, derive each select-all state from that day's arrays, then call
		// setSelector and notifyDataSetChanged.
		case R.id.monday_rbt:

			// Written before the adapters are refreshed, so the refresh that follows sees "monday"
			// in this public static field.
			week = "monday";
			// Cleared before the setChecked calls. A box whose state changes fires its listener,
			// which sets the flag to true again and calls setAllSelecedOrNo.
			checkButtonFlag = false;

			// All-selected test for the Monday morning slots: ends true only if no entry is 0.
			for (int i = 0; i < mArraymondayone.length; i++) {
				if (mArraymondayone[i] == 0) {
					isMondayAll = false;
					break;
				} else {
					isMondayAll = true;
				}
			}
			if (isMondayAll) {
				morring_all_check.setChecked(true);
			} else {
				morring_all_check.setChecked(false);
			}

			// Reset before the next period; the loop overwrites it because the array has twelve
			// entries.
			isMondayAll = false;
			for (int i = 0; i < mArraymondaytwo.length; i++) {
				if (mArraymondaytwo[i] == 0) {
					isMondayAll = false;
					break;
				} else {
					isMondayAll = true;
				}
			}
			if (isMondayAll) {
				afernonn_all_check.setChecked(true);
			} else {
				afernonn_all_check.setChecked(false);
			}

			isMondayAll = false;
			for (int i = 0; i < mArraymondaythree.length; i++) {
				if (mArraymondaythree[i] == 0) {
					isMondayAll = false;
					break;
				} else {
					isMondayAll = true;
				}
			}
			if (isMondayAll) {
				night_all_check.setChecked(true);
			} else {
				night_all_check.setChecked(false);
			}

			// Runs after all three boxes are set for the new day.
			morring_adapter.setSelector();
			afernoon_adapter.setSelector();
			night_adapter.setSelector();

			// Redraws the three grids for the chosen day.
			morring_adapter.notifyDataSetChanged();
			afernoon_adapter.notifyDataSetChanged();
			night_adapter.notifyDataSetChanged();

			break;
		// Tuesday case, following the same steps with the Tuesday arrays and the isTuesdayAll
		// flag.
		case R.id.tuesday_rbt:

			week = "tuesday";
			checkButtonFlag = false;

			// Example: a Tuesday morning array of all eight 1s leaves the flag true and the
			// morning box is checked.
			for (int i = 0; i < mArraytuesdayone.length; i++) {
				if (mArraytuesdayone[i] == 0) {
					isTuesdayAll = false;
					break;
				} else {
					isTuesdayAll = true;
				}
			}
			if (isTuesdayAll) {
				morring_all_check.setChecked(true);
			} else {
				morring_all_check.setChecked(false);
			}

			isTuesdayAll = false;
			for (int i = 0; i < mArraytuesdaytwo.length; i++) {
				if (mArraytuesdaytwo[i] == 0) {
					isTuesdayAll = false;
					break;
				} else {
					isTuesdayAll = true;
				}
			}
			if (isTuesdayAll) {
				afernonn_all_check.setChecked(true);
			} else {
				afernonn_all_check.setChecked(false);
			}

			isTuesdayAll = false;
			for (int i = 0; i < mArraytuesdaythree.length; i++) {
				if (mArraytuesdaythree[i] == 0) {
					isTuesdayAll = false;
					break;
				} else {
					isTuesdayAll = true;
				}
			}
			if (isTuesdayAll) {
				night_all_check.setChecked(true);
			} else {
				night_all_check.setChecked(false);
			}

			morring_adapter.setSelector();
			afernoon_adapter.setSelector();
			night_adapter.setSelector();

			morring_adapter.notifyDataSetChanged();
			afernoon_adapter.notifyDataSetChanged();
			night_adapter.notifyDataSetChanged();

			break;
		// Wednesday case, using the isWednesday flag and the Wednesday arrays.
		case R.id.wednesday_rbt:

			week = "wednesday";
			checkButtonFlag = false;

			for (int i = 0; i < mArraywednesdayone.length; i++) {
				if (mArraywednesdayone[i] == 0) {
					isWednesday = false;
					break;
				} else {
					isWednesday = true;
				}
			}
			if (isWednesday) {
				morring_all_check.setChecked(true);
			} else {
				morring_all_check.setChecked(false);
			}

			isWednesday = false;
			for (int i = 0; i < mArraywednesdaytwo.length; i++) {
				if (mArraywednesdaytwo[i] == 0) {
					isWednesday = false;
					break;
				} else {
					isWednesday = true;
				}
			}
			if (isWednesday) {
				afernonn_all_check.setChecked(true);
			} else {
				afernonn_all_check.setChecked(false);
			}

			isWednesday = false;
			for (int i = 0; i < mArraywednesdaythree.length; i++) {
				if (mArraywednesdaythree[i] == 0) {
					isWednesday = false;
					break;
				} else {
					isWednesday = true;
				}
			}
			if (isWednesday) {
				night_all_check.setChecked(true);
			} else {
				night_all_check.setChecked(false);
			}

			morring_adapter.setSelector();
			afernoon_adapter.setSelector();
			night_adapter.setSelector();

			morring_adapter.notifyDataSetChanged();
			afernoon_adapter.notifyDataSetChanged();
			night_adapter.notifyDataSetChanged();

			break;
		// Thursday case, using the isThursdayAll flag and the Thursday arrays.
		case R.id.thursday_rbt:

			week = "thursday";
			checkButtonFlag = false;

			for (int i = 0; i < mArraythursdayone.length; i++) {
				if (mArraythursdayone[i] == 0) {
					isThursdayAll = false;
					break;
				} else {
					isThursdayAll = true;
				}
			}
			if (isThursdayAll) {
				morring_all_check.setChecked(true);
			} else {
				morring_all_check.setChecked(false);
			}

			isThursdayAll = false;
			for (int i = 0; i < mArraythursdaytwo.length; i++) {
				if (mArraythursdaytwo[i] == 0) {
					isThursdayAll = false;
					break;
				} else {
					isThursdayAll = true;
				}
			}
			if (isThursdayAll) {
				afernonn_all_check.setChecked(true);
			} else {
				afernonn_all_check.setChecked(false);
			}

			isThursdayAll = false;
			for (int i = 0; i < mArraythursdaythree.length; i++) {
				if (mArraythursdaythree[i] == 0) {
					isThursdayAll = false;
					break;
				} else {
					isThursdayAll = true;
				}
			}
			if (isThursdayAll) {
				night_all_check.setChecked(true);
			} else {
				night_all_check.setChecked(false);
			}

			morring_adapter.setSelector();
			afernoon_adapter.setSelector();
			night_adapter.setSelector();
			morring_adapter.notifyDataSetChanged();
			afernoon_adapter.notifyDataSetChanged();
			night_adapter.notifyDataSetChanged();

			break;
		// Friday case, using the isFridayAll flag and the Friday arrays.
		case R.id.friday_rbt:
			week = "friday";
			checkButtonFlag = false;

			for (int i = 0; i < mArrayfridayone.length; i++) {
				if (mArrayfridayone[i] == 0) {
					isFridayAll = false;
					break;
				} else {
					isFridayAll = true;
				}
			}
			if (isFridayAll) {
				morring_all_check.setChecked(true);
			} else {
				morring_all_check.setChecked(false);
			}

			isFridayAll = false;
			for (int i = 0; i < mArrayfridaytwo.length; i++) {
				if (mArrayfridaytwo[i] == 0) {
					isFridayAll = false;
					break;
				} else {
					isFridayAll = true;
				}
			}
			if (isFridayAll) {
				afernonn_all_check.setChecked(true);
			} else {
				afernonn_all_check.setChecked(false);
			}

			isFridayAll = false;
			for (int i = 0; i < mArrayfridaythree.length; i++) {
				if (mArrayfridaythree[i] == 0) {
					isFridayAll = false;
					break;
				} else {
					isFridayAll = true;
				}
			}
			if (isFridayAll) {
				night_all_check.setChecked(true);
			} else {
				night_all_check.setChecked(false);
			}

			morring_adapter.setSelector();
			afernoon_adapter.setSelector();
			night_adapter.setSelector();
			morring_adapter.notifyDataSetChanged();
			afernoon_adapter.notifyDataSetChanged();
			night_adapter.notifyDataSetChanged();

			break;
		// Saturday case, using the isSaturdayAll flag and the Saturday arrays.
		case R.id.saturday_rbt:

			week = "saturday";
			checkButtonFlag = false;

			for (int i = 0; i < mArraysaturdayone.length; i++) {
				if (mArraysaturdayone[i] == 0) {
					isSaturdayAll = false;
					break;
				} else {
					isSaturdayAll = true;
				}
			}
			if (isSaturdayAll) {
				morring_all_check.setChecked(true);
			} else {
				morring_all_check.setChecked(false);
			}

			isSaturdayAll = false;
			for (int i = 0; i < mArraysaturdaytwo.length; i++) {
				if (mArraysaturdaytwo[i] == 0) {
					isSaturdayAll = false;
					break;
				} else {
					isSaturdayAll = true;
				}
			}
			if (isSaturdayAll) {
				afernonn_all_check.setChecked(true);
			} else {
				afernonn_all_check.setChecked(false);
			}

			isSaturdayAll = false;
			for (int i = 0; i < mArraysaturdaythree.length; i++) {
				if (mArraysaturdaythree[i] == 0) {
					isSaturdayAll = false;
					break;
				} else {
					isSaturdayAll = true;
				}
			}
			if (isSaturdayAll) {
				night_all_check.setChecked(true);
			} else {
				night_all_check.setChecked(false);
			}

			morring_adapter.setSelector();
			afernoon_adapter.setSelector();
			night_adapter.setSelector();
			morring_adapter.notifyDataSetChanged();
			afernoon_adapter.notifyDataSetChanged();
			night_adapter.notifyDataSetChanged();
			break;
		// Sunday case, using the isSundayAll flag and the Sunday arrays.
		case R.id.sunday_rbt:

			week = "sunday";
			checkButtonFlag = false;

			for (int i = 0; i < mArraysundayone.length; i++) {
				if (mArraysundayone[i] == 0) {
					isSundayAll = false;
					break;
				} else {
					isSundayAll = true;
				}
			}
			if (isSundayAll) {
				morring_all_check.setChecked(true);
			} else {
				morring_all_check.setChecked(false);
			}

			isSundayAll = false;
			for (int i = 0; i < mArraysundaytwo.length; i++) {
				if (mArraysundaytwo[i] == 0) {
					isSundayAll = false;
					break;
				} else {
					isSundayAll = true;
				}
			}
			if (isSundayAll) {
				afernonn_all_check.setChecked(true);
			} else {
				afernonn_all_check.setChecked(false);
			}

			isSundayAll = false;
			for (int i = 0; i < mArraysundaythree.length; i++) {
				if (mArraysundaythree[i] == 0) {
					isSundayAll = false;
					break;
				} else {
					isSundayAll = true;
				}
			}
			if (isSundayAll) {
				night_all_check.setChecked(true);
			} else {
				night_all_check.setChecked(false);
			}

			morring_adapter.setSelector();
			afernoon_adapter.setSelector();
			night_adapter.setSelector();
			morring_adapter.notifyDataSetChanged();
			afernoon_adapter.notifyDataSetChanged();
			night_adapter.notifyDataSetChanged();
			break;

		// Clicks from any other view are ignored.
		default:
			break;
		}

	}

	/**
	 * Public static. It is set true by every select-all listener, and set false on day switches,
	 * after the fetch and at the end of a save.
	 */
	public static boolean checkButtonFlag = false;

	/**
	 * Comma-joined Monday times built by the save code. It starts as "", and the save appends to
	 * it with +=.
	 */
	private String monday = "";

	/**
	 * Tuesday string, built like monday.
	 */
	private String tuesday = "";

	private String wednesday = "";

	private String thursday = "";

	private String friday = "";

	private String saturday = "";

	private String sunday = "";

	/**
	 * Weekday selectors, each routed to onClick by its id.
	 */
	@ID("monday_rbt")
	private RadioButton monday_rbt;

	@ID("tuesday_rbt")
	private RadioButton tuesday_rbt;

	@ID("wednesday_rbt")
	private RadioButton wednesday_rbt;

	@ID("thursday_rbt")
	private RadioButton thursday_rbt;

	@ID("friday_rbt")
	private RadioButton friday_rbt;

	@ID("saturday_rbt")
	private RadioButton saturday_rbt;

	@ID("sunday_rbt")
	private RadioButton sunday_rbt;

	/**
	 * Holds the "setId" intent extra read in initControl.
	 */
	private String setId;
	/**
	 * The "type" intent extra. It chooses which section of the fetch reply is edited and is sent
	 * unchanged in the save.
	 */
	private String type;
}
