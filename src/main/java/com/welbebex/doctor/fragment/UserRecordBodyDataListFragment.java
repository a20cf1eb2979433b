/*
 * Shows a paged list of one user's body-data records of a given type, fetched from the API page by
 * page into a RecyclerView. initView reads type and usrPersonalId from the arguments that
 * Companion.newInstance puts in the Bundle, builds the adapter and requests the first page. Each
 * later page comes from the adapter's load-more callback, which raises pageNum before calling
 * loadData again. Every response goes through showList, which appends rows and decides whether
 * more pages exist, and a failed later page rolls pageNum back.
 */
package com.welbebex.doctor.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.UserRecordBodyDataAdapter;
import com.welbebex.doctor.base.BaseFragment;
import com.welbebex.doctor.model.PagingResult;

import java.util.List;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

public final class UserRecordBodyDataListFragment extends BaseFragment {
    /**
     * Holds newInstance, which callers use to create this fragment with its arguments already set.
     */
    public static final Companion Companion = new Companion();

    private RecyclerView recyclerView;
    private UserRecordBodyDataAdapter adapter;

    /**
     * Stays -1 until initView reads the real value from the arguments.
     */
    private int type = -1;
    private String usrPersonalId = "";
    private int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);

        // requireArguments throws if no Bundle was set, so the fragment has to be built through
        // newInstance or given arguments some other way; a missing "type" key gives 0.
        type = requireArguments().getInt("type", 0);
        usrPersonalId = requireArguments().getString("usrPersonalId", "");

        // Reset because the adapter below is new and empty, so paging must start again from the
        // first page.
        pageNum = 1;
        adapter = new UserRecordBodyDataAdapter(R.layout.adapter_item_user_record_body_data, type);
        adapter.setOnLoadMoreListener(() -> loadNextPage(this), recyclerView);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        // First request, for page 1.
        loadData();
    }

    private void loadData() {
        // The request uses whatever pageNum holds at call time, so loadNextPage must raise it
        // before calling here.
        ApiClient.getInstance().getApiService().getUserRecordBodyDataList(usrPersonalId, type, pageNum)
                .compose(RxSchedulers.applySchedulers()).compose(bindLifecycle())
                .subscribe(new ApiObserver<PagingResult>(requireContext(), true) {
                    @Override
                    public void onSuccess(PagingResult result) {
                        showList(result.getList());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        super.onFailure(msg);
                        // Only later pages are rolled back: if page 3 fails, pageNum drops back to
                        // 2, and the next load-more raises it to 3 again. A failed first page
                        // leaves pageNum at 1 and does not call loadMoreFail.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Appends a page and sets the load-more state: a page of 10 calls loadMoreComplete, a page of
     * 7 calls loadMoreEnd, and an empty first page adds nothing, calls loadMoreEnd and then shows
     * the empty view.
     */
    private void showList(List items) {
        if (items.size() > 0) {
            adapter.addData(items);
        }
        // a page shorter than 10 items means there is nothing more to load
        if (items.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

        // Tests the adapter's whole data set, not this page, so an empty later page never hides
        // rows that are already shown.
        if (adapter.getData().size() == 0) {
            adapter.setEmptyView(R.layout.layout_empty_view, recyclerView);
        }
    }

    /**
     * Static so the load-more lambda can pass the fragment in; it raises the page number first and
     * then requests that page.
     */
    private static void loadNextPage(UserRecordBodyDataListFragment fragment) {
        fragment.pageNum++;
        fragment.loadData();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts both values in the Bundle under the keys that initView reads back.
         */
        public final UserRecordBodyDataListFragment newInstance(int type, String usrPersonalId) {
            Bundle arguments = new Bundle();
            arguments.putInt("type", type);
            arguments.putString("usrPersonalId", usrPersonalId);
            UserRecordBodyDataListFragment fragment = new UserRecordBodyDataListFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
