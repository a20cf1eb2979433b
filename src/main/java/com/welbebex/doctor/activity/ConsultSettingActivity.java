/*
 * Shows and edits a doctor's consultation settings. On creation it reads the stored doctor id,
 * shows a progress dialog and requests the current schedule, then fills four fee fields, four
 * on/off toggles and three set/not-set labels. Tapping any toggle, the schedule button or the
 * title action turns all four toggle states into "1"/"0" flags and posts every fee, flag and three
 * fixed durations in one save request. The record id returned by the load is kept in a field and
 * sent back with later saves. The phone, video and booking rows open a time-setting screen only
 * when their fee field is filled.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welbebex.doctor.R;
import com.welbebex.doctor.dataclass.AddPricesDataClass;
import com.welbebex.doctor.dataclass.ScheduleGetSchedulDataClass;
import com.welbebex.doctor.dataclass.SheduleaddPricesDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Network calls run as AsyncTasks, so their onPostExecute callbacks run on the UI thread and can
 * touch the views and fields below directly.
 */
public class ConsultSettingActivity extends IjActivity implements View.OnClickListener{

	/**
	 * Set to this at the end of onCreate and used as the Intent context when opening the
	 * time-setting screen.
	 */
	Activity act;
	/**
	 * Read from shared preferences with an empty default. It is sent as docId when loading and as
	 * medDocInfoId when saving.
	 */
	private String medDocInfoId;
	/**
	 * These four flags hold "1" or "0". Every save path reassigns all of them from the toggles
	 * before building the request, so these initial values are never sent.
	 */
	private String ismessage = "1";
	private String isphone = "1";
	private String isbook = "1";
	private String isvideo = "1";
	@ID("back")
	private ImageView back;
	@ID("schedule")
	private Button schedule;
	@ID("text_consult_toggle")
	private ToggleButton text_consult_toggle;
	@ID("phone_consult_toggle")
	private ToggleButton phone_consult_toggle;
	@ID("video_consult_toggle")
	private ToggleButton video_consult_toggle;
	@ID("tbguahao")
	private ToggleButton tbguahao;
	@ID("text_price_phone")
	private EditText text_price_phone;
	@ID("text_pricevideo")
	private EditText text_pricevideo;
	@ID("text_priceyueyu")
	private EditText text_priceyueyu;
	@ID("text_price")
	private TextView text_price;
	@ID("tvvideoset")
	private TextView tvvideoset;
	@ID("tvphoneset")
	private TextView tvphoneset;
	@ID("tvyuyueset")
	private TextView tvyuyueset;
	/**
	 * Stays null until the schedule load succeeds and copies newId into it. AddPricesTask leaves
	 * the id parameter out when this is null or empty.
	 */
	private String idaddPrices;

	@ID("phone_consult_time_setting")
	private LinearLayout phone_consult_time_setting;
	@ID("llguahao_consult_time_setting")
	private LinearLayout llguahao_consult_time_setting;
	@ID("video_consult_time_setting")
	private LinearLayout video_consult_time_setting;
	@ID("tvright_action_iv")
	private TextView tvright_action_iv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The @ID view fields are used right after this call, so they must already be bound by the
		// time it returns.
		setContentView(R.layout.activity_consult_settings);
		tvright_action_iv.setOnClickListener(this);
		medDocInfoId = SPreferencesmyy.getData(mContext, "medDocInfoId","").toString();
		schedule.setOnClickListener(this);
		text_consult_toggle.setOnClickListener(this);
		phone_consult_toggle.setOnClickListener(this);
		video_consult_toggle.setOnClickListener(this);
		tbguahao.setOnClickListener(this);
		back.setOnClickListener(this);
		phone_consult_time_setting.setOnClickListener(this);
		llguahao_consult_time_setting.setOnClickListener(this);
		video_consult_time_setting.setOnClickListener(this);
		this.act = this;
		// The dialog shown here is dismissed in ScheduleGetSchedulTask.onPostExecute, whether the
		// load succeeds or fails.
		showProgressDialog();
		new ScheduleGetSchedulTask(medDocInfoId).execute();
	}

	@Override
	public void onClick(View v) {
		// The five save cases repeat the same four toggle checks and the same request, so a change
		// to the saved fields has to be made in each of them.
		switch (v.getId()) {
		case R.id.text_consult_toggle:
			if(text_consult_toggle.isChecked()){
				ismessage = "1";
			}else{
				ismessage = "0";
			}
			if(phone_consult_toggle.isChecked()){
				isphone = "1";
			}else{
				isphone = "0";
			}
			if(video_consult_toggle.isChecked()){
				isvideo = "1";
			}else{
				isvideo = "0";
			}
			if(tbguahao.isChecked()){
				isbook = "1";
			}else{
				isbook = "0";
			}
			// Arguments are positional: message fee from text_price, phone fee, booking fee from
			// text_priceyueyu, video fee, then "48", "15" and "15" as the message, phone and video
			// durations. Fees go out exactly as typed, so a blank phone field sends phonefee as
			// "".
			new AddPricesTask(idaddPrices, text_price.getText().toString(), text_price_phone.getText().toString(),
					text_priceyueyu.getText().toString(), text_pricevideo.getText().toString(), "48", "15", "15", medDocInfoId, ismessage, isphone, isbook, isvideo).execute();
			break;
		case R.id.phone_consult_toggle:
			if(text_consult_toggle.isChecked()){
				ismessage = "1";
			}else{
				ismessage = "0";
			}
			if(phone_consult_toggle.isChecked()){
				isphone = "1";
			}else{
				isphone = "0";
			}
			if(video_consult_toggle.isChecked()){
				isvideo = "1";
			}else{
				isvideo = "0";
			}
			if(tbguahao.isChecked()){
				isbook = "1";
			}else{
				isbook = "0";
			}
			// Toggle taps save at once without showing the progress dialog, but
			// AddPricesTask.onPostExecute still calls dismissProgressDialog.
			new AddPricesTask(idaddPrices, text_price.getText().toString(), text_price_phone.getText().toString(),
					text_priceyueyu.getText().toString(), text_pricevideo.getText().toString(), "48", "15", "15", medDocInfoId, ismessage, isphone, isbook, isvideo).execute();
			break;
		case R.id.video_consult_toggle:
			if(text_consult_toggle.isChecked()){
				ismessage = "1";
			}else{
				ismessage = "0";
			}
			if(phone_consult_toggle.isChecked()){
				isphone = "1";
			}else{
				isphone = "0";
			}
			if(video_consult_toggle.isChecked()){
				isvideo = "1";
			}else{
				isvideo = "0";
			}
			if(tbguahao.isChecked()){
				isbook = "1";
			}else{
				isbook = "0";
			}
			new AddPricesTask(idaddPrices, text_price.getText().toString(), text_price_phone.getText().toString(),
					text_priceyueyu.getText().toString(), text_pricevideo.getText().toString(), "48", "15", "15", medDocInfoId, ismessage, isphone, isbook, isvideo).execute();
			break;
		case R.id.tbguahao:
			if(text_consult_toggle.isChecked()){
				ismessage = "1";
			}else{
				ismessage = "0";
			}
			if(phone_consult_toggle.isChecked()){
				isphone = "1";
			}else{
				isphone = "0";
			}
			if(video_consult_toggle.isChecked()){
				isvideo = "1";
			}else{
				isvideo = "0";
			}
			if(tbguahao.isChecked()){
				isbook = "1";
			}else{
				isbook = "0";
			}
			new AddPricesTask(idaddPrices, text_price.getText().toString(), text_price_phone.getText().toString(),
					text_priceyueyu.getText().toString(), text_pricevideo.getText().toString(), "48", "15", "15", medDocInfoId, ismessage, isphone, isbook, isvideo).execute();
			break;
		case R.id.schedule:
			if(text_consult_toggle.isChecked()){
				ismessage = "1";
			}else{
				ismessage = "0";
			}
			if(phone_consult_toggle.isChecked()){
				isphone = "1";
			}else{
				isphone = "0";
			}
			if(video_consult_toggle.isChecked()){
				isvideo = "1";
			}else{
				isvideo = "0";
			}
			if(tbguahao.isChecked()){
				isbook = "1";
			}else{
				isbook = "0";
			}
			// The schedule button and the title action show the progress dialog before saving, and
			// AddPricesTask.onPostExecute dismisses it.
			showProgressDialog();
			new AddPricesTask(idaddPrices, text_price.getText().toString(), text_price_phone.getText().toString(),
					text_priceyueyu.getText().toString(), text_pricevideo.getText().toString(), "48", "15", "15", medDocInfoId, ismessage, isphone, isbook, isvideo).execute();

			break;
		case R.id.phone_consult_time_setting:
			// With no phone fee typed, a prompt toast is shown and the method returns before any
			// Intent is built.
			if(TextUtils.isEmpty(text_price_phone.getText().toString())){
				showToast("请输入咨询费用");
				return;
			}
			Intent phoneIntent = new Intent(act, ConsultTimeSettingActivity.class);
			// The type codes are "1" for phone, "3" for booking and "2" for video. setId carries
			// the typed fee text.
			phoneIntent.putExtra("type", "1");
			phoneIntent.putExtra("setId", text_price_phone.getText().toString());
			Bundle bundle = new Bundle();
			startActivity(phoneIntent);
			break;
		case R.id.llguahao_consult_time_setting:
			if(TextUtils.isEmpty(text_priceyueyu.getText().toString())){
				showToast("请输入咨询费用");
				return;
			}
			Intent guahaoIntent = new Intent(act, ConsultTimeSettingActivity.class);
			guahaoIntent.putExtra("type", "3");
			guahaoIntent.putExtra("setId", text_priceyueyu.getText().toString());
			startActivity(guahaoIntent);
			break;
		case R.id.video_consult_time_setting:
			if(TextUtils.isEmpty(text_pricevideo.getText().toString())){
				showToast("请输入咨询费用");
				return;
			}
			Intent videoIntent = new Intent(act, ConsultTimeSettingActivity.class);
			videoIntent.putExtra("type", "2");
			videoIntent.putExtra("setId", text_pricevideo.getText().toString());
			startActivity(videoIntent);
			break;
		case R.id.tvright_action_iv:
			if(text_consult_toggle.isChecked()){
				ismessage = "1";
			}else{
				ismessage = "0";
			}
			if(phone_consult_toggle.isChecked()){
				isphone = "1";
			}else{
				isphone = "0";
			}
			if(video_consult_toggle.isChecked()){
				isvideo = "1";
			}else{
				isvideo = "0";
			}
			if(tbguahao.isChecked()){
				isbook = "1";
			}else{
				isbook = "0";
			}
			showProgressDialog();
			new AddPricesTask(idaddPrices, text_price.getText().toString(), text_price_phone.getText().toString(),
					text_priceyueyu.getText().toString(), text_pricevideo.getText().toString(), "48", "15", "15", medDocInfoId, ismessage, isphone, isbook, isvideo).execute();
			break;
		case R.id.back:
			// Closes the screen without saving; only the toggles, the schedule button and the
			// title action trigger a save.
			finish();
			break;
		}
	}
	EditText phone_price_et, video_price_et, text_price_et;


	/**
	 * Loads the saved schedule for one doctor and copies it into the views and into idaddPrices.
	 */
	private class ScheduleGetSchedulTask extends AsyncTask<Void, Void, String>{
		private String medDocInfoId;
		ScheduleGetSchedulDataClass dc = new ScheduleGetSchedulDataClass();
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		public ScheduleGetSchedulTask(String medDocInfoId){
			this.medDocInfoId = medDocInfoId;
		}
		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "schedule/getSchedule";
			mObject.map.put("docId", medDocInfoId);
			// The helper's return value is used as an error message: an empty string means
			// success, and anything else is shown as a toast.
			return requestDataAndGetErrorMsg(mObject, dc);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// A blank fee from the server only sets the hint "0" and leaves the field's text
			// empty, so a later save sends that fee as "" unless the user types one.
			if(TextUtils.isEmpty(result)){
				if(TextUtils.isEmpty(dc.result.phonefee)){
					text_price_phone.setHint("0");
				}else{
					text_price_phone.setText(dc.result.phonefee + "");
				}
				if(TextUtils.isEmpty(dc.result.videofee)){
					text_pricevideo.setHint("0");
				}else{
					text_pricevideo.setText(dc.result.videofee + "");
				}
				if(TextUtils.isEmpty(dc.result.bookfee)){
					text_priceyueyu.setHint("0");
				}else{
					text_priceyueyu.setText(dc.result.bookfee + "");
				}
				if(TextUtils.isEmpty(dc.result.messagefee)){
					text_price.setHint("0");
				}else{
					text_price.setText(dc.result.messagefee + "");
				}
				// Kept so that later saves include this id.
				idaddPrices = dc.result.newId;
				// "1".equals is null-safe: any other value, including a missing one, leaves the
				// toggle unchecked.
				text_consult_toggle.setChecked("1".equals(dc.result.ismessage));
				phone_consult_toggle.setChecked("1".equals(dc.result.isphone));
				video_consult_toggle.setChecked("1".equals(dc.result.isvideo));
				tbguahao.setChecked("1".equals(dc.result.isbook));
				// The "set" label needs isSet to be non-empty and exactly "1". An empty string or
				// any other value shows the "not set" label.
				if(!TextUtils.isEmpty(dc.result.phone.isSet) && dc.result.phone.isSet.equals("1")){
					tvphoneset.setText("（已设置）");
				}else{
					tvphoneset.setText("（未设置）");
				}
				if(!TextUtils.isEmpty(dc.result.video.isSet) && dc.result.video.isSet.equals("1")){
					tvvideoset.setText("（已设置）");
				}else{
					tvvideoset.setText("（未设置）");
				}
				if(!TextUtils.isEmpty(dc.result.book.isSet) && dc.result.book.isSet.equals("1")){
					tvyuyueset.setText("（已设置）");
				}else{
					tvyuyueset.setText("（未设置）");
				}
			}else {
				showToast(result);
			}
		}
	}

	/**
	 * Posts every fee, duration and switch flag in one schedule/addPrices request. Values are
	 * captured in the constructor, so later edits to the fields do not change a task that is
	 * already running.
	 */
	private class AddPricesTask extends AsyncTask<Void, Void, String>{
		AddPricesDataClass dc = new AddPricesDataClass();
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		private String id;
		private String messagefee;
		private String phonefee;
		private String bookfee;
		private String videofee;
		private String messageDuration;
		private String phoneDuration;
		private String videoDuration;
		private String medDocInfoId;
		private String ismessage;
		private String isphone;
		private String isbook;
		private String isvideo;

		public AddPricesTask(String id,String messagefee,String phonefee,String bookfee,String videofee,String messageDuration,
				String phoneDuration,String videoDuration,String medDocInfoId,String ismessage,String isphone,String isbook,String isvideo){
			this.id = id;
			this.messagefee = messagefee;
			this.phonefee = phonefee;
			this.bookfee = bookfee;
			this.videofee = videofee;
			this.messageDuration = messageDuration;
			this.phoneDuration = phoneDuration;
			this.videoDuration = videoDuration;
			this.medDocInfoId = medDocInfoId;
			this.ismessage = ismessage;
			this.isphone = isphone;
			this.isbook = isbook;
			this.isvideo = isvideo;
		}

		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "schedule/addPrices";
			List<NameValuePair> paramspost = new ArrayList<NameValuePair>();
			// The id is left out when empty, for example when a toggle is tapped before the
			// schedule load has finished.
			if(!TextUtils.isEmpty(id)){
				paramspost.add(new BasicNameValuePair("id", id));
			}
			// Fee and flag parameters are always added, even when empty, and in this fixed order
			// after the optional id.
			paramspost.add(new BasicNameValuePair("messagefee", messagefee));
			paramspost.add(new BasicNameValuePair("phonefee", phonefee));
			paramspost.add(new BasicNameValuePair("bookfee", bookfee));
			paramspost.add(new BasicNameValuePair("videofee", videofee));
			paramspost.add(new BasicNameValuePair("messageDuration", messageDuration));
			paramspost.add(new BasicNameValuePair("phoneDuration", phoneDuration));
			paramspost.add(new BasicNameValuePair("videoDuration", videoDuration));
			paramspost.add(new BasicNameValuePair("medDocInfoId", medDocInfoId));
			paramspost.add(new BasicNameValuePair("ismessage", ismessage));
			paramspost.add(new BasicNameValuePair("isphone", isphone));
			paramspost.add(new BasicNameValuePair("isbook", isbook));
			paramspost.add(new BasicNameValuePair("isvideo", isvideo));
			// As with the load, an empty return means the save succeeded.
			return requestDataAndGetErrorMsgPost(mObject, dc,paramspost);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// Shows a success toast on an empty result, or the returned message otherwise.
			if(TextUtils.isEmpty(result)){
				showToast("信息保存成功");
			}else {
				showToast(result);
			}
		}
	}

	/**
	 * Static nested task, so it holds no reference to the activity. doInBackground returns null,
	 * and onPostExecute only calls the superclass method.
	 */
	public static class SheduleaddPricesTask extends AsyncTask<Void, Void, String>{
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		SheduleaddPricesDataClass dc = new SheduleaddPricesDataClass();
		@Override
		protected String doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

}
