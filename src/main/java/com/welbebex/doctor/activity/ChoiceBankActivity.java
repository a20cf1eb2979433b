/*
 * Shows the list of banks fetched from the server and returns the one tapped to the caller.
 * loadBanks appends the response into bankList, the same list the adapter was built on, and then
 * refreshes the adapter. A tap reads that list at the tapped position and hands the BankCardModel
 * back as the "bank" extra.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.ChoiceBankAdapter;
import com.welbebex.doctor.model.BankCardModel;

import java.util.ArrayList;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

/**
 * 选择开户银行界面
 */
public final class ChoiceBankActivity extends BaseActivity {
    private ChoiceBankAdapter bankAdapter;
    /**
     * Shared with bankAdapter, so it must be changed in place and followed by a notify call for
     * the rows to update.
     */
    private ArrayList bankList = new ArrayList();

    //初始化视图
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("选择开户银行");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        bankAdapter = new ChoiceBankAdapter(R.layout.listitem_bank, bankList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The value 1 is DividerItemDecoration.VERTICAL, which draws a line between stacked rows.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter((RecyclerView.Adapter) bankAdapter);
        bankAdapter.setOnItemClickListener((adapter1, view, position) -> onBankItemClick(this, adapter1, view, position));
        loadBanks();
    }

    //加载银行
    private void loadBanks() {
        ApiClient.getInstance().getApiService().getBankList().compose(RxSchedulers.ioToMain()).compose(bindLifecycle()).subscribe(new ApiObserver(this) {
            public void onResult(Object result) {
                onBanksLoaded((ArrayList) result);
            }

            protected void onBanksLoaded(ArrayList result) {
                // Appends rather than replaces. loadBanks runs once from initViews, so the list
                // starts empty.
                bankList.addAll(result);
                bankAdapter.notifyDataSetChanged();
            }
        });
    }

    private static final void onBankItemClick(ChoiceBankActivity activity, BaseQuickAdapter adapter, View view, int position) {
        Object data = activity.bankList.get(position);
        BankCardModel bankCard = (BankCardModel) data;
        Intent itt = activity.getIntent();
        itt.putExtra("bank", bankCard);
        // -1 is Activity.RESULT_OK. The extra is put on the intent that launched this screen and
        // sent back as the result.
        activity.setResult(-1, itt);
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choise_back;
    }
}
