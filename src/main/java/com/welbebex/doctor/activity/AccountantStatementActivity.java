/*
 * Lists account records for the logged-in doctor in one of two layouts chosen by startType. A
 * value of 0 shows statement rows; any other value shows tax record rows with dividers. Whichever
 * adapter is built wraps the same statements list, so loadStatements only appends the fetched
 * items, notifies that adapter, and switches the loading layout to empty or done. initView must
 * create the list and the adapter before loadStatements runs, because the callback uses both.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.AccountantStatementAdapter;
import com.welbebex.doctor.adapter.TaxRecordAdapter;
import com.welbebex.doctor.model.AccountStatementModel;
import com.welbebex.doctor.view.DividerItemDecoration;
import com.welbebex.doctor.view.LoadingLayout;

import java.util.ArrayList;

import account.AccountManager;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

import util.Logger;

public class AccountantStatementActivity extends BaseActivity {

    RecyclerView recyclerView;
    LoadingLayout loadingLayout;

    /**
     * Backing list passed by reference to whichever adapter exists; it is only ever appended to,
     * never replaced.
     */
    private ArrayList statements;
    /**
     * Only one of the two adapters is created, chosen by startType, and the other stays null, so
     * every use of them branches on startType.
     */
    private AccountantStatementAdapter statementAdapter;
    private TaxRecordAdapter taxAdapter;

    private int startType;

    public static void start(Activity act, int startType) {
        Intent intent = new Intent(act, AccountantStatementActivity.class);
        intent.putExtra("startType", startType);
        act.startActivity(intent);
    }

    private void loadStatements() {
        ApiClient.getInstance().getApiService().getAccountStatements(AccountManager.getMedDocInfoId(), 0)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<AccountStatementModel>(this) {
                    @Override
                    protected void onSuccess(AccountStatementModel data) {
                        handleStatements(data);
                    }

                    protected void handleStatements(AccountStatementModel data) {
                        // Results are appended, so a second load would add rows after the ones
                        // already shown.
                        statements.addAll(data.getList());
                        Logger.info("AccountantStatement", "" + statements.size());
                        if (startType == 0) {
                            statementAdapter.notifyDataSetChanged();
                        } else {
                            taxAdapter.notifyDataSetChanged();
                        }
                        // The size is checked after the append, so the empty state appears only
                        // when the list holds nothing at all.
                        if (statements.size() == 0) {
                            loadingLayout.setState(LoadingLayout.LoadingState.empty);
                        } else {
                            loadingLayout.setState(LoadingLayout.LoadingState.done);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountant_statement;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Defaults to 0, the statement view, when the extra is missing.
        startType = intent.getIntExtra("startType", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycle_view);
        loadingLayout = findViewById(R.id.loading_layout);
        statements = new ArrayList();
        if (startType == 0) {
            setTitleText("会计报表");
            statementAdapter = new AccountantStatementAdapter(context, statements, R.layout.item_accontant_statement);
        } else {
            setTitleText("税务记录");
            taxAdapter = new TaxRecordAdapter(context, statements, R.layout.item_tax_record);
            // Only the tax record list gets a divider decoration.
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, R.drawable.recycler_divider));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (startType == 0) {
            recyclerView.setAdapter(statementAdapter);
        } else {
            recyclerView.setAdapter(taxAdapter);
        }
        loadStatements();
    }
}
