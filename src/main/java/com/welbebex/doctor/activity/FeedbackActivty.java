/*
 * A chat-style feedback screen: messages are posted to the server and appended as rows to a list
 * inside a view pager, and two header tabs switch pages. onCreate inflates the message page and
 * binds its list to CommonAdapter with mHandleAddmsg, then sends a greeting as a "left" message.
 * GetServerMsgTask posts each message in the background. On the UI thread it stores the message as
 * a one-entry map keyed by side, and mHandleAddmsg reads that key to pick the bubble.
 */
package com.welbebex.doctor.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.CommonAdapter;
import com.welbebex.doctor.dataclass.GetServerMsgDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackActivty extends IjActivity implements View.OnClickListener{
	/**
	 * Page views handed to ViewPagerAdapter by reference, in page order; index 0 is the message
	 * page.
	 */
	private List<View> lists = new ArrayList<View>();
	@ID("vpViewPager")private ViewPager vpViewPager;
	private ListView xlvAddmsg,xlvFeedback;
	/**
	 * Each entry holds exactly one key, the side tag ("left" or "right"), mapped to the message
	 * text; the row binder reads the key to choose a bubble.
	 */
	private List<Map<String, String>> mListAddmsg;
	private List<String> mListFeedback;
	private CommonAdapter mAdapterFeedback,mAdapterAddmsg;
	@ID("tvAddmsg")private TextView tvAddmsg;
	@ID("tvFeedback")private TextView tvFeedback;
	private View Addmsg_fragemetview,Feedback_fragemetview;
	private ViewPagerAdapter adapter;
	private EditText etsendmsg;
	private Button btsendmsg;
	/**
	 * Sender id read from shared preferences in initControl, with "" as the fallback, and sent
	 * with every message.
	 */
	private String usrUserIdSent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_feedback);
		initControl();
		mListAddmsg=new ArrayList<Map<String,String>>();
		mListFeedback=new ArrayList<String>();
		Addmsg_fragemetview = getLayoutInflater().inflate(R.layout.activity_fragement_addmsg, null);
		xlvAddmsg=(ListView) Addmsg_fragemetview.findViewById(R.id.lvAddmsgm);
		btsendmsg=(Button) Addmsg_fragemetview.findViewById(R.id.btsendmsg);
		etsendmsg=(EditText) Addmsg_fragemetview.findViewById(R.id.etsendmsg);
		btsendmsg.setOnClickListener(this);
		
		// The adapter calls mHandleAddmsg for each row with a ViewHolderAddmsg; rows come from
		// mListAddmsg, so the list must be updated before notifyDataSetChanged.
		mAdapterAddmsg=new CommonAdapter(mContext, mListAddmsg, R.layout.item_adapter_addmsg, ViewHolderAddmsg.class, mHandleAddmsg
				);
		xlvAddmsg.setAdapter(mAdapterAddmsg);
		Feedback_fragemetview = getLayoutInflater().inflate(R.layout.activity_fragement_feedback, null);
		xlvFeedback=(ListView) Feedback_fragemetview.findViewById(R.id.lvfeedback);
		mAdapterFeedback=new CommonAdapter(mContext, mListFeedback, R.layout.item_adapter_feedback, ViewHolderFeedback.class, mHandleFeedback);
		xlvFeedback.setAdapter(mAdapterFeedback);
		// Only the message page is added, so the pager's count here is one.
		lists.add(Addmsg_fragemetview);
		adapter= new ViewPagerAdapter(lists);
		vpViewPager.setAdapter(adapter);
		vpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageSelected(int position) {

				// Keeps the tab headers' selected state matching the visible page, mirroring the
				// tab clicks in onClick.
				switch (position) {
				case 0:
					tvAddmsg.setSelected(true);
					tvFeedback.setSelected(false);
					break;

				case 1:
					tvAddmsg.setSelected(false);
					tvFeedback.setSelected(true);
					break;
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The greeting goes through the same task as user messages, tagged "left" so it renders on
		// the service side.
		new GetServerMsgTask("left","您好，很高兴为您服务").execute();
		
	}

	private void initControl() {

		setTitleStr("反馈意见");
		setLeftBtnClick();
		tvAddmsg.setSelected(true);
		tvFeedback.setSelected(false);
		tvAddmsg.setOnClickListener(this);
		tvFeedback.setOnClickListener(this);
		// Falls back to "" when no id is stored.
		usrUserIdSent = SPreferencesmyy.getData(mContext, "usrUserId", "").toString();
	}

	/**
	 * Returning false leaves the fling unconsumed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return false;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btsendmsg:

			// Text is read at tap time and tagged "right" so it renders in the user's bubble; the
			// field is cleared in onPostExecute.
			new GetServerMsgTask("right",etsendmsg.getText().toString()).execute();
			break;
		case R.id.tvAddmsg:

			vpViewPager.setCurrentItem(0);
			break;
		case R.id.tvFeedback:

			vpViewPager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * Posts one message, then appends it to the conversation; typesendString is the side key and
	 * msgcontent the text.
	 */
	private class GetServerMsgTask extends AsyncTask<Void, Void, String>
	{
		private String msgcontent,typesendString;
		GetServerMsgDataClass dc = new GetServerMsgDataClass();
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		public GetServerMsgTask(String typesendString,String msgcontent) {
			this.msgcontent=msgcontent;
			this.typesendString=typesendString;
		}

		protected String doInBackground(Void... params) {
			// Sends sender id, content and two fixed enum fields as POST parameters; the returned
			// string is the error text from the request helper.
			mObject.method = "sysLetter/add";
			List<NameValuePair> paramspost =new ArrayList<NameValuePair>();
			paramspost.add(new BasicNameValuePair("usrUserIdSent", usrUserIdSent));
			paramspost.add(new BasicNameValuePair("content", msgcontent));
			paramspost.add(new BasicNameValuePair("sourcetypeEnum", "APP_DOC_AND"));
			paramspost.add(new BasicNameValuePair("typeEnum", "typeEnum"));
			return requestDataAndGetErrorMsgPost(mObject, dc,paramspost);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// All three branches do the same work, so the message is appended and the input
			// cleared whether or not the request returned an error.
			if(!TextUtils.isEmpty(result)){
				if(TextUtils.isEmpty(typesendString)||(!typesendString.equals("left"))){

					HashMap<String, String> map = new HashMap<String, String>();
					map.put(typesendString,msgcontent );
					mListAddmsg.add(map);
					mAdapterAddmsg.notifyDataSetChanged();
					xlvAddmsg.setSelection(xlvAddmsg.getBottom());
					etsendmsg.setText("");
				}else{
					
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(typesendString,msgcontent );
					mListAddmsg.add(map);
					mAdapterAddmsg.notifyDataSetChanged();
					xlvAddmsg.setSelection(xlvAddmsg.getBottom());
					etsendmsg.setText("");
				}
			}else{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(typesendString,msgcontent );
				mListAddmsg.add(map);
				mAdapterAddmsg.notifyDataSetChanged();
				xlvAddmsg.setSelection(xlvAddmsg.getBottom());
				etsendmsg.setText("");
			}
		}
	}

	
	public static class ViewHolderAddmsg {
		TextView tvtimesend;
		TextView tvCustomerService;
		TextView tvCustomerService_my;

	}

	public static class ViewHolderFeedback {

	}
	private CommonAdapter.HandleCallBack mHandleAddmsg = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(int position, View convertView, ViewGroup parent,
				Object holder, Object item) {
			ViewHolderAddmsg holderm = (ViewHolderAddmsg) holder;
			// keySet().toString() on a one-entry map gives e.g. "[left]"; stripping the brackets
			// leaves "left", which selects the service bubble. Any other key shows the user bubble
			// with the value stored under "right".
			if(!TextUtils.isEmpty(mListAddmsg.get(position).keySet().toString().replace("]", "").replace("[", ""))&&mListAddmsg.get(position).keySet().toString().replace("]", "").replace("[", "").equals("left")){		
				holderm.tvCustomerService.setVisibility(View.VISIBLE);
				holderm.tvCustomerService.setText(mListAddmsg.get(position).get("left"));
				holderm.tvCustomerService_my.setVisibility(View.GONE);
			}else{		
				holderm.tvCustomerService.setVisibility(View.GONE);
				holderm.tvCustomerService_my.setVisibility(View.VISIBLE);
				holderm.tvCustomerService_my.setText(mListAddmsg.get(position).get("right"));
			}
			// Shows the current time when the row is bound, so rebinding on scroll or refresh
			// updates every row's timestamp.
			SimpleDateFormat df =new SimpleDateFormat("yyyy/MM/dd HH:mm");
			holderm.tvtimesend.setText(df.format(new Date()));

		}
	};
	private CommonAdapter.HandleCallBack mHandleFeedback = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(int position, View convertView, ViewGroup parent,
				Object holder, Object item) {
			mAdapterFeedback.notifyDataSetChanged();

		}
	};

	/**
	 * Pager adapter over a fixed list of prebuilt views, where each page's key object is the view
	 * itself.
	 */
	class ViewPagerAdapter extends PagerAdapter{
		List<View> viewLists;
		public ViewPagerAdapter(List<View> lists){
			viewLists=lists;
		}
		@Override
		public int getCount() {
			return viewLists.size();
		}

		/**
		 * The identity check works because instantiateItem returns the page view as its key.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(viewLists.get(arg1));
		}

		/**
		 * Adds the page view to the pager at child index 0 and returns it as the key for
		 * isViewFromObject and destroyItem.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(viewLists.get(arg1), 0);
			return viewLists.get(arg1);
		}
	}
}
