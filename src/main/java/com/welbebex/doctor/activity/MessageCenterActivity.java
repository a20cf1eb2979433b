package com.welbebex.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.CommonAdapter;
import com.welbebex.doctor.dataclass.GetFreeByIdDataClass;
import com.welbebex.doctor.dataclass.GetFreeByIdDataClass.ResultInfoGetFree;
import com.welbebex.doctor.dataclass.ItemMessageDataClass;
import com.welbebex.doctor.dataclass.ItemMessageDataClass.ItemMessageInfo;
import com.welbebex.doctor.parser.RequestBuilder.RequestObject;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.welbebex.doctor.util.AppUtil;
import com.welbebex.doctor.util.DemoHXSDKHelper;
import com.welbebex.doctor.util.SmileUtils;
import com.welbebex.doctor.view.CircleImageView;
import com.welbebex.doctor.view.XListView;
import com.welbebex.doctor.view.XListView.IXListViewListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageCenterActivity extends IjActivity implements
		OnClickListener {

	@ID("xlvmessagecenter")
	private XListView xlvmessagecenter;
	@ID("rltzpay")
	private RelativeLayout rltzpay;
	@ID("ivtzpaymsg")
	private ImageView ivtzpaymsg;
	private List<ItemMessageDataClass.ItemMessageInfo> mListItemMessageInfo;
	private CommonAdapter mCommonAdapter;
	private List<EMConversation> listMessage;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	EMConversation conversation;
	ArrayList<EMConversation> conversationList = new ArrayList<EMConversation>();
	private ArrayList<ItemMessageDataClass.ItemMessageInfo> infoListAll;
	HashMap<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecenter);
		initControl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mListItemMessageInfo.clear();
		listMessage = loadConversationsWithRecentChat();
		mListItemMessageInfo.addAll(detailMessage());
		mCommonAdapter.notifyDataSetChanged();
	}

	private void initControl() {
		setTitleStr("消息中心");
		setLeftBtnClick();
		listMessage = new ArrayList<EMConversation>();
		infoListAll = new ArrayList<ItemMessageInfo>();
		mListItemMessageInfo = new ArrayList<ItemMessageInfo>();
		mListResultInfoGetFree = new ArrayList<ResultInfoGetFree>();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.error_icon)
				.showImageForEmptyUri(R.drawable.error_icon)
				.showImageOnFail(R.drawable.error_icon).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		mCommonAdapter = new CommonAdapter(mContext, mListItemMessageInfo,
				R.layout.item_messagecenter, ViewHolder.class, mHandleCallBack);

		xlvmessagecenter.setAdapter(mCommonAdapter);
		xlvmessagecenter.setPullLoadEnable(false);
		xlvmessagecenter.setPullRefreshEnable(false);
		xlvmessagecenter.mFooterView.hide();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		xlvmessagecenter.setRefreshTime(sdf.format(new Date()));
		xlvmessagecenter.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
			}
		});
		listMessage = loadConversationsWithRecentChat();

		mListItemMessageInfo.addAll(detailMessage());
		mCommonAdapter.notifyDataSetChanged();
		rltzpay.setOnClickListener(this);
		for (int i = 0; i < 5; i++) {
			if (i == 0) {
				conversation = EMChatManager.getInstance()
						.getConversationByType("0", EMConversationType.Chat);
				conversation.getUnreadMsgCount();
			} else if (i == 1) {
				conversation = EMChatManager.getInstance()
						.getConversationByType("1", EMConversationType.Chat);
				conversation.getUnreadMsgCount();
			} else if (i == 2) {
				conversation = EMChatManager.getInstance()
						.getConversationByType("2", EMConversationType.Chat);
				conversation.getUnreadMsgCount();
			} else if (i == 3) {
				conversation = EMChatManager.getInstance()
						.getConversationByType("3", EMConversationType.Chat);
				conversation.getUnreadMsgCount();
			} else if (i == 4) {
				conversation = EMChatManager.getInstance()
						.getConversationByType("4", EMConversationType.Chat);
				if (conversation.getUnreadMsgCount() > 0) {
					ivtzpaymsg.setVisibility(View.VISIBLE);
				} else {
					ivtzpaymsg.setVisibility(View.INVISIBLE);
				}
			}
			if (conversation.getMsgCount() != 0) {
				EMMessage lastMessage = conversation.getLastMessage();
				String stringAttribute;
				try {
					stringAttribute = conversation.getLastMessage()
							.getStringAttribute("messageType");
					if (stringAttribute.equals("拓诊余额通知")) {
						String remarks = conversation.getLastMessage()
								.getStringAttribute("remarks");

					} else if (stringAttribute.equals("图文订单")) {

						String doctor_head = lastMessage
								.getStringAttribute("doctor_head");
						String doctor_nickname = lastMessage
								.getStringAttribute("doctor_nickname");

					} else if (stringAttribute.equals("系统通知")) {
						String title = lastMessage.getStringAttribute("title");

					} else if (stringAttribute.equals("预约通知")) {
						String title = lastMessage.getStringAttribute("title");
					}

				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * 处理聊天条目
	 */
	private List<ItemMessageInfo> detailMessage() {
		List<ItemMessageInfo> infoList = new ArrayList<ItemMessageInfo>();
		ItemMessageInfo info = new ItemMessageInfo();
		ItemMessageInfo infolast = new ItemMessageInfo();
		ItemMessageInfo infolastsystem = new ItemMessageInfo();
		ItemMessageInfo infolastchat = new ItemMessageInfo();
		if (listMessage.size() > 0) {
			for (int i = 0; i < listMessage.size(); i++) {
				EMConversation conversation = listMessage.get(i);
				EMMessage lastMessage = conversation.getLastMessage();
				String timestr = AppUtil.getMillisToTime(lastMessage
						.getMsgTime() + "");
				if (conversation.getUnreadMsgCount() > 0) {
					info.msgnumber = conversation.getUnreadMsgCount() + "";

				} else {
					info.msgnumber = "0";
				}
				if (conversation.getMsgCount() != 0) {
					try {
						String messageType = conversation.getLastMessage()
								.getStringAttribute("messageType");
						if (messageType.equals("拓诊余额通知")) {
							// 余额通知不生成条目
						} else if (messageType.equals("图文订单")
								|| messageType.equals("免费订单")) {

							String doctor_nickname = lastMessage
									.getStringAttribute("doctor_nickname");
							String messageType1 = lastMessage
									.getStringAttribute("messageType");
							String doctor_id = lastMessage
									.getStringAttribute("doctor_id");
							String doctor_head = lastMessage
									.getStringAttribute("doctor_head");
							String user_head = lastMessage
									.getStringAttribute("user_head");
							String user_nickname = lastMessage
									.getStringAttribute("user_nickname");
							String user_id = lastMessage
									.getStringAttribute("user_id");
							String orderid = lastMessage
									.getStringAttribute("orderid");
							if (messageType.equals("图文订单")
									|| messageType.equals("免费订单")) {
								infolastchat.msgtype = "图文订单";
							} else {
								infolastchat.msgtype = "免费订单";
							}
							infolastchat.doctor_nickname = doctor_nickname;
							infolastchat.messageType = messageType1;
							infolastchat.doctor_id = doctor_id;
							infolastchat.doctor_head = doctor_head;
							infolastchat.user_nickname = user_nickname;
							infolastchat.user_id = user_id;
							infolastchat.orderid = orderid;
							infolastchat.msgnumber = conversation
									.getUnreadMsgCount() + "";
							infolastchat.lastmsg = SmileUtils.getSmiledText(
									mContext, (getMessageDigest(lastMessage,
											(mContext)))).toString();
							infoList.add(infolastchat);
						} else if (messageType.equals("系统通知")) {
							String title = lastMessage
									.getStringAttribute("title");
							String content = lastMessage
									.getStringAttribute("content");
							JSONArray jsonArray = lastMessage
									.getJSONArrayAttribute("listImgs");
							infolast.msgtype = "系统通知";
							infolast.msgtitle = title;
							infolast.msgcontext = title;
							infolast.content = content;
							infolast.time = timestr;
							infolast.msgnumber = conversation
									.getUnreadMsgCount() + "";
							infolastsystem.msgtype = "系统通知";
							infolastsystem.msgtitle = title;
							infolastsystem.content = content;
							infolastsystem.time = timestr;
							try {
								if (!TextUtils.isEmpty(jsonArray
										.getJSONObject(0).getString("url"))) {
									infolastsystem.imageurl = jsonArray
											.getJSONObject(0).getString("url");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							infolastsystem.msgnumber = conversation
									.getUnreadMsgCount() + "";
						} else if (messageType.equals("预约通知")) {
							String title = lastMessage
									.getStringAttribute("title");

							info.msgtitle = "预约通知";
							info.msgcontext = title;
						}

					} catch (EaseMobException e) {
						e.printStackTrace();
					}
				}
				infoListAll.add(infolastsystem);

			}
		}
		infoList.add(infolast);
		return infoList;
	}

	/**
	 * 按照最近聊天时间排序过后的聊天信息
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		// 过滤掉messages size为0的conversation
		/**
		 * 如果在排序过程中有新消息收到，lastMsgTime会发生变化 影响排序过程，Collection.sort会产生异常
		 * 保证Conversation在Sort过程中最后一条消息的时间不变 避免并发问题
		 */
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {

				try {
					if (conversation.getAllMessages().size() != 0) {
						if (!conversation.getLastMessage()
								.getStringAttribute("messageType").equals("")) {
							sortList.add(new Pair<Long, EMConversation>(
									conversation.getLastMessage()
											.getMsgTime(), conversation));
						}
					}

				} catch (EaseMobException e) {
					e.printStackTrace();
				}

			}
		}

		try {
			// 按照最后一条消息的时间排序
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortConversationByLastChatTime(
			List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(final Pair<Long, EMConversation> con1,
							final Pair<Long, EMConversation> con2) {

						if (con1.first.longValue() == con2.first.longValue()) {
							return 0;
						} else if (con2.first > con1.first) {
							return 1;
						} else {
							return -1;
						}
					}

				});
	}

	private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(int position, View convertView, ViewGroup parent,
				Object holder, Object item) {
			ViewHolder viewHolder = (ViewHolder) holder;
			final ItemMessageInfo info = (ItemMessageInfo) item;
			if (!TextUtils.isEmpty(info.msgtype)
					&& info.msgtype.equals("系统通知")) {
				if (!TextUtils.isEmpty(info.msgnumber)) {
					viewHolder.tvtzpaymsgnumber.setText(info.msgnumber);
					viewHolder.tvtzpaymsgnumber.setVisibility(View.VISIBLE);

				} else {
					viewHolder.tvtzpaymsgnumber.setVisibility(View.GONE);
				}
				viewHolder.ivshowimage.setBackgroundResource(R.drawable.tzpay);
				viewHolder.tvtzmessagecentertitle.setText(info.msgtitle);
				viewHolder.tvtzmessagecentercontext.setText(info.msgcontext);
				if (!TextUtils.isEmpty(info.time) && info.time.length() > 10) {
					viewHolder.tvtzmessagecentertime.setText(info.time
							.substring(0, 10));
				} else {
					viewHolder.tvtzmessagecentertime.setText(info.time);
				}

				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转到系统消息页面
						Intent intentsystemmsg = new Intent(mContext,
								SystemMsgDetailActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("infoListAllmsg",
								(Serializable) infoListAll);
						intentsystemmsg.putExtras(mBundle);
						startActivity(intentsystemmsg);
					}
				});
			} else if (!TextUtils.isEmpty(info.msgtype)
					&& info.msgtype.equals("图文订单")
					|| !TextUtils.isEmpty(info.msgtype)
					&& info.msgtype.equals("免费订单")) {
				if (!TextUtils.isEmpty(info.msgnumber)) {
					viewHolder.tvtzpaymsgnumber.setText(info.msgnumber);
					viewHolder.tvtzpaymsgnumber.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tvtzpaymsgnumber.setVisibility(View.GONE);
				}
				viewHolder.tvtzmessagecentertitle.setText(info.user_nickname);
				viewHolder.tvtzmessagecentercontext.setText(info.lastmsg);
				if (!TextUtils.isEmpty(info.time) && info.time.length() > 10) {
					viewHolder.tvtzmessagecentertime.setText(info.time
							.substring(0, 10));
				} else {
					viewHolder.tvtzmessagecentertime.setText(info.time);
				}

				imageLoader.displayImage(info.doctor_head,
						viewHolder.ivshowimage, options);
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转到聊天页面
						goToListOrChat(info.user_id);
					}
				});
			} else {
				// 其他类型使用默认图标且不可点击
				viewHolder.ivshowimage.setBackgroundResource(R.drawable.tzpay);
				convertView.setOnClickListener(null);
			}
		}
	};

	public static class ViewHolder {
		TextView tvtzmessagecentertitle;
		CircleImageView ivshowimage;
		TextView tvtzmessagecentertime;
		TextView tvtzmessagecentercontext;
		TextView tvtzpaymsgnumber;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rltzpay:
			Intent intenttzpay = new Intent(mContext, TzPayActivity.class);
			startActivity(intenttzpay);
			break;

		default:
			break;
		}
	}

	String getStrng(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * 获取消息摘要
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			if (message.direct == Direct.RECEIVE) {
				digest = getStrng(context, R.string.location_recv);
				digest = String.format(digest, message.getFrom());
				return digest;
			} else {
				digest = getStrng(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			digest = getStrng(context, R.string.picture) + imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = getStrng(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getStrng(context, R.string.video);
			break;
		case TXT: // 文本消息
			if (((DemoHXSDKHelper)HXSDKHelper.getInstance()).isRobotMenuMessage(message)) {
				digest = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getRobotMenuMessageDigest(message);
			} else{
				if(message.getBooleanAttribute("is_voice_call", false)){
	                TextMessageBody txtBody = (TextMessageBody) message.getBody();
					digest = getStrng(context, R.string.voice_call) + txtBody.getMessage();
				}else{
	                TextMessageBody txtBody = (TextMessageBody) message.getBody();
	                digest = txtBody.getMessage(); 	
				}
			}
			break;
		case FILE: // 普通文件消息
			digest = getStrng(context, R.string.file);
			break;
		default:
			Log.e("messagecenter", "unknow type");
			return "";
		}

		return digest;
	}

	private List<ResultInfoGetFree> mListResultInfoGetFree;

	private void goToListOrChat(String user_id) {
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(user_id);

		List<EMMessage> msgs = conversation.getAllMessages();
		Log.i("result", "该会话有" + msgs.size() + "条消息");
		Log.i("result", conversation.getAllMsgCount() + "条");
		int msgCount = msgs != null ? msgs.size() : 0;
		int pagesize = 1000;
		if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
			String msgId = null;
			if (msgs != null && msgs.size() > 0) {
				msgId = msgs.get(0).getMsgId();
			}
			conversation.loadMoreMsgFromDB(msgId, pagesize);
		}
		Log.i("result", "从数据库读取后该会话有" + msgs.size() + "条消息");
		map = new HashMap<String, String>();
		for (EMMessage msg : msgs) {
			try {
				String orderid = msg.getStringAttribute("orderid");
				String messageType = msg.getStringAttribute("messageType");
				if (orderid != null) {
					map.put(orderid, messageType);
				}
			} catch (EaseMobException e1) {
				e1.printStackTrace();
			}
		}
		int mapSize = map.size();
		String ordIds = "";
		if (mapSize > 0) {

			Iterator<Entry<String, String>> iter = map.entrySet().iterator();
			for (int i = 0; i < mapSize; i++) {
				Entry<String, String> entry = iter.next();
				ordIds += entry.getKey() + ",";
				
			}
			showProgressDialog();
			new GetFreeByIdTask(ordIds).execute();
		} else {
			showToast("未查询到聊天");
		}

	}

	private class GetFreeByIdTask extends AsyncTask<Void, Void, String> {

		RequestObject mObject = new RequestObject();
		GetFreeByIdDataClass dc = new GetFreeByIdDataClass();
		private String ordIds;

		public GetFreeByIdTask(String ordIds) {
			this.ordIds = ordIds;
		}

		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "user/getOrdByOrdId";
			mObject.map.put("ordIds", ordIds);
			return requestDataAndGetErrorMsg(mObject, dc);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			if (TextUtils.isEmpty(result)) {
				mListResultInfoGetFree.clear();
				mListResultInfoGetFree.addAll(dc.result);
				if (mListResultInfoGetFree.size() == 1) {
					// 跳转到聊天页面
					Intent intentfollowupsetting = new Intent(mContext,
							ChatActivity.class);
					intentfollowupsetting.putExtra("nickname",
							mListResultInfoGetFree.get(0).nickName);
					intentfollowupsetting.putExtra("userId",
							mListResultInfoGetFree.get(0).usrUserId);
					intentfollowupsetting.putExtra("imageheadother",
							mListResultInfoGetFree.get(0).docPhoto);
					intentfollowupsetting.putExtra("imagetextid",
							mListResultInfoGetFree.get(0).id);
					intentfollowupsetting.putExtra("chattype", "imagetext");
					intentfollowupsetting.putExtra("orderid",
							mListResultInfoGetFree.get(0).id);
					intentfollowupsetting.putExtra("messageType", "图文订单");
					mContext.startActivity(intentfollowupsetting);
				} else if (mListResultInfoGetFree.size() > 1) {
					// 跳转到聊天消息列表
					Intent intentchatmsg = new Intent(mContext,
							MessageChatListActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("mListItemMessageInfo",
							(Serializable) mListResultInfoGetFree);
					mBundle.putSerializable("msgmap", (Serializable) map);
					intentchatmsg.putExtras(mBundle);
					startActivity(intentchatmsg);
				}

			} else {
				showToast(result);
			}
		}
	}

}
