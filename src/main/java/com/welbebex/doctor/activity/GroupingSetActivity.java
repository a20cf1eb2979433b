/*
 * Manages the current user's patient groups: a list loaded from the server, a title-bar button to
 * add a group, taps that open a group in NewGroupActivity, and long presses that remove a row.
 * Adding and editing both launch with request code 147, and an OK result for it posts
 * MessageEvent(2) on EventBus and closes this screen.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.PatientGroup;
import com.welbebex.doctor.model.PatientGroupModel;

import java.util.ArrayList;

import adapter.PatientGroupAdapter;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

import event.MessageEvent;

import util.Logger;

public class GroupingSetActivity extends BaseActivity {

    ListView listView;
    private PatientGroupAdapter adapter;
    /**
     * Shared with the adapter; loadGroups appends to this same list, so notifyDataSetChanged shows
     * the new rows.
     */
    private ArrayList groups;

    // listView长按
    private boolean onGroupLongClick(AdapterView<?> parent, View view, int position, long id) {
        PatientGroup group = (PatientGroup) parent.getItemAtPosition(position);
        if (group.usrSubgroupId > 4) // 仅id大于4的分组可操作
            adapter.removeItem(position);
        // Returning true consumes the long press, so it does not also fire the item click
        // listener; this holds even when the group is not removed.
        return true;
    }

    private void loadGroups() {
        ApiClient.getInstance().getApiService().getPatientGroups(AccountManager.getUserId()).compose(RxSchedulers.applySchedulers()).compose(bindLifecycle()).subscribe(new ApiObserver(this) {
            @Override
            protected void onResult(Object result) {
                handleModel((PatientGroupModel) result);
            }

            protected void handleModel(PatientGroupModel model) {
                // Appends rather than replaces, so the list matches the server only when this runs
                // once, as initData does.
                groups.addAll(model.getList());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void onAddGroupClick(View v) {
        // Passes 0 and no group, where tapping an existing group passes 1 and that group; both use
        // request code 147.
        NewGroupActivity.start(activity, 0, null, 147);
    }

    // 点击分组
    private void onGroupClick(AdapterView<?> parent, View view, int position, long id) {
        PatientGroup group = (PatientGroup) parent.getItemAtPosition(position);
        Logger.i("GroupingSetActivity", group.usrSubgroupname + " isTop=" + group.istop);
        if (group.usrSubgroupId > 4) // 仅id大于4的分组可操作
            NewGroupActivity.start(activity, 1, group, 147);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grouping_set;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleBar("分组设置", "添加分组", v -> onAddGroupClick(v));
        listView = (ListView) findViewById(R.id.lv_group);
        groups = new ArrayList();
        adapter = new PatientGroupAdapter(activity, groups, R.layout.item_city);
        listView.setAdapter(adapter);
        // listView点击
        listView.setOnItemClickListener((parent, view, position, id) -> onGroupClick(parent, view, position, id));
        // listView长按
        listView.setOnItemLongClickListener((parent, view, position, id) -> onGroupLongClick(parent, view, position, id));
        loadGroups();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == 147) {
            // MessageEvent(2) goes to the default EventBus before this screen finishes, instead of
            // a result being returned to the caller.
            EventBus.getDefault().post(new MessageEvent(2));
            activity.finish();
        }
    }

}
