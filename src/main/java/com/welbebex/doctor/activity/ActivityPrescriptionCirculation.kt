/*
 * Shows the current account's prescription circulation records in a list, lets the user search
 * them, and sends a status request for a prescription when its row is tapped. initView wires the
 * search box, list and empty view, then makes the first load. A search resets pageIndex and
 * searchKey, clears the adapter and loads again. loadPrescriptions appends each response and sets
 * the load-more and empty-view state. circulatePrescription posts a status for one row and reports
 * it with a toast. Both requests share the loading animation and adapter, which the response
 * handlers reach through the getters.
 */
package com.welbebex.doctor.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.AdapterPrescriptionCirculation
import com.welbebex.doctor.bean.ListPaging
import com.welbebex.doctor.bean.PrescriptionCirculation
import com.welbebex.doctor.view.SearchView
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.ToastUtil

class ActivityPrescriptionCirculation : BaseActivity() {

    private var recyclerView: RecyclerView? = null
    private var loadingView: LottieAnimationView? = null
    private var searchView: SearchView? = null
    private var emptyView: View? = null

    /**
     * Set back to 1 by each search; while it is 1, loadPrescriptions shows the loading animation
     * before the request.
     */
    private var pageIndex = 1
    /**
     * Null until the first search, and passed as it is to the list request.
     */
    private var searchKey: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_prescription_circulation
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.prescriptionCirculation))
        recyclerView = findViewById(R.id.recyclerView)
        loadingView = findViewById(R.id.lottieView)
        searchView = findViewById(R.id.searchView)
        // Clearing the adapter first matters because handleResult only appends, so old rows would
        // otherwise stay above the new search's results.
        searchView!!.setOnSearchAction { key ->
            pageIndex = 1
            searchKey = key
            (recyclerView?.adapter as AdapterPrescriptionCirculation).setNewData(null)
            loadPrescriptions()
        }
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        // The adapter must be set before the cast below, since casting a null adapter to a
        // non-null type throws.
        recyclerView?.adapter = AdapterPrescriptionCirculation(R.layout.item_prescription_circulation)
        (recyclerView?.adapter as AdapterPrescriptionCirculation).setOnItemClickListener(object :
            BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                var any:PrescriptionCirculation = (getRecyclerView()?.adapter as AdapterPrescriptionCirculation).getItem(position) as PrescriptionCirculation
                // Row status codes map to the request code. "0" sends "0", which is toasted as
                // upload. "1" and "2" both send "1", which is toasted as revoke. "3" and any other
                // value do nothing. For example, a row with code "2" posts "1" and later toasts
                // revoke success.
                when(any.rxStasCodg){
                    "0"->circulatePrescription(any.recipeId.toString(),any.rxStasCodg)
                    "1"->circulatePrescription(any.recipeId.toString(),"1")
                    "2"->circulatePrescription(any.recipeId.toString(),"1")
                    "3"->{ }
                }

            }
        })
        // Inflated without a parent so the adapter can take it as its empty view. It is created
        // before the first load, so it exists when the response arrives; setNoDataView may replace
        // it.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view,null)
        loadPrescriptions()
    }

    /**
     * Replaces the view that handleResult gives the adapter when the list ends up empty.
     */
    fun setNoDataView(view:View?){
        emptyView = view
    }

    private fun loadPrescriptions(){
        // The animation only covers the first page; other pages load without it.
        if(pageIndex == 1){
            loadingView!!.visibility = View.VISIBLE
            loadingView!!.playAnimation()
        }
        ApiClient.getInstance()
            .apiService
            .getPrescriptionCirculationList( AccountManager.getUserId(), searchKey)
            .compose(RxSchedulers.ioToMain())
            .compose(bindLifecycle())
            .subscribe(object : ApiObserver<ListPaging<PrescriptionCirculation>?>(this) {
                override fun onNext(paging: ListPaging<PrescriptionCirculation>?) {
                    handleResult(paging)
                }

                private fun handleResult(paging: ListPaging<PrescriptionCirculation>?){
                    getLoadingView()!!.visibility = View.GONE
                    // A null response or a null list counts as zero rows.
                    val count: Int = paging?.list?.size?:0
                    if (count > 0) {
                        val adapter = getRecyclerView()?.adapter as AdapterPrescriptionCirculation
                        adapter.addData(paging!!.list)
                    }
                    // Fewer than 10 rows is treated as the last page. For example, 7 rows end
                    // load-more, while exactly 10 mark this load complete so more can be
                    // requested.
                    if (count < 10) {
                        (getRecyclerView()?.adapter as AdapterPrescriptionCirculation).loadMoreEnd()
                    } else {
                        (getRecyclerView()?.adapter as AdapterPrescriptionCirculation).loadMoreComplete()
                    }
                    // This check runs after appending, so the empty view appears only when neither
                    // earlier loads nor this one gave any rows.
                    val mData = (getRecyclerView()?.adapter as AdapterPrescriptionCirculation).data
                    if (mData != null && mData.size == 0) {
                        (getRecyclerView()?.adapter as AdapterPrescriptionCirculation).setEmptyView(getNoDataView())
                    }
                }
            })
    }

    /**
     * Shows the loading animation and sends one prescription id with a status code. On a response
     * it hides the animation and shows a toast chosen by that code, not by the returned flag.
     */
    private fun circulatePrescription(recipeId:String,rxStasCodg:String){
        loadingView!!.visibility = View.VISIBLE
        loadingView!!.playAnimation()
        ApiClient.getInstance()
            .apiService
            .circulatePrescription(recipeId,rxStasCodg)
            .compose(RxSchedulers.ioToMain())
            .compose(bindLifecycle())
            .subscribe(object : ApiObserver<Boolean?>(this){
                override fun onNext(flag: Boolean?) {
                    handleResult(flag)
                }

                private fun handleResult(flag: Boolean?){
                    getLoadingView()!!.visibility = View.GONE
                    when(rxStasCodg){
                        "0"->ToastUtil.show(getString(R.string.upload)+getString(R.string.success))
                        else ->ToastUtil.show(getString(R.string.revoke)+getString(R.string.success))
                    }
                }
            })
    }






    /**
     * These getters let the anonymous observers reach the activity's views.
     */
    fun getLoadingView() = loadingView


    fun getNoDataView() = emptyView


    fun getRecyclerView() = recyclerView



}
