/*
 * Shows a patient's health record and opens detail and daily monitoring screens from it. The
 * static start forwards to Companion.start, which puts a record id (userInfoId) and a patient id
 * (userId) in the intent; parseIntent reads both, and setupViews sets the title and calls
 * loadRecord. loadRecord requests the record by userInfoId only, stores the result in healthRecord
 * and then calls bindViews, which fills the text rows and attaches one shared click listener.
 * Listeners are attached only after a record has arrived, so the click handlers find healthRecord
 * set; userId is used only to open the daily monitoring list.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.UserHealthRecordModel;

import io.reactivex.Observable;

import kotlin.Unit;

import java.util.Arrays;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.DefaultConstructorMarker;

import util.DateUtils;

public final class UserHealthRecordActivity extends BaseActivity {
	/**
	 * Shared holder for start; the static start below forwards to it so callers can write
	 * UserHealthRecordActivity.start directly.
	 */
	public static final Companion Companion = new Companion(null);

	public static final void start(Activity activity, String userInfoId, String userId) {
		Companion.start(activity, userInfoId, userId);
	}

	/**
	 * Null until the first successful load. bindViews and the click handlers check it with
	 * Intrinsics.checkNotNull, which throws if it is still null.
	 */
	private UserHealthRecordModel healthRecord;
	/**
	 * Key used to fetch the record, kept apart from userId.
	 */
	private String userInfoId;
	private String userId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_health_record;
	}

	@Override
	protected void parseIntent(Intent intent) {
		// A null intent throws here rather than later, when the extras are read.
		Intrinsics.checkNotNullParameter(intent, "intent");
		this.userInfoId = intent.getStringExtra("userInfoId");
		this.userId = intent.getStringExtra("userId");
	}

	@Override
	protected void setupViews(Bundle bundle) {
		setTitleText("健康档案");
		// The rows stay unfilled until the response arrives, since bindViews is called only from
		// the success path.
		loadRecord();
	}

	public static final class Companion {
		/**
		 * Only the field initializer above calls this, passing null; the marker is ignored and the
		 * private constructor runs.
		 */
		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		public final void start(Activity activity, String userInfoId, String userId) {
			// A null activity throws here; either id may be null and is put in the intent as
			// given.
			Intrinsics.checkNotNullParameter(activity, "act");
			Intent intent = new Intent(activity, UserHealthRecordActivity.class);
			intent.putExtra("userInfoId", userInfoId);
			intent.putExtra("userId", userId);
			activity.startActivity(intent);
		}

		private Companion() {
		}
	}

	/**
	 * Turns the record's bearing code into the label for the obstetric row, e.g. "GRAVIDITY" gives
	 * 怀孕期. Null and any unlisted code give an empty string.
	 */
	private final String mapGravidityStatus(String status) {
		if (status != null) {
			switch (status) {
				case "BEAR":
					return "已生育";
				case "GRAVIDITY":
					return "怀孕期";
				case "INTEND_GRAVIDITY":
					return "备孕期";
				case "NULLIPARA":
					return "未生育";
				default:
					return "";
			}
		}
		return "";
	}

	private final Unit loadRecord() {
		// Only userInfoId goes into the request. It is then composed with RxSchedulers.ioToMain
		// and with bindLifecycle from the base activity before subscribing.
		Observable observable = ApiClient.getInstance().getApiService().getHealthRecord(this.userInfoId).compose(RxSchedulers.ioToMain());
		observable = observable.compose(bindLifecycle());
		Activity activity = this.act;
		observable.subscribe(new ApiObserver<UserHealthRecordModel>(activity, true) {
			@Override
			public void onSuccess(UserHealthRecordModel userHealthRecordModel) {
				handleRecord(userHealthRecordModel);
			}

			protected void handleRecord(UserHealthRecordModel userHealthRecordModel) {
				// The model must be stored before bindViews, because bindViews and every later
				// click read the field, not this argument.
				UserHealthRecordActivity.this.healthRecord = userHealthRecordModel;
				UserHealthRecordActivity.this.bindViews();
			}
		});
		return Unit.INSTANCE;
	}

	/**
	 * Most rows join a base value and a free-text addition with one space, both passed through
	 * DateUtils.nullToEmpty. The click handlers rebuild the same strings for the detail screen.
	 */
	private final void bindViews() {
		TextView textView = (TextView) findViewById(R.id.tv_name);
		Intrinsics.checkNotNull(this.healthRecord);
		textView.setText(healthRecord.getUserName());
		TextView textView2 = (TextView) findViewById(R.id.tv_age);
		StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
		Intrinsics.checkNotNull(this.healthRecord);
		// Age gets a 岁 suffix, so an age of 28 is shown as 28岁.
		String format = String.format("%s岁", Arrays.copyOf(new Object[]{healthRecord.getAge()}, 1));
		Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
		textView2.setText(format);
		TextView textView3 = (TextView) findViewById(R.id.tv_sex);
		Intrinsics.checkNotNull(this.healthRecord);
		// Sex code 0 shows 女, and every other value, not only 1, shows 男.
		textView3.setText(healthRecord.getUserSex() == 0 ? "女" : "男");
		TextView textView4 = (TextView) findViewById(R.id.tv_food_allergy);
		Intrinsics.checkNotNull(this.healthRecord);
		String text = DateUtils.nullToEmpty(healthRecord.getAllergy());
		Intrinsics.checkNotNull(this.healthRecord);
		textView4.setText(text + " " + DateUtils.nullToEmpty(healthRecord.getAllergySelf()));
		TextView textView5 = (TextView) findViewById(R.id.tv_drug_allergy);
		Intrinsics.checkNotNull(this.healthRecord);
		String text2 = DateUtils.nullToEmpty(healthRecord.getDrugallergy());
		Intrinsics.checkNotNull(this.healthRecord);
		textView5.setText(text2 + " " + DateUtils.nullToEmpty(healthRecord.getDrugallergySelf()));
		TextView textView6 = (TextView) findViewById(R.id.tv_family_medical_history);
		Intrinsics.checkNotNull(this.healthRecord);
		String text3 = DateUtils.nullToEmpty(healthRecord.getFamilysick());
		Intrinsics.checkNotNull(this.healthRecord);
		textView6.setText(text3 + " " + DateUtils.nullToEmpty(healthRecord.getFamilysickSelf()));
		TextView textView7 = (TextView) findViewById(R.id.tv_personage_habit);
		Intrinsics.checkNotNull(this.healthRecord);
		String text4 = DateUtils.nullToEmpty(healthRecord.getHealthrecord());
		Intrinsics.checkNotNull(this.healthRecord);
		textView7.setText(text4 + " " + DateUtils.nullToEmpty(healthRecord.getHealthrecordSelf()));
		TextView textView8 = (TextView) findViewById(R.id.tv_obsterical_history);
		Intrinsics.checkNotNull(this.healthRecord);
		String text5 = DateUtils.nullToEmpty(healthRecord.getMarriage());
		Intrinsics.checkNotNull(this.healthRecord);
		// The obstetric row pairs the marriage text with the mapped bearing label, and no click
		// listener is attached for this row below.
		textView8.setText(text5 + " " + mapGravidityStatus(DateUtils.nullToEmpty(healthRecord.getBearing())));
		TextView textView9 = (TextView) findViewById(R.id.tv_surgery_trauma);
		Intrinsics.checkNotNull(this.healthRecord);
		String text6 = DateUtils.nullToEmpty(healthRecord.getOperation());
		Intrinsics.checkNotNull(this.healthRecord);
		textView9.setText(text6 + " " + DateUtils.nullToEmpty(healthRecord.getOperationSelf()));
		// One listener instance serves all six targets and tells them apart by view id.
		View.OnClickListener clickListener = getClickListener();
		((LinearLayout) findViewById(R.id.ll_surgery_trauma)).setOnClickListener(clickListener);
		((LinearLayout) findViewById(R.id.ll_family_medical_history)).setOnClickListener(clickListener);
		((LinearLayout) findViewById(R.id.ll_drug_allergy)).setOnClickListener(clickListener);
		((LinearLayout) findViewById(R.id.ll_food_allergy)).setOnClickListener(clickListener);
		((LinearLayout) findViewById(R.id.ll_personage_habit)).setOnClickListener(clickListener);
		((TextView) findViewById(R.id.daily_monitoring)).setOnClickListener(clickListener);
	}

	public final View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A null view gives a null id, which passes through every branch without action.
				Integer id = view != null ? view.getId() : null;

				// Each record row opens TextViewActivity through its launcher, with a fixed title
				// and the same joined text bindViews put in that row.
				if (id != null && id == R.id.ll_personage_habit) {
					TextViewActivity.Launcher launcher = TextViewActivity.launcher;
					Activity activity = UserHealthRecordActivity.this.act;
					Intrinsics.checkNotNullExpressionValue(activity, "act");
					UserHealthRecordModel healthRecord = UserHealthRecordActivity.this.healthRecord;
					Intrinsics.checkNotNull(healthRecord);
					String text = DateUtils.nullToEmpty(healthRecord.getHealthrecord());
					UserHealthRecordModel healthRecord2 = UserHealthRecordActivity.this.healthRecord;
					Intrinsics.checkNotNull(healthRecord2);
					launcher.launch(activity, "个人习惯", text + " " + DateUtils.nullToEmpty(healthRecord2.getHealthrecordSelf()));
				} else {
					// The nested negated checks form a dispatch chain. A drug or food allergy
					// match skips the inner blocks and runs the launch placed after them.
					if (id == null || id != R.id.ll_food_allergy) {
						if (id == null || id != R.id.ll_drug_allergy) {
							if (id == null || id != R.id.ll_family_medical_history) {
								if (id == null || id != R.id.ll_surgery_trauma) {
									if (id != null) {
										if (id == R.id.daily_monitoring) {
											// Passes userId, the patient id that
											// UserDailyMonitoringActivity.start takes, rather than
											// userInfoId.
											UserDailyMonitoringActivity.start(UserHealthRecordActivity.this.act, UserHealthRecordActivity.this.userId);
											return;
										}
									}
									// Any other id that reaches here, including null, ends the
									// click with no action.
									return;
								} else {
									TextViewActivity.Launcher launcher2 = TextViewActivity.launcher;
									Activity activity2 = UserHealthRecordActivity.this.act;
									Intrinsics.checkNotNullExpressionValue(activity2, "act");
									UserHealthRecordModel healthRecord3 = UserHealthRecordActivity.this.healthRecord;
									Intrinsics.checkNotNull(healthRecord3);
									String text2 = DateUtils.nullToEmpty(healthRecord3.getOperation());
									UserHealthRecordModel healthRecord4 = UserHealthRecordActivity.this.healthRecord;
									Intrinsics.checkNotNull(healthRecord4);
									launcher2.launch(activity2, "手术和外伤", text2 + " " + DateUtils.nullToEmpty(healthRecord4.getOperationSelf()));
									return;
								}
							} else {
								TextViewActivity.Launcher launcher3 = TextViewActivity.launcher;
								Activity activity3 = UserHealthRecordActivity.this.act;
								Intrinsics.checkNotNullExpressionValue(activity3, "act");
								UserHealthRecordModel healthRecord5 = UserHealthRecordActivity.this.healthRecord;
								Intrinsics.checkNotNull(healthRecord5);
								String text3 = DateUtils.nullToEmpty(healthRecord5.getFamilysick());
								UserHealthRecordModel healthRecord6 = UserHealthRecordActivity.this.healthRecord;
								Intrinsics.checkNotNull(healthRecord6);
								launcher3.launch(activity3, "家族病史", text3 + " " + DateUtils.nullToEmpty(healthRecord6.getFamilysickSelf()));
								return;
							}
						}
						// Reached for the drug allergy row: the second check failed, so the family
						// and surgery branches were skipped.
						TextViewActivity.Launcher launcher4 = TextViewActivity.launcher;
						Activity activity4 = UserHealthRecordActivity.this.act;
						Intrinsics.checkNotNullExpressionValue(activity4, "act");
						UserHealthRecordModel healthRecord7 = UserHealthRecordActivity.this.healthRecord;
						Intrinsics.checkNotNull(healthRecord7);
						String text4 = DateUtils.nullToEmpty(healthRecord7.getDrugallergy());
						UserHealthRecordModel healthRecord8 = UserHealthRecordActivity.this.healthRecord;
						Intrinsics.checkNotNull(healthRecord8);
						launcher4.launch(activity4, "药物过敏", text4 + " " + DateUtils.nullToEmpty(healthRecord8.getDrugallergySelf()));
						return;
					}
					// Reached only for the food allergy row, since the outermost check failed.
					TextViewActivity.Launcher launcher5 = TextViewActivity.launcher;
					Activity activity5 = UserHealthRecordActivity.this.act;
					Intrinsics.checkNotNullExpressionValue(activity5, "act");
					UserHealthRecordModel healthRecord9 = UserHealthRecordActivity.this.healthRecord;
					Intrinsics.checkNotNull(healthRecord9);
					String text5 = DateUtils.nullToEmpty(healthRecord9.getAllergy());
					UserHealthRecordModel healthRecord10 = UserHealthRecordActivity.this.healthRecord;
					Intrinsics.checkNotNull(healthRecord10);
					launcher5.launch(activity5, "食物和接触物过敏", text5 + " " + DateUtils.nullToEmpty(healthRecord10.getAllergySelf()));
				}
			}
		};
	}
}
