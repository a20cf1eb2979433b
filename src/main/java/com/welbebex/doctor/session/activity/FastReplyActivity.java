/*
 * Lets the user pick, add and delete quick-reply templates stored on the server for the current
 * account. Templates load into replies, the same list the adapter displays, so each change updates
 * that list and then notifies the adapter. Tapping a template's text returns it to the caller
 * under "content". A footer opens EditTextActivity to add a template, and the text comes back
 * through onActivityResult. The window sits full-width at the bottom, and a touch that no view
 * consumes closes it.
 */
package com.welbebex.doctor.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.activity.EditTextActivity;
import com.welbebex.doctor.adapter.FastReplyAdapter;
import com.welbebex.doctor.model.FastReplyModel;

import java.util.ArrayList;

import account.AccountManager;
import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

public class FastReplyActivity extends BaseActivity {
	RecyclerView recyclerView;
	private FastReplyAdapter adapter;
	private ArrayList<FastReplyModel.FastReply> replies;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fast_reply;
	}

	@Override
	protected void initContent(Bundle bundle) {
		recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		View view= LayoutInflater.from(this).inflate(R.layout.add_fast_reply,null);
		view.setOnClickListener(this::onAddClick);
		replies=new ArrayList<>();
		adapter=new FastReplyAdapter(R.layout.adapter_item_fast_reply,replies);
		// The add button sits in a footer after the items, so adapter positions match indices in
		// replies.
		adapter.addFooterView(view);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
			@Override
			public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				FastReplyModel.FastReply reply=replies.get(position);
				if (view.getId() == R.id.tv_content) {
					// The launching intent is reused as the result data, with the template title
					// added under "content".
					Intent intent=getIntent();
					intent.putExtra("content",reply.getTitle());
					setResult(RESULT_OK,intent);
					finish();
				}
				if (view.getId() == R.id.iv_delete) {
					showDeleteDialog(position);
				}
			}
		});
		loadReplies();
	}

	private void loadReplies(){
		ApiClient.getInstance().getApi().getFastReplyList(AccountManager.getUserId()).compose(bindToLifecycle()).compose(RxSchedulers.ioToMain())
				.subscribe(new ApiObserver(context, true) {
					@Override
					protected void onSuccess(Object o) {
						FastReplyModel model = (FastReplyModel) o;
						replies.addAll(model.getList());
						adapter.notifyDataSetChanged();
					}
				});
	}

	private void onAddClick(View view){
		// Request code 117 is not checked on return; onActivityResult handles any OK result.
		EditTextActivity.start(this,"输入快捷回复模板","添加快捷回复模板",117,"");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// The new template text is expected under "advice". An empty or missing value adds
		// nothing.
		String content=data.getStringExtra("advice");
		if(!TextUtils.isEmpty(content)){
			addReply(content);
		}
	}

	private void addReply(String content){
		ApiClient.getInstance().getApi().addFastReply(AccountManager.getUserId(),content).compose(RxSchedulers.ioToMain()).compose(bindToLifecycle()).subscribe(new ApiObserver(this, true) {
			@Override
			protected void onSuccess(Object o) {
				// The server returns the new template's id. It is stored with the text so the item
				// can be deleted later.
				String replyId=(String)o;
				FastReplyModel.FastReply reply=new FastReplyModel.FastReply();
				reply.setId(replyId);
				reply.setTitle(content);
				replies.add(reply);
				adapter.notifyDataSetChanged();
			}
		});
	}
	private void showDeleteDialog(int position){
		new AlertDialog.Builder(this).setTitle(R.string.prompt)
				.setMessage(R.string.ensure_delete).setNegativeButton(R.string.cancel, (dialog, which) -> {
			dialog.dismiss();
		}).setPositiveButton(R.string.ensure, (dialog, which) -> {
			deleteReply(position);
		}).create().show();
	}
	private void deleteReply(int position){
		// The item and its position are captured now. On success, the item is removed by identity
		// and that position is notified.
		FastReplyModel.FastReply reply=replies.get(position);
		ApiClient.getInstance().getApi().deleteFastReply(reply.getId()).compose(RxSchedulers.ioToMain()).compose(bindToLifecycle())
				.subscribe(new ApiObserver(this) {
					@Override
					protected void onSuccess(Object o) {
						// A false result leaves the list unchanged.
						if((boolean)o){
							replies.remove(reply);
							adapter.notifyItemRemoved(position);
						}
					}
				});
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 满宽
		getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity touch events only arrive when no view consumed them, so any such touch closes
		// the screen.
		finish();
		return true;
	}
}
