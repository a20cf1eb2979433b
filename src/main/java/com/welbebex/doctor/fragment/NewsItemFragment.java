/*
 * Shows a paged news list for one category in a RecyclerView, with pull-to-refresh and load-more
 * at the bottom. initViews finds the views, builds the adapter, registers the listeners and starts
 * a first refresh. Both refresh and load-more go through loadNews, which requests the current
 * page. They share the page and refreshing fields: refresh resets page to 1 and sets the flag, and
 * load-more increments page. On success, showNews replaces the data while refreshing is true and
 * otherwise appends it. A failed load-more rolls the page back so the next scroll asks for the
 * same page again.
 */
package com.welbebex.doctor.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.WebViewActivity;
import com.welbebex.doctor.adapter.FindNewsAdapter;
import com.welbebex.doctor.model.HomePageModel;
import com.welbebex.doctor.model.NewsModel;

import util.AppConfig;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.Logger;

public class NewsItemFragment extends BaseFragment {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private FindNewsAdapter adapter;

    private String categoryId;

    /**
     * One-based page number, raised before each load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    /**
     * True from refresh() until a successful response has been shown, and decides whether results
     * replace or extend the list.
     */
    private boolean refreshing;

    /**
     * The id is stored under "baseCategoryId", which onCreate reads back, so the fragment should
     * be created through this method.
     */
    public static NewsItemFragment newInstance(String categoryId) {

        Bundle args = new Bundle();
        args.putString("baseCategoryId", categoryId);
        NewsItemFragment fragment = new NewsItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the current categoryId and page, and the subscription is tied to the fragment
     * lifecycle through bindToLifecycle.
     */
    private void loadNews() {
        ApiClient.getInstance().getApiService().getNewsList(categoryId, page, AccountManager.getToken())
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<NewsModel>(getActivity()) {
                    @Override
                    protected void onSuccess(NewsModel listReturn) {
                        showNews(listReturn);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        super.onFailure(msg);
                        swipeRefreshLayout.setRefreshing(false);
                        refreshing = false;
                        // A page above 1 means a load-more failed, so it is undone: page 2 goes
                        // back to 1 and the next scroll requests page 2 again. A failed first page
                        // leaves page at 1 and does not touch the adapter.
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    private void setupRecyclerView() {
        // 设置SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The adapter must exist before bindListeners runs, because the listeners are registered
        // on it.
        adapter = new FindNewsAdapter(R.layout.listview_news_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            HomePageModel.NewsInfoBean info = (HomePageModel.NewsInfoBean) adapter1.getData().get(i);
            // The page URL is the base web URL with the item id appended.
            WebViewActivity.start(activity, AppConfig.Companion.getBaseWebUrl() + info.getId(), "", info);
        });

        adapter.setOnLoadMoreListener(() -> {
            Logger.debug("NewsItemFragment", "onLoadMore");
            loadNextPage();
        }, recyclerView);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            Logger.info("NewsItemFragment", "onRefresh");
            refresh();
        });
    }

    private void loadNextPage() {
        page++;
        loadNews();
    }

    private void showNews(NewsModel listReturn) {
        // A null list counts as zero items, so it is neither added nor treated as a full page.
        int newDataSize = listReturn.getList() == null ? 0 : listReturn.getList().size();
        if (refreshing) {
            adapter.setNewData(listReturn.getList());
        } else {
            if (newDataSize > 0) {
                adapter.addData(listReturn.getList());
            }
        }

        // 不足一页，加载结束
        if (newDataSize < 10) {
            adapter.loadMoreEnd(refreshing);
        } else {
            adapter.loadMoreComplete();
        }

        // refreshing is cleared only while the spinner is showing, and initViews turns the spinner
        // on before the first refresh so that this branch runs.
        if (swipeRefreshLayout.isRefreshing()) {
            refreshing = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void refresh() {
        refreshing = true;
        adapter.setEnableLoadMore(false);
        page = 1;
        loadNews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a fragment created without arguments would
        // fail here.
        categoryId = getArguments().getString("baseCategoryId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_item;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {

        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_layout);

        setupRecyclerView();
        bindListeners();
        // Starting the spinner before refresh lets showNews find isRefreshing() true and reset the
        // refreshing flag.
        swipeRefreshLayout.setRefreshing(true);
        refresh();
    }
}
