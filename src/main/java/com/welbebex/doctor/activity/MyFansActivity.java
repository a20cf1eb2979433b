/*
 * Shows the doctor's fans in a paged list with load-more at the bottom. loadFans requests the
 * current page, and showFans appends the result to fansList, which the adapter shares, then
 * updates the loading layout and the adapter's load-more state. The load-more listener calls
 * loadFans again through retryLoadFans, and page is the only cursor carried between calls.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.MyFansAdapter;
import com.welbebex.doctor.model.FansListModel;
import com.welbebex.doctor.view.DividerItemDecoration;
import com.welbebex.doctor.view.LoadingLayout;

import java.util.ArrayList;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

public final class MyFansActivity extends BaseActivity {


    private ArrayList fansList = new ArrayList();
    private MyFansAdapter mAdapter;
    /**
     * Next page to request. It advances after every response except an empty first page.
     */
    private int page = 1;

    private final void loadFans() {
        ApiClient.getInstance().getApiService().getFansList(AccountManager.getDoctorId(), page)
            .compose(RxSchedulers.ioToMain())
            .compose(bindToLifecycle())
            .subscribe(new ApiObserver<FansListModel>(this) {
                @Override
                protected void onSuccess(FansListModel result) {
                    // Every successful response goes to showFans; failures leave page and the list
                    // unchanged.
                    showFans(result);
                }
            });
    }

    /**
     * Method invoked from the load-more listener set in initView.
     */
    private static final void retryLoadFans(MyFansActivity activity) {
        activity.loadFans();
    }

    /**
     * Method called from an anonymous ApiObserver in loadFans.
     */
    private final void showFans(FansListModel fansList) {
        int size = fansList.getList().size();
        // An empty first page switches the loading layout to its empty state and leaves page at 1,
        // adding nothing to the list.
        if (this.page == 1 && size == 0) {
            ((LoadingLayout)this.findViewById(R.id.layout_loading)).setState(LoadingLayout.LoadingState.empty);
        } else {
            // Fewer than 10 items marks the last page, and loadMoreEnd gets true only when that
            // short page is the first. For example, page 1 returns 25 items, so load-more
            // completes and page becomes 2; then page 2 returns 4 items, so loadMoreEnd(false)
            // ends loading and page becomes 3.
            if (size < 10) {
                this.mAdapter.loadMoreEnd(this.page == 1);
            } else {
                this.mAdapter.loadMoreComplete();
            }

            ++this.page;
            ((LoadingLayout)this.findViewById(R.id.layout_loading)).setState(LoadingLayout.LoadingState.done);
            // New items go onto the end of the shared list before the adapter is told the whole
            // set changed.
            this.fansList.addAll(fansList.getList());
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("我的粉丝");
        RecyclerView recycleView = findViewById(R.id.recycle_view);
        mAdapter = new MyFansAdapter(R.layout.listitem_my_fans, fansList);
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        recycleView.addItemDecoration(
                (RecyclerView.ItemDecoration)(new DividerItemDecoration(mActivity, 1, com.welbebex.doctor.R.drawable.recycler_divider))
        );
        recycleView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(() -> {
            retryLoadFans(this);
        }, recycleView);
        loadFans();
    }
}
