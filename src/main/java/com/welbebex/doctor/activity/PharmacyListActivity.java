/*
 * Lets the user pick one pharmacy from a list supplied by the caller and returns that choice as
 * the activity result. The caller uses start with a request code. parseIntent reads the list from
 * the "data" extra, initView shows it, and a tap writes the chosen item back under
 * "selectPharmacy" and closes the screen.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.PharmacyAdapter;
import com.welbebex.doctor.bean.Pharmacy;

import java.util.ArrayList;

public class PharmacyListActivity extends BaseActivity {


    RecyclerView recyclerView;
    private ArrayList<Pharmacy> pharmacies;

    public static void start(Activity mActivity, ArrayList<Pharmacy> info, int requestCode) {
        Intent activityIntent = new Intent(mActivity, PharmacyListActivity.class);
        // The list travels as a Serializable extra, and parseIntent reads it back under the same
        // "data" key.
        activityIntent.putExtra("data", info);
        mActivity.startActivityForResult(activityIntent, requestCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview;
    }

    @Override
    protected void parseIntent(Intent intent) {
        pharmacies = (ArrayList<Pharmacy>) intent.getSerializableExtra("data");
        // With no list there is nothing to choose from, so the screen closes without setting a
        // result, and the caller receives RESULT_CANCELED.
        if (pharmacies == null) {
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        initTitle("选择药房");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        PharmacyAdapter adapter = new PharmacyAdapter(R.layout.adapter_item_pharmacy);
        adapter.setNewData(pharmacies);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener((itemAdapter, view, position) -> onItemClick(itemAdapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes straight into pharmacies, the same list handed to the adapter with
        // setNewData, so rows and items line up.
        Pharmacy pharmacy = pharmacies.get(position);
        // The launching intent is reused as the result data, so the original "data" extra is
        // returned along with the selection.
        Intent data = getIntent();
        data.putExtra("selectPharmacy", pharmacy);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
