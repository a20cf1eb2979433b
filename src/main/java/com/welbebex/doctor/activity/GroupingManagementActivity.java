/*
 * Lets a doctor list, add, rename and delete the groups tied to the user id kept in shared
 * preferences. On start, initControl builds two dialogs and launches FindByDocIdGroupTask, which
 * clears and refills the list behind the adapter and closes the progress dialog. The add, edit and
 * delete tasks each post to the server, and on success they start that same load task again, so
 * the list always shows the server's state after a change. Tapping a row stores its id in deleteId
 * and puts its name in the delete-or-change dialog, which both the delete and edit tasks then use.
 */
package com.welbebex.doctor.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.CommonAdapter;
import com.welbebex.doctor.dataclass.AddGroupManagerDataClass;
import com.welbebex.doctor.dataclass.DeleteGroupDataClass;
import com.welbebex.doctor.dataclass.EditGroupDataClass;
import com.welbebex.doctor.dataclass.FindByDocIdGroupDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.doctor.view.DialogView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GroupingManagementActivity extends IjActivity implements View.OnClickListener{
	@ID("lladdgroup")
	private LinearLayout lladdgroup;
	private DialogView mDialogviewGroup,mDialogDeleteOrChange;
	private View mViewGroup,mViewDeleteOrChange;
	private EditText etaddgroup,etaddgroupDeleteOrChange;
	private Button btaddgroupok,btaddgroupokDeleteOrChange;
	private Button btaddgroupcancel,btaddgroupcancelDeleteOrChange;
	@ID("lvgroupManager")
	private ListView lvgroupManager;
	private CommonAdapter mAdapter;
	/**
	 * Backs mAdapter and is cleared and refilled in place by FindByDocIdGroupTask, so the adapter
	 * keeps the same list instance and only needs notifyDataSetChanged.
	 */
	private List<FindByDocIdGroupDataClass.ResultInfoGroup> mListResultInfoGroup;
	/**
	 * Rank sent with a new group, set after each successful load to the loaded count plus one; it
	 * stays 0 until the first load finishes.
	 */
	private int rank;
	/**
	 * deleteId holds the id of the row tapped last and is read by both DeleteGroupTask and
	 * EditGroupTask.
	 */
	private String usrUserId,deleteId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupingmanagement);
		initControl();
	}
	/**
	 * Wires both dialogs' buttons to onClick before the first load starts, so every button is live
	 * by the time the list can be tapped.
	 */
	private void initControl() {
		setTitleStr("分组管理");
		setLeftBtnClick();
		lladdgroup.setOnClickListener(this);
		mListResultInfoGroup = new ArrayList<FindByDocIdGroupDataClass.ResultInfoGroup>();
		mAdapter = new CommonAdapter(mContext, mListResultInfoGroup,R.layout.item_group_manager,ViewHolder.class, mBack);
		lvgroupManager.setAdapter(mAdapter);
		// The same stored id is sent as docid when loading and as usrUserId when adding; the
		// default is an empty string.
		usrUserId = SPreferencesmyy.getData(mContext, "usrUserId", "").toString();
		mViewGroup = getLayoutInflater().inflate(R.layout.dialog_addgroup, null);
		mViewDeleteOrChange = getLayoutInflater().inflate(R.layout.dialog_addgroup, null);
		btaddgroupok = (Button) mViewGroup.findViewById(R.id.btaddgroupok);
		btaddgroupcancel = (Button) mViewGroup.findViewById(R.id.btaddgroupcancel);
		btaddgroupok.setOnClickListener(this);
		btaddgroupcancel.setOnClickListener(this);
		etaddgroup = (EditText) mViewGroup.findViewById(R.id.etaddgroup);
		// Replaces the view inflated a few lines above, so the second dialog and all its controls
		// below come from the delete-or-change layout.
		mViewDeleteOrChange = getLayoutInflater().inflate(R.layout.dialog_addgroup_deleteofchange, null);
		mDialogDeleteOrChange = new DialogView(mContext, mViewDeleteOrChange);
		btaddgroupokDeleteOrChange  = (Button) mViewDeleteOrChange.findViewById(R.id.btaddgroupokdeleteofchange);
		btaddgroupcancelDeleteOrChange = (Button) mViewDeleteOrChange.findViewById(R.id.btaddgroupcanceldeleteofchange);
		btaddgroupokDeleteOrChange.setOnClickListener(this);
		btaddgroupcancelDeleteOrChange.setOnClickListener(this);
		etaddgroupDeleteOrChange = (EditText) mViewDeleteOrChange.findViewById(R.id.etaddgroupdeleteofchange);
		mDialogviewGroup = new DialogView(mContext, mViewGroup);
		 // The progress dialog shown here is closed by FindByDocIdGroupTask.onPostExecute.
		 showProgressDialog();
		 new FindByDocIdGroupTask(usrUserId).execute();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lladdgroup:
			mDialogviewGroup.show();
			break;
		case R.id.btaddgroupok:
			// An empty name only shows a toast and leaves the dialog open for input.
			if(TextUtils.isEmpty(etaddgroup.getText().toString())){
				showToast("请输入分组名称");
			}else {
				showProgressDialog();
				// Uses rank from the last load; for example, after 3 groups are loaded rank is 4,
				// and it is sent as the string "4".
				new AddGroupManagerTask(rank+"").execute();
				// The dialog closes at once, but the task reads etaddgroup's text later, on its
				// background thread.
				mDialogviewGroup.dismiss();
			}
			break;
		case R.id.btaddgroupcancel:
			mDialogviewGroup.dismiss();
			break;
		// first button of the edit dialog deletes the selected group
		case R.id.btaddgroupokdeleteofchange:
				showProgressDialog();
				// deleteId is whatever row was tapped to open this dialog.
				new DeleteGroupTask(deleteId).execute();
				mDialogDeleteOrChange.dismiss();
			
			break;
		// second button of the edit dialog saves the new group name
		case R.id.btaddgroupcanceldeleteofchange:
			if(TextUtils.isEmpty(etaddgroupDeleteOrChange.getText().toString())){
				showToast("请输入分组名称");
			}else {
				showProgressDialog();
				new EditGroupTask(deleteId).execute();
				mDialogDeleteOrChange.dismiss();
			}
			break;

		default:
			break;
		}
	}
	 /**
	  * Posts a new group with the typed name and the given rank, then reloads the list on success.
	  */
	 private class AddGroupManagerTask extends AsyncTask<Void, Void, String>{
			   RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
			   AddGroupManagerDataClass dc = new AddGroupManagerDataClass();
	       private String rank;
	       
		public AddGroupManagerTask(String rank) {
			super();
			this.rank = rank;
		}

		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "docTags/add";
			List<NameValuePair>paramspost = new ArrayList<NameValuePair>();
			paramspost.add(new BasicNameValuePair("usrUserId",usrUserId));
			try {
				// The name is URL-encoded as UTF-8 before it is added; if encoding throws, the
				// name pair is left out and the request is still sent.
				paramspost.add(new BasicNameValuePair("name",URLEncoder.encode(etaddgroup.getText().toString(),"utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			paramspost.add(new BasicNameValuePair("remark",""));
			paramspost.add(new BasicNameValuePair("rank",rank));
			// onPostExecute treats an empty result as success and shows any other string as the
			// error message.
			return requestDataAndGetErrorMsgPost(mObject, dc,paramspost);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On success the progress dialog stays up, because the reload task dismisses it when
			// it finishes.
			if(TextUtils.isEmpty(result)){
				showToast("创建分组成功");
				new FindByDocIdGroupTask(usrUserId).execute();
			}else {
				dismissProgressDialog();
				showToast(result);
			}
		}
	}
	/**
	 * Loads the groups for one id and, on the main thread, swaps them into the adapter's list and
	 * sets rank.
	 */
	private class FindByDocIdGroupTask extends AsyncTask<Void, Void, String>{
		FindByDocIdGroupDataClass dc = new FindByDocIdGroupDataClass();
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		private String docid;
		private FindByDocIdGroupTask(String docid) {
			super();
			this.docid = docid;
		}
		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "docTags/findByDocId";
			mObject.map.put("docid", docid);
			return requestDataAndGetErrorMsg(mObject, dc);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// The list is cleared before the result is checked, so a failed load leaves the list
			// empty.
			mListResultInfoGroup.clear();
			if (TextUtils.isEmpty(result)) {
				// A non-null result of n groups gives rank n+1, so an empty list gives 1; a null
				// result gives 0.
				if (dc.result != null && dc.result.size()>=0) {
					rank = (dc.result.size())+1;
				} else {
					rank = 0;
				}
				if (dc.result != null) {
					mListResultInfoGroup.addAll(dc.result);
				}
				mAdapter.notifyDataSetChanged();
			}else {
				mAdapter.notifyDataSetChanged();
				showToast("查询失败");
			}
		}
	}
	/**
	 * Posts only the group id for deletion, then reloads the list on success.
	 */
	private class DeleteGroupTask extends AsyncTask<Void, Void, String>{
		DeleteGroupDataClass dc = new DeleteGroupDataClass();
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		private String id;
		
		public DeleteGroupTask(String id) {
			super();
			this.id = id;
		}

		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "docTags/delete";
			List<NameValuePair>paramspost = new ArrayList<NameValuePair>();
			paramspost.add(new BasicNameValuePair("id",id));
			return requestDataAndGetErrorMsgPost(mObject, dc, paramspost);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On failure the progress dialog is closed here, since no reload runs.
			if(TextUtils.isEmpty(result)){
				showToast("删除成功");
				new FindByDocIdGroupTask(usrUserId).execute();
			}else {
				dismissProgressDialog();
				showToast("删除失败");
			}
		}
	}
	/**
	 * Posts the group id with the new name from the delete-or-change dialog, then reloads the list
	 * on success.
	 */
	private class EditGroupTask extends AsyncTask<Void, Void, String>{
		EditGroupDataClass dc = new EditGroupDataClass();
		RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
		private String id;
		public EditGroupTask(String id) {
			super();
			this.id = id;
		}

		@Override
		protected String doInBackground(Void... params) {
			mObject.method = "docTags/edit";
			List<NameValuePair>paramspost = new ArrayList<NameValuePair>();
			paramspost.add(new BasicNameValuePair("id",id));
			try {
				// Encoded the same way as in AddGroupManagerTask; an encoding failure drops the
				// name pair.
				paramspost.add(new BasicNameValuePair("name",URLEncoder.encode(etaddgroupDeleteOrChange.getText().toString(),"utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return requestDataAndGetErrorMsgPost(mObject, dc, paramspost);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(TextUtils.isEmpty(result)){
				showToast("修改分组信息成功");
				new FindByDocIdGroupTask(usrUserId).execute();
			}else {
				dismissProgressDialog();
				showToast("修改分组信息失败");
			}
		}
	}
	/**
	 * CommonAdapter calls this for each row: it sets the group name and a click listener that
	 * captures that row's info for the delete-or-change dialog.
	 */
	private CommonAdapter.HandleCallBack mBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int position, View convertView, ViewGroup parent, Object hd, Object item) {
            ViewHolder vh = (ViewHolder) hd;
            final FindByDocIdGroupDataClass.ResultInfoGroup info = (FindByDocIdGroupDataClass.ResultInfoGroup) item;
            vh.tvGroupName.setText(info.name);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						// Recorded before the dialog opens, so the delete or edit that follows
						// targets this row.
						deleteId = info.id;
						etaddgroupDeleteOrChange.setText(info.name);
						mDialogDeleteOrChange.show();
				}
			});
        }
    };
	/**
	 * Holder type handed to CommonAdapter; mBack casts the holder it receives to this class to
	 * reach tvGroupName.
	 */
	public static class ViewHolder {
	    TextView tvGroupName; 
	}
}
