/*
 * Shows a paged, pull-to-refresh list of free consultations fetched from getPoolReplyList for the
 * current user, and opens a chat screen for a tapped row. loadPage fetches the current page and
 * showItems shows it. After a refresh the rows are replaced, and after load-more they are
 * appended. onResume calls refresh, so each resume restarts from page 1.
 */
package com.welbebex.doctor.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.FreeReplyAdapter
import com.welbebex.doctor.bean.ChatParameter
import com.welbebex.doctor.model.FreeConsultModel
import com.welbebex.doctor.model.PagingResult
import com.welbebex.doctor.session.activity.ChatActivity
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers

class PoolReplyFragment : BaseFragment() {

    var refreshLayout:SwipeRefreshLayout? = null
        private set
    private var recyclerView : RecyclerView? = null
    private lateinit var adapter: FreeReplyAdapter

    private var page = 1
    private var reloading = false

    override fun getLayoutId(): Int = R.layout.fragment_refresh_list

    override fun initViews(v: View, savedInstanceState: Bundle?) {
        refreshLayout = v.findViewById(R.id.swipeLayout)
        recyclerView = v.findViewById(R.id.recyclerView)
        refreshLayout?.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        refreshLayout?.setOnRefreshListener {
            refresh()
        }
        adapter = FreeReplyAdapter(R.layout.listitem_pool_reply)
        adapter.setOnItemClickListener { baseAdapter, view,position ->
            val item = baseAdapter.data[position] as FreeConsultModel
            // Builds the chat arguments from the row. The fixed label string and item.id are
            // passed along with the row's head, fileName and usrUserId.
            val param = ChatParameter(item.head, item.fileName, item.usrUserId,"免费订单", item.id)
            // isEnd equal to 1 becomes the boolean flag, so any other value, such as 0, opens the
            // chat as not ended.
            ChatActivity.start(requireContext(),false,item.isEnd == 1,param,item.usrUserId)
        }
        recyclerView?.addItemDecoration(DividerItemDecoration(requireContext(),DividerItemDecoration.VERTICAL))
        recyclerView?.adapter = adapter
        // The page is bumped before the request. If the request fails, onFailure decrements it
        // again so the same page is retried.
        adapter.setOnLoadMoreListener({
            page++
            loadPage()
        }, recyclerView)
    }

    private fun loadPage() {
        ApiClient.getInstance().getApi()
                .getPoolReplyList(AccountManager.getUserId(),page)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(object : ApiObserver<PagingResult<FreeConsultModel>>(activity) {
                    override fun onSuccess(t: PagingResult<FreeConsultModel>) {
                        if (refreshLayout?.isRefreshing == true) {
                            refreshLayout?.isRefreshing = false
                        }
                        showItems(t.list)
                    }

                    override fun onFailure(msg: String?) {
                        super.onFailure(msg)
                        refreshLayout?.isRefreshing = false
                        // Cleared on failure too. The rows already shown are left untouched.
                        reloading = false
                        // A page-1 failure only stops the spinner. Past page 1, the counter goes
                        // back (for example from 4 to 3) and the adapter shows a load-more
                        // failure.
                        if (page > 1) {
                            page--
                            adapter.loadMoreFail()
                        }
                    }
                })
    }

    private fun showItems(list: List<FreeConsultModel>) {
        val size = list.size
        if (reloading) {
            adapter.setNewData(list)
            reloading = false
        } else {
            adapter.addData(list)
        }
        // A page with fewer than 10 rows ends load-more. A page with 10 or more marks this load
        // complete and keeps load-more enabled.
        if (size < 10) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        if (adapter.getData().isEmpty()){
            adapter.setEmptyView(R.layout.layout_empty_view,recyclerView)
        }
    }

    private fun refresh() {
        page = 1
        reloading = true
        loadPage()
    }

    override fun onResume() {
        super.onResume()
        refresh()

    }
}
