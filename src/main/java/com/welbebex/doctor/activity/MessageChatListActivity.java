/*
 * Shows a read-only list of consultation records passed in by the launching Intent, and opens a
 * chat screen when a row is tapped. initControl reads two serialized extras: the record list and a
 * map from record id to row title. It then builds a CommonAdapter that calls mBack for each row
 * and turns off both pull gestures on the list. mBack fills a ViewHolder from each record, looks
 * up the row's title in the map, and attaches a click listener that passes the record's fields to
 * ChatActivity.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.CommonAdapter;
import com.welbebex.doctor.adapter.CommonAdapter.HandleCallBack;
import com.welbebex.doctor.dataclass.GetFreeByIdDataClass.ResultInfoGetFree;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.welbebex.doctor.util.AppUtil;
import com.welbebex.doctor.view.XListView;
import com.welbebex.doctor.view.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MessageChatListActivity extends IjActivity{
	
	@ID("xlvmessagecenterchat") private XListView xlvmessagecenterchat;
	private CommonAdapter mCommonAdapter;
	private List<ResultInfoGetFree> mListItemMessageInfo;
/**
 * Replaced in initControl by the "msgmap" extra, so the empty HashMap created there is discarded.
 */
HashMap<String, String> map;
/**
 * Shared by every row that mBack binds, starting as the empty string; a row whose id is empty
 * shows the title left here by the previously bound row.
 */
private String listypetitle="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagechatlist);
		initControl();
	}
	private void initControl() {
		setTitleStr("咨询列表");
		setLeftBtnClick();
		// This list is replaced a few lines later by the serialized extra, so the adapter only
		// ever sees the list from the Intent.
		mListItemMessageInfo=new ArrayList<ResultInfoGetFree>();
		mListItemMessageInfo.clear();
		map = new HashMap<String, String>();
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// Both extras are required: getExtras returns null when the Intent carries none, and
		// bundle is dereferenced here; the unchecked casts fail if the extras hold other types.
		mListItemMessageInfo=((List<ResultInfoGetFree>)bundle.getSerializable("mListItemMessageInfo"));
		map = (HashMap<String, String>) bundle.getSerializable("msgmap");
		// handle in mBack casts its holder to ViewHolder and its item to ResultInfoGetFree, so the
		// adapter must pass objects of those types.
		mCommonAdapter = new CommonAdapter(mContext , mListItemMessageInfo, R.layout.item_chatmsg, ViewHolder.class , mBack);
		
		xlvmessagecenterchat.setAdapter(mCommonAdapter);
		// Both pull gestures are disabled and the footer is hidden, which matches the empty
		// listener callbacks below; the whole list arrives at once through the Intent.
		xlvmessagecenterchat.setPullLoadEnable(false);
		xlvmessagecenterchat.setPullRefreshEnable(false);
		xlvmessagecenterchat.mFooterView.hide();
		//设置时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		xlvmessagecenterchat.setRefreshTime(sdf.format(new Date()));
		xlvmessagecenterchat.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				
			}
			@Override
			public void onLoadMore() {
				
			}
		});

	}
	public static class ViewHolder{
		TextView tvtzmessagecentertitle;
		TextView tvtzmessagecq;
		TextView tvtzmessagecentertime;
		TextView tvtzmeaa;
	}
	
	private HandleCallBack mBack=new HandleCallBack() {
		
		@Override
		public void handle(int position, View convertView, ViewGroup parent ,Object holder, Object item) {
			final ViewHolder viewHolder = (ViewHolder) holder;
			final ResultInfoGetFree info = (ResultInfoGetFree) item;
			
			// Keeps only the first ten characters of the formatted order time when it is longer
			// than that, which for a string shaped like yyyy-MM-dd HH:mm:ss is the date part;
			// shorter or empty results are shown unchanged.
			if(!TextUtils.isEmpty(AppUtil.getMillisToTime(info.ordertime))&&AppUtil.getMillisToTime(info.ordertime).length()>10){
				 viewHolder.tvtzmessagecentertime.setText(AppUtil.getMillisToTime(info.ordertime).substring(0, 10));
				}else{
					viewHolder. tvtzmessagecentertime.setText(AppUtil.getMillisToTime(info.ordertime));
				}
				viewHolder.tvtzmessagecq.setText(info.problem);
				if (!TextUtils.isEmpty(info.id)) {
					listypetitle = map.get(info.id);
				}
				viewHolder.tvtzmessagecentertitle.setText(listypetitle);
				// Copied into a final local so the click listener keeps this row's title after
				// listypetitle changes for later rows.
				final String rowTypeTitle = listypetitle;
				// Only a state of exactly "1" shows as in consultation; null, empty or any other
				// value shows as ended.
				if(!TextUtils.isEmpty(info.state)&&info.state.equals("1")){
					viewHolder.tvtzmeaa.setText("咨询中");
				}else{
					viewHolder.tvtzmeaa.setText("已结束");
				}
			
			// The listener is set again on every bind, so a recycled view opens the chat for the
			// record it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intentfollowupsetting = new Intent(mContext, ChatActivity.class);
					intentfollowupsetting.putExtra("nickname", info.nickName);
					intentfollowupsetting.putExtra("userId", info.usrUserId);
					intentfollowupsetting.putExtra("imageheadother", info.docPhoto);
					// info.id is sent under both imagetextid and orderid; chattype is fixed and
					// messageType carries this row's title.
					intentfollowupsetting.putExtra("imagetextid", info.id);
					intentfollowupsetting.putExtra("chattype", "imagetext");
					intentfollowupsetting.putExtra("orderid", info.id);
					intentfollowupsetting.putExtra("messageType", rowTypeTitle);
					mContext.startActivity(intentfollowupsetting);
				}
			});
			
		}
	};
	
}
