/*
 * A picker screen for a patient group. The caller passes a serializable group list through start,
 * which launches the screen for a result, and a tapped row returns that group as the choiceGroup
 * extra with RESULT_OK. Each row shows the group's name.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.PatientGroup;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseViewHolder;
import adapter.CommonAdapter;

public class GroupChoiceActivity extends BaseActivity {

    ListView listView;
    TextView titleView;
    TextView cityView;
    ImageView backButton;
    GroupChoiceActivity.GroupAdapter adapter;
    private ArrayList groupList;

    // 绑定监听
    private void bindListeners() {
        backButton.setOnClickListener(v -> onBackClick(v));
        // listView点击
        listView.setOnItemClickListener((parent, view, position, id) -> onGroupSelected(parent, view, position, id));
    }

    private void onBackClick(View v) {
        activity.finish();
    }

    /**
     * The result reuses the launch intent, so besides choiceGroup it still carries the groupList
     * extra the caller sent.
     */
    private void onGroupSelected(AdapterView<?> parent, View view1, int position, long id) {
        PatientGroup group = (PatientGroup) parent.getItemAtPosition(position);
        Intent intent = getIntent();
        intent.putExtra("choiceGroup", group);
        setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * requestCode goes to startActivityForResult unchanged, so the caller matches it in its own
     * onActivityResult.
     */
    public static void start(Activity activity, ArrayList list, int requestCode) {
        Intent intent = new Intent(activity, GroupChoiceActivity.class);
        intent.putExtra("groupList", list);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.lv_hospital);
        titleView = (TextView) findViewById(R.id.tv_title);
        cityView = (TextView) findViewById(R.id.tv_city);
        backButton = (ImageView) findViewById(R.id.back);
        // The shared list layout has a city label that this screen does not use, so it is hidden.
        cityView.setVisibility(View.GONE);
        titleView.setText("分组选择");
        // Cast back to ArrayList from the serializable extra that start writes.
        groupList = (ArrayList) getIntent().getSerializableExtra("groupList");
        adapter = new GroupChoiceActivity.GroupAdapter(activity, groupList, R.layout.item_city);
        listView.setAdapter(adapter);
        bindListeners();
    }

    private static class GroupAdapter extends CommonAdapter {

        public GroupAdapter(Context context, List datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindGroup(helper, (PatientGroup) item);
        }

        /**
         * Each row shows only usrSubgroupname, in the item_tv view of item_city.
         */
        public void bindGroup(BaseViewHolder helper, PatientGroup item) {
            helper.setText(R.id.item_tv, item.usrSubgroupname);
        }
    }

}
