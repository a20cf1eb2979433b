/*
 * Shows the drug list of one pharmacy, pages through it from the server, filters it by drug name
 * and can call the pharmacy's phone. start puts the Pharmacy under the "pharmacy" extra, and
 * parseIntent must read it before initViews, which uses pharmacy.name. The adapter's load-more
 * callback goes to loadNextPage and a search goes to searchDrugs. Both change the shared page and
 * drugName state and then call loadDrugs. Its callback replaces the list on page 1, appends on
 * later pages, and on a failed load-more puts page back to where it was.
 */
package com.welbebex.doctor.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.PharmacyDrugAdapter
import com.welbebex.doctor.bean.Pharmacy
import com.welbebex.doctor.model.DrugModel
import com.welbebex.doctor.view.SearchView
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import permission.PermissionCallback
import permission.PermissionRequester
import utils.ChoiceViewFactory

/**
 * 药房药品详情
 */
class PharmacyDrugActivity : BaseActivity() {
    companion object Launcher {
        /**
         * The "pharmacy" key must match the one parseIntent reads with getSerializableExtra.
         */
        fun start(activity: Activity, pharmacy: Pharmacy) {
            val intent = Intent(activity, PharmacyDrugActivity::class.java)
            intent.putExtra("pharmacy", pharmacy)
            activity.startActivity(intent)
        }
    }

    private lateinit var pharmacy: Pharmacy
    private lateinit var adapter: PharmacyDrugAdapter
    /**
     * The 1-based page number sent as "current". loadNextPage raises it, a new search resets it to
     * 1, and a failed load-more lowers it again.
     */
    private var page = 1
    /**
     * A null or empty value means no name filter. The value is kept across pages, so later pages
     * use the same filter.
     */
    private var drugName: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_drug_search
    }

    @Suppress("DEPRECATION")
    override fun parseIntent(intent: Intent) {
        // The cast throws if the extra is missing or is not a Pharmacy, so the activity cannot run
        // without one.
        pharmacy = intent.getSerializableExtra("pharmacy") as Pharmacy
    }

    override fun initViews(savedInstanceState: Bundle?) {
        //设置顶部标题
        setTopTitleWithAction(
            getString(R.string.drug_detail)
            , getString(R.string.contact_pharmacy)
        ) { onContactClick(it) }
        findViewById<TextView>(R.id.pharmacyName).visibility = View.VISIBLE
        findViewById<TextView>(R.id.pharmacyName).text = getString(R.string.pharmacy_drug_top, pharmacy.name)
        val lvDrug = findViewById<RecyclerView>(R.id.lv_drug)!!
        adapter = PharmacyDrugAdapter(R.layout.adapter_item_drug)
        // The adapter calls loadNextPage when more rows are wanted. loadDrugs then ends, completes
        // or fails that load-more.
        adapter.setOnLoadMoreListener({ loadNextPage() }, lvDrug)
        lvDrug.adapter = adapter
        lvDrug.addItemDecoration(DividerItemDecoration(act, DividerItemDecoration.VERTICAL))
        // Each search starts again from the first page with the new key.
        findViewById<SearchView>(R.id.searchView).setOnSearchAction { searchDrugs(it) }
        loadDrugs()
    }

    private fun loadNextPage() {
        // The page is raised before the request. For example, if a load of page 3 fails, onFailure
        // brings it back to 2, so the next load-more asks for page 3 again.
        page++
        loadDrugs()
    }

    private fun searchDrugs(searchKey: String?) {
        drugName = searchKey
        // Going back to page 1 makes onSuccess replace the old results instead of appending to
        // them.
        page = 1
        loadDrugs()
    }

    private fun loadDrugs() {
        val queryInfo = HashMap<String, Any>()
        queryInfo["medOfficinaInfoId"] = pharmacy.medOfficinaInfoId
        queryInfo["medDoctorInfoId"] = AccountManager.getDoctorId()
        queryInfo["current"] = page
        // A blank key sends no drugName, so the server is asked for the unfiltered list.
        if (!drugName.isNullOrEmpty()) {
            queryInfo["drugName"] = drugName as String
        }
        ApiClient.getInstance().getApiService().getPharmacyDrugs(queryInfo)
            .compose(RxSchedulers.ioToMain()).compose(bindToLifecycle())
            .subscribe(object : ApiObserver<DrugModel>(this) {

                override fun onSuccess(result: DrugModel) {
                    val drugList = result.list
                    val pageSize = drugList.size
                    // page is read when the response arrives, and this decides whether the results
                    // replace the list or are added to it.
                    if (page == 1) {
                        adapter.setNewData(drugList)
                    } else {
                        adapter.addData(drugList)
                    }
                    // fewer than a full page means there is nothing more to load
                    if (pageSize < 10) {
                        adapter.loadMoreEnd()
                    } else {
                        adapter.loadMoreComplete()
                    }
                }

                override fun onFailure(msg: String?) {
                    super.onFailure(msg)
                    // A failure on page 1 leaves page and the adapter's load-more state unchanged.
                    // Only a failed load-more is rolled back.
                    if (page > 1) {
                        page--
                        adapter.loadMoreFail()
                    }
                }
            })
    }

    private fun onContactClick(view: View) {
        callPharmacy()
    }

    private fun callPharmacy() {
        // The call is placed only when every requested permission is granted. In the other cases
        // the code only logs, except when the permission is denied for good.
        PermissionRequester.with(this)
            .permission(Manifest.permission.CALL_PHONE)
            .request(object : PermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        ChoiceViewFactory.callPhone(
                            act
                            , pharmacy.linkPhone
                        )
                    } else {
                        Log.d(
                            "EaseChatFragment"
                            , "获取部分权限成功，但部分权限未正常授予"
                        )
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // When never is true, the case is handed to onCallPermissionDenied along with
                    // the pharmacy's number. A plain denial is only logged.
                    if (never) {
                        ChoiceViewFactory.onCallPermissionDenied(
                            act
                            , pharmacy.linkPhone
                        )
                    } else {
                        Log.d(
                            "EaseChatFragment"
                            , "获取权限失败"
                        )
                    }
                }
            })
    }
}
