/*
 * Lets the user pick a patient group. initViews hides the city field, sets the title and calls
 * loadGroups, which fetches the groups for the logged-in username and shows them through a
 * CityAdapter. Tapping an item returns that PatientGroup as the "groupInfo" extra with RESULT_OK
 * and closes the screen. The back button closes it without a result.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.PatientGroup;
import com.welbebex.doctor.model.PatientGroupModel;

import java.util.ArrayList;

import adapter.CityAdapter;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import account.AccountManager;

public class ListViewActivity extends BaseActivity {
    private CityAdapter adapter;
    /**
     * Null until loadGroups succeeds; on each load it is replaced wholesale, together with a new
     * adapter.
     */
    private ArrayList groups;
    ListView hospitalList;
    TextView cityText;

    ImageView backButton;

    TextView titleView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.cityText = (TextView) this.findViewById(R.id.tv_city);
        this.titleView = (TextView)this.findViewById(R.id.tv_title);
        this.backButton = (ImageView)this.findViewById(R.id.back);
        this.hospitalList = (ListView) this.findViewById(R.id.lv_hospital);
        // The layout includes a city field that this screen does not use.
        this.cityText.setVisibility(View.GONE);
        this.loadGroups();
        this.titleView.setText("选择分组");
        this.hospitalList.setOnItemClickListener((AdapterView.OnItemClickListener) (new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView parent, View view, int index, long id) {
                onGroupSelected(parent, view, index, id);
            }
        }));
        this.backButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                onBackClicked(it);
            }
        }));
    }


    private void loadGroups() {
        ApiClient.getInstance().getApi().getPatientGroups(AccountManager.getUsername())
                .compose(RxSchedulers.io()).compose(lifecycleProvider())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onSuccess(Object result) {
                        this.handleModel((PatientGroupModel) result);
                    }

                    protected void handleModel(PatientGroupModel model) {
                        // The list is shown as returned, with no sorting or filtering; each entry
                        // is rendered with item_city.
                        groups = model.getList();
                        adapter = new CityAdapter(ListViewActivity.this.context, groups, R.layout.item_city);
                        hospitalList.setAdapter(adapter);
                    }
                });
    }

    private void onGroupSelected(AdapterView parent, View view, int position, long id) {
        // Reuses the launching intent, so any extras the caller sent are returned along with
        // "groupInfo".
        Intent intent = this.getIntent();
        // The cast assumes the adapter's items are PatientGroup instances.
        intent.putExtra("groupInfo", (PatientGroup) parent.getItemAtPosition(position));
        setResult(RESULT_OK, intent);
        this.finish();
    }

    private void onBackClicked(View view) {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
        this.context.finish();
    }
}
