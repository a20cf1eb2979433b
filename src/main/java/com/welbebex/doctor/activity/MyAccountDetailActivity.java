/*
 * Lists the user's account entries page by page with totals for income and expenditure, and loads
 * further pages as the list is scrolled to its end. loadAccountDetail fetches the current page,
 * flattens its month groups into rows of detailList and advances page. The scroll listener calls
 * loadNextPageIfNotFinished, whose loading and loadingFinished flags keep requests one at a time
 * and stop them after an empty page. The balance given to start is only forwarded to the
 * withdrawal screen.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.AccountBean;
import com.welbebex.doctor.model.AccountDetailModel;

import java.util.ArrayList;
import java.util.List;

import adapter.AccountAdapter;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

public class MyAccountDetailActivity extends BaseActivity {
    TextView outMoneyView;
    TextView incomeMoneyView;
    ListView detailListView;

    /**
     * Holds the rows shared with the adapter. Each page appends to it and nothing clears it, so
     * pages accumulate in request order.
     */
    private List detailList;
    private AccountAdapter adapter;
    private String balance;
    /**
     * Next page number to request. It starts at 1 and advances by one on every successful
     * response, whether or not that page was empty.
     */
    private int page = 1;
    /**
     * Set once a page comes back with no month groups; after that, scrolling requests no further
     * pages.
     */
    private boolean loadingFinished;
    private boolean loading;


    private void loadAccountDetail() {
        // The flag is set before the request so that a scroll event during the call does not start
        // a second one. doOnTerminate clears it on success or on error.
        loading = true;
        ApiClient.getInstance().getApiService().getAccountDetail(AccountManager.getUserId(), page)
                .compose(RxSchedulers.ioToMain())
                .doOnTerminate(() -> loading = false)
                .compose(this.bindToLifecycle())
                .subscribe(new ApiObserver<AccountDetailModel>(this) {
                    @Override
                    protected void onSuccess(AccountDetailModel resultObject) {
                        // Each page's response replaces the totals, so the header shows the
                        // figures from the latest page.
                        outMoneyView.setText(resultObject.getTotalExpenditure());
                        incomeMoneyView.setText(resultObject.getGrossIncome());
                        List<AccountDetailModel.MonthlyDetailSums> detailSumsList =
                            resultObject.getMonthlyDetailSums();
                        page = page+1;
                        int detailSize = detailSumsList.size();
                        // An empty page marks the end. For example, pages 1 and 2 hold data and
                        // page 3 returns nothing, so loadingFinished is set; page has already
                        // moved to 4 but is never requested.
                        if(detailSize == 0){
                            loadingFinished = true;
                        }
                        // Flattens the groups into one row per detail item, and each row copies
                        // its month's year, month and sums. For example, two months with 3 and 1
                        // items give 4 rows, and a month with no items adds none.
                        for (int i = 0; i < detailSize; i++) {
                            for (int j = 0; j < detailSumsList.get(i).getMonthlyDetails().size(); j++) {
                                AccountBean accountBean = new AccountBean();
                                accountBean.expenditureSum = detailSumsList.get(i).getExpenditureSum();
                                accountBean.incomeSum = detailSumsList.get(i).getIncomeSum();
                                accountBean.month = detailSumsList.get(i).getMonth();
                                accountBean.year = detailSumsList.get(i).getYear();
                                accountBean.money = detailSumsList.get(i).getMonthlyDetails().get(j).getMoney();
                                accountBean.moneyDescribe = detailSumsList.get(i).
                                    getMonthlyDetails().get(j).getMoneyDescribe();
                                accountBean.week = detailSumsList.get(i).
                                    getMonthlyDetails().get(j).getWeek();
                                accountBean.monthDay = detailSumsList.get(i).
                                    getMonthlyDetails().get(j).getMonthDay();
                                accountBean.type = detailSumsList.get(i).
                                    getMonthlyDetails().get(j).getType();
                                detailList.add(accountBean);
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Launches this screen with the balance to forward to withdrawal, stored under the extra key
     * that readIntent reads back.
     */
    public static void start(Activity activity, String balance) {
        Intent intent = new Intent(activity, MyAccountDetailActivity.class);
        intent.putExtra("balance", balance);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account_detail;
    }

    @Override
    protected void readIntent(Intent intent) {
        balance = getIntent().getStringExtra("balance");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        outMoneyView = (TextView) findViewById(R.id.tv_out_money);
        incomeMoneyView = (TextView) findViewById(R.id.tv_income_money);
        detailListView = (ListView) findViewById(R.id.lv_account_detail);
        setTitleWithRightText("账本明细", "提现", view -> {
            WithDrawDepositActivity.start(mActivity, balance);
        });

        detailList = new ArrayList();
        adapter = new AccountAdapter(mActivity, detailList, R.layout.listitem_account_detail);
        detailListView.setAdapter(adapter);
        detailListView.setOnScrollListener(
            new AbsListView.OnScrollListener(){
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // More is loaded only when scrolling has stopped with the last item visible,
                    // not on every scroll frame.
                    if(scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount()-1) {
                        loadNextPageIfNotFinished();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            }
        );
        loadAccountDetail();
    }

    private void loadNextPageIfNotFinished() {
        if(!loadingFinished && !loading) {
            loadAccountDetail();
        }
    }

}
