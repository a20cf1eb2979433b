/*
 * Lets the user search pharmacies by keyword and hands the chosen one back to the calling
 * activity. initViews creates the adapter and sets it on the list, and it also wires search
 * submits to searchPharmacies. searchPharmacies sends the keyword together with the order id from
 * the incoming "indent" extra. Each result replaces the list. Tapping a row puts that Pharmacy
 * into the activity's own intent, sets RESULT_OK and finishes.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.PharmacyAdapter
import com.welbebex.doctor.bean.Indent
import com.welbebex.doctor.bean.Pharmacy
import com.welbebex.doctor.view.SearchView
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.AppConfig

/**
 * 搜索药房
 */
class PharmacySearchActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_pharmacy_search
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.recycle_view).apply {
            // pharmacyAdapter is lateinit and is assigned here, before the click listener below
            // uses it.
            pharmacyAdapter = PharmacyAdapter(R.layout.adapter_item_pharmacy)
            layoutManager = LinearLayoutManager(this@PharmacySearchActivity)
            adapter = pharmacyAdapter
        }
        setTopTitle("搜索药房")
        findViewById<SearchView>(R.id.searchView).setOnSearchAction { onSearchSubmit(it) }
        // The launching intent is reused as the result, so the caller gets its own extras back
        // along with "pharmacy".
        pharmacyAdapter.setOnItemClickListener { adapter, _, position ->
            intent.putExtra("pharmacy", adapter.getItem(position) as Pharmacy)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    @Suppress("DEPRECATION")
    private fun searchPharmacies(key: String) {
        // the order id of the originating indent is sent along with the search
        val indentName = if (Build.VERSION.SDK_INT >= 33) {
                        when{
                             AppConfig.isStandardEdition() -> {
                                 intent?.getSerializableExtra("indent", Indent::class.java)?.orderInfo?.orderId
                             }
                             AppConfig.isProEdition() -> {
                                 intent?.getSerializableExtra("indent", Indent::class.java)?.orderInfo?.orderId
                             }
                             AppConfig.isLiteEdition() -> {
                                 intent?.getSerializableExtra("indent", Indent::class.java)?.orderInfo?.orderId
                             }
                             else -> null
                         }
        } else {
            // Before API 33 the type is checked by hand, so an extra that is not an Indent gives
            // null rather than a cast failure.
            val obj = intent?.getSerializableExtra("indent")
            if (obj != null && obj is Indent) {
               when{
                   AppConfig.isStandardEdition() ->{
                       obj.orderInfo?.orderId
                   }
                   AppConfig.isProEdition() ->{
                       obj.orderInfo?.orderId
                   }
                   AppConfig.isLiteEdition() ->{
                       obj.orderInfo?.orderId
                   }
                   else -> null
               }
            } else {
                null
            }
        }
        // The first two arguments are left empty, and the order id may be null.
        ApiClient.getInstance().getApiService().searchPharmacy("", "", key, indentName)
            .compose(RxSchedulers.ioToMain())
            .compose(bindToLifecycle())
            .subscribe(object : ApiObserver<ArrayList<Pharmacy>>(act,true) {
                override fun onSuccess(result: ArrayList<Pharmacy>) {
                    // There is no paging here. Every search replaces the whole list.
                    pharmacyAdapter.setNewData(result)
                }
            })
    }

    private fun onSearchSubmit(key: String) {
        searchPharmacies(key)
    }

    /**
     * Reading this before initViews has run throws UninitializedPropertyAccessException.
     */
    private lateinit var pharmacyAdapter: PharmacyAdapter
}
