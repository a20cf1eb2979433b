/*
 * Hosts a ChatFragment for one conversation, launched through start with a user id, a chat type
 * and a ChatParameter. The intent extras become the fragment's arguments, plus the order id taken
 * from the parameter. Results and back presses are passed on to the fragment.
 */
package com.welbebex.doctor.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hyphenate.util.EasyUtils;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.bean.ChatParameter;
import com.welbebex.doctor.session.fragment.ChatFragment;

import util.Logger;

public class ChatActivity extends BaseActivity {
	private ChatFragment chatFragment;
	String userId;

	@Override
	protected int getLayoutId() {
		return R.layout.em_activity_chat;
	}

	@Override
	protected void initContent(Bundle bundle) {
		Logger.i("ChatActivity", "onCreate");
		// Expects extras carrying userId and a ChatParameter under "parameter". onNewIntent later
		// compares incoming intents against this userId.
		userId=getIntent().getExtras().getString("userId");
		chatFragment = new ChatFragment();
		Bundle args = getIntent().getExtras();
		ChatParameter parameter=(ChatParameter)args.getSerializable("parameter");
		args.putString("orderId",parameter.orderid);
		Logger.d("ChatActivity",parameter.toString());
		chatFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();
	}

	public static void start(Context context,boolean isConsulting,boolean isEndConsult, ChatParameter chatParameter,String userId) {
		Intent intent=new Intent(context,ChatActivity.class);
		intent.putExtra("userId",userId);
		// 2 = group chat, 1 = single chat
		intent.putExtra("chatType", isConsulting?2:1);
		intent.putExtra("parameter",chatParameter);
		// The end-consult flag is only true for non-consulting chats. For example,
		// isConsulting=true gives false whatever isEndConsult is.
		intent.putExtra("isEndConsult",!isConsulting&&isEndConsult);
		context.startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.i("ChatActivity", "chatFragment onActivityResult");
		Fragment fragment=getSupportFragmentManager().getFragments().get(0);
		fragment.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the activity does not close here by itself. When it is the only
		// activity in its task, MainActivity is started.
		chatFragment.onBackPressed();
		if (EasyUtils.isSingleActivity(this)) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		String userId = intent.getStringExtra("userId");
		// The same user, e.g. "A" then "A", keeps this screen. A different user finishes it and
		// relaunches with the new intent, so the chat is rebuilt.
		if (this.userId.equals(userId)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}
}
