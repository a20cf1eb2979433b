/*
 * Shows a doctor's inspection orders narrowed to one pay state, first from a list passed in at
 * creation and then from server searches. create packs the list and state into arguments, onCreate
 * unpacks them, and initViews filters the first list and wires the search box. Each search fetches
 * the doctor's orders for the keyword, applies the same state filter, and shows either the matches
 * or the empty layout.
 */
package com.welbebex.doctor.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.InspectOrdersApater
import com.welbebex.doctor.model.InspectOrderList
import com.welbebex.doctor.view.SearchView
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers

class InspectCheckOrderFragment : BaseFragment() {
    /**
     * Pay state that orders must match; read from the arguments in onCreate, defaulting to 0 when
     * absent.
     */
    private var state: Int = 0
    private lateinit var orderList: InspectOrderList
    private var searchView: SearchView? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var adapter: InspectOrdersApater
    private var keyword: String? = null

    companion object {
        @JvmStatic
        fun create(list: InspectOrderList, state: Int): InspectCheckOrderFragment {
            return InspectCheckOrderFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("list", list)
                    putInt("state", state)
                }
            }
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        searchView = view.findViewById(R.id.searchView)
        recyclerView = view.findViewById(R.id.recyclerView)

        adapter = InspectOrdersApater(R.layout.item_doctor_inspection_order)
        // Keeps only orders whose payState equals state; with state 1 and orders of pay states 0,
        // 1 and 1, two orders remain.
        var list = ArrayList<InspectOrderList.InspectOrder>()
        for (item in orderList.list) {
            // a state of -1 keeps every order
            if (state == item.payState || state == -1) {
                list.add(item)
            }
        }

        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
        recyclerView?.adapter = adapter
        // An empty result shows the empty layout instead of giving the adapter an empty list.
        if (list.size == 0) {
            adapter.setEmptyView(R.layout.layout_empty_view, recyclerView);
        } else {
            adapter.setNewData(list)
        }
        initViews()
        searchView?.setOpenEmptySearch(true)
        // The adapter is given null data before the request goes out, so the previous rows are
        // replaced before the new results arrive.
        searchView?.setOnSearchAction(SearchView.OnSearchAction { key: String ->
            keyword = key
            adapter.setNewData(null)
            loadOrders(key)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews reads orderList and state, so both must be set before it runs; reading the
        // lateinit orderList before this assignment throws.
        orderList = requireArguments().getSerializable("list") as InspectOrderList
        state = requireArguments().getInt("state", 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recyclerview
    }

    private fun initViews() {
    }

    private fun loadOrders(keyword: String?) {
        // Fetches orders for the current doctor and the search keyword; a null response leaves the
        // shown list as it is.
        ApiClient.getInstance()
            .getService().getInspectOrders(AccountManager.getDoctorId(), keyword)
            .compose(RxSchedulers.transformer())
            .compose(bindLifecycle<InspectOrderList>())
            .subscribe(object : ApiObserver<InspectOrderList>(getActivity()) {
                override fun onSuccess(orderList: InspectOrderList?) {
                    if (orderList != null) {
                        val list: List<InspectOrderList.InspectOrder> =
                            filterOrdersByState(orderList)
                        updateAdapter(list)
                    }
                }
            })
    }

    /**
     * Applies the same payState rule as initViews to a server response and returns a new list,
     * leaving the response itself unchanged.
     */
    private fun filterOrdersByState(orderList: InspectOrderList): ArrayList<InspectOrderList.InspectOrder> {
        val list = ArrayList<InspectOrderList.InspectOrder>()
        for (item in orderList.list) {
            if (state == item.payState || state == -1) {
                list.add(item)
            }
        }
        return list
    }

    private fun updateAdapter(list: List<InspectOrderList.InspectOrder>) {
        if (list.isEmpty()) {
            adapter!!.setEmptyView(R.layout.layout_empty_view, recyclerView)
        } else {
            adapter!!.setNewData(list)
        }
    }
}
