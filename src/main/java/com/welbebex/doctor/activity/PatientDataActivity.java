/*
 * Shows a patient profile taken from intent extras: name, sex, age, disease note and an avatar
 * loaded through Universal Image Loader. ButterKnife binds the @InjectView fields in onCreate, and
 * the back view is bound through the @ID annotation. Two actions leave the screen. One opens the
 * health file for the patient's user id. The other opens a chat, carrying the patient's identity,
 * the order id and an end flag derived from the order state.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welbebex.doctor.R;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.welbebex.doctor.view.CircleImageView;

/**
 * <p>
 * 患者资料
 * <p>
 * 
 */
public class PatientDataActivity extends IjActivity {
	@InjectView(R.id.more_patient_data_tv)
	TextView more_patient_data;// 查看健康档案
	@InjectView(R.id.btfollowupsetting)
	Button btfollowupsetting; // 随访设置
	@ID("back")
	private ImageView back;
	private String userName;
	private String userSex;
	private String uesrAge;
	private String my_head_icon_child;

	@InjectView(R.id.patient_icon_iv)
	CircleImageView patient_icon_iv;// 患者头像
	@InjectView(R.id.patient_name_tv)
	TextView patient_name_tv; // 患者姓名
	@InjectView(R.id.patient_sex_tv)
	TextView patient_sex_tv;// 患者性别
	@InjectView(R.id.patient_disease_tv)
	TextView patient_disease_tv;// 疾病名称
	@InjectView(R.id.patient_age_tv)
	TextView patient_age_tv;// 患者年龄

	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	private String usrUserId;
	private String child_remark;
	private String userPhote;

	private String state;
	private String id;
	private String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_data);
		ButterKnife.inject(this);

		initControl();
	}

	private void initControl() {
		userName = getIntent().getStringExtra("userName");
		userSex = getIntent().getStringExtra("userSex");
		uesrAge = getIntent().getStringExtra("uesrAge");
		usrUserId = getIntent().getStringExtra("usrUserId");

		child_remark = getIntent().getStringExtra("child_remark");
		state = getIntent().getStringExtra("state");
		nickName = getIntent().getStringExtra("nickName");
		userPhote = getIntent().getStringExtra("userPhote");
		id = getIntent().getStringExtra("id");
		patient_name_tv.setText(userName);

		// Only "1" maps to male; any other value, or a null or empty one, shows female.
		if (!TextUtils.isEmpty(userSex)) {
			if (userSex.equals("1")) {
				patient_sex_tv.setText("男");
			} else {
				patient_sex_tv.setText("女");
			}
		} else {
			patient_sex_tv.setText("女");
		}

		patient_disease_tv.setText(child_remark);
		patient_age_tv.setText(uesrAge);

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		// The error icon is shown while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk, and decoded as RGB_565, which uses 2 bytes per pixel
		// instead of 4.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.error_icon)
				.showImageForEmptyUri(R.drawable.error_icon)
				.showImageOnFail(R.drawable.error_icon).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		my_head_icon_child = getIntent().getStringExtra("my_head_icon_child");
		imageLoader.displayImage(my_head_icon_child, patient_icon_iv, options);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@OnClick({ R.id.more_patient_data_tv, R.id.btfollowupsetting })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.more_patient_data_tv:// 查看健康档案
			// The user id is passed under the "healthfile" key without an emptiness check.
			Intent intent = new Intent(mContext, HeathFileActivity.class);
			intent.putExtra("healthfile", usrUserId);
			startActivity(intent);
			break;
		case R.id.btfollowupsetting:
			// The chat needs a patient user id; without one only a toast is shown.
			if (!TextUtils.isEmpty(usrUserId)) {

				Intent intentfollowupsetting = new Intent(mContext,
						ChatActivity.class);
				intentfollowupsetting.putExtra("nickname", userName);
				intentfollowupsetting.putExtra("userId", usrUserId);
				intentfollowupsetting.putExtra("imageheadother", userPhote);

				// The single id extra is sent as the image-text id, the order id and
				// medDocOrdFreeId.
				intentfollowupsetting.putExtra("imagetextid", id);
				intentfollowupsetting.putExtra("chattype", "noimagetext");
				intentfollowupsetting.putExtra("orderid", id);

				intentfollowupsetting.putExtra("messageType", "图文订单");
				// State "0" marks the conversation as ended ("end"); any other or empty state
				// sends "aa".
				if (!TextUtils.isEmpty(state)) {
					if (state.equals("0")) {
						intentfollowupsetting.putExtra("whetherend", "end");
					} else {
						intentfollowupsetting.putExtra("whetherend", "aa");
					}
				} else {
					intentfollowupsetting.putExtra("whetherend", "aa");
				}

				intentfollowupsetting.putExtra("medDocOrdFreeId", id);
				intentfollowupsetting.putExtra("chattypemsg", "nofree");
				// Also passes a ChatParameter built from the same photo, name, user id, type label
				// and id.
				intentfollowupsetting.putExtra("parameter", new com.welbebex.doctor.bean.ChatParameter(userPhote, userName, usrUserId, "图文订单", id));
				mContext.startActivity(intentfollowupsetting);
			} else {
				showToast("账号为空");
			}
			break;
		default:
			break;
		}
	}
}
