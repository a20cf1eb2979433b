/*
 * Lists pharmacies for the doctor to pick from, paged, with the device location in the query when
 * it can be had. Opening the view asks for location permissions; a location fix and a location
 * error both start the first page load, but only a fix adds coordinates. Search, the type popup
 * and load-more all go through loadPharmacies, which builds its query from the shared pageNum,
 * keyword, coordinates and enterpriseType fields. Results fill the adapter and, once, a header
 * with up to two common pharmacies; taps on a row or a header entry are handed to the registered
 * OnPharmacyClickListener.
 */
package com.welbebex.doctor.fragment

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.bumptech.glide.Glide
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.PharmacyAdapter
import com.welbebex.doctor.bean.Pharmacy
import com.welbebex.doctor.model.Pharmacies
import com.welbebex.doctor.view.SearchView
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import permission.PermissionCallback
import permission.PermissionRequester
import util.LocationHelper
import util.Logger

/**
 * 选择药房页面
 */
class PharmaciesFragment : BaseFragment() {
    companion object

    private var titleView: TextView? = null
    private var backView: ImageView? = null
    private var recyclerView: RecyclerView? = null

    private var searchView: SearchView? = null
    private var pharmacyTypeView: TextView? = null

    /**
     * Both stay null until a location fix arrives; buildParams sends them only when both are set.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * One-based page to request; load-more raises it, search and type choices reset it to 1, and a
     * failed later page lowers it back.
     */
    private var pageNum = 1
    private lateinit var pharmacyAdapter: PharmacyAdapter
    private var keyword: String = ""
    private var popupWindow: PopupWindow? = null
    /**
     * Null until a type is picked in the popup, then 1 for the chain choice or 0 for the
     * single-store choice, sent as isEnterprise.
     */
    private var enterpriseType: Int? = null
    private var listener: OnPharmacyClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_pharmacies
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        titleView = view.findViewById(R.id.title_tv)
        backView = view.findViewById(R.id.back)
        recyclerView = view.findViewById(R.id.recycleView)
        searchView = view.findViewById(R.id.searchView)
        titleView?.text = "选择药房"
        backView?.setOnClickListener { requireActivity().onBackPressed() }
        // The first list load is started from the location callbacks, not here, so it waits for
        // the permission result.
        requestPermissions()
        pharmacyAdapter = PharmacyAdapter(R.layout.adapter_item_pharmacy)
        recyclerView?.adapter = pharmacyAdapter
        // Load-more asks for the next page; onFailure in loadPharmacies undoes this increment so
        // the same page is requested again.
        pharmacyAdapter!!.setOnLoadMoreListener({
            pageNum++
            loadPharmacies()
        }, recyclerView)
        // The type popup hangs under the header, and any scroll dismisses it while it is showing.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                }
            }
        })
        searchView?.setOnSearchAction(SearchView.OnSearchAction { key ->
            keyword = key
            pageNum = 1
            loadPharmacies()
        })
        // Rows pass the tapped Pharmacy to the listener; with no listener set, the tap only logs
        // the name.
        pharmacyAdapter!!.setOnItemClickListener { adapter, v, position ->
            val pharmacy = adapter.getItem(position) as Pharmacy
            Logger.d("pharmacy",pharmacy.name)
            if (listener != null)
                listener!!.onPharmacyClick(pharmacy)
        }
    }

    private fun requestPermissions() {
        PermissionRequester.with(this)
            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .request(object : PermissionCallback {
                // Location starts only when every requested permission is granted; with a partial
                // grant no location request is made, so no load starts from here.
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        startLocation()
                    } else {
                        Log.d(
                            "EaseChatFragment",
                            "获取部分权限成功，但部分权限未正常授予"
                        )
                    }
                }

                // When shouldRationale is true the user is sent to the settings screen; otherwise
                // the refusal is only logged.
                override fun onDenied(permissions: List<String>, shouldRationale: Boolean) {
                    if (shouldRationale) {
                        PermissionRequester.openSettings(requireActivity(), permissions)
                    } else {
                        Log.d("PharmaciesFragment", "获取权限失败")
                    }
                }
            })
    }

    /**
     * Fills one header entry from a pharmacy and makes the whole entry a tap target for the
     * listener, as the list rows are.
     */
    private fun bindPharmacy(view: View, og: Pharmacy) {
        val ivPharmacy = view.findViewById<ImageView>(R.id.iv_pharmacy)
        Glide.with(mActivity).load(og.photo).into(ivPharmacy)
        val tvPharmacyName = view.findViewById<TextView>(R.id.tv_pharmacy_name)
        tvPharmacyName.text = og.name
        val tvDistance = view.findViewById<TextView>(R.id.tv_distance)
        tvDistance.text = pharmacyAdapter!!.formatDistance(og.distance)
        val tvPharamcyAddress = view.findViewById<TextView>(R.id.tv_pharmacy_address)
        tvPharamcyAddress.text = og.address
        view.setOnClickListener {

            if (listener != null) {
                listener!!.onPharmacyClick(og)
            }

        }
    }


    private fun showPharmacies(pharmacies: Pharmacies) {
        // The header is added only while none exists; addCommonHeader adds nothing for an empty
        // common list, so every later response tries again.
        if (pharmacyAdapter!!.getHeaderLayoutCount() == 0) {
            addCommonHeader(pharmacies.commomList)
        }
        // Page 1 replaces the adapter data, so a new search or type choice drops earlier results;
        // later pages are appended.
        if (pageNum == 1) {
            pharmacyAdapter!!.setNewData(pharmacies.queryList)
        } else {
            pharmacyAdapter!!.addData(pharmacies.queryList)
        }
        // a page with fewer than 10 entries is the last one
        if (pharmacies.queryList.size < 10) {
            // With 7 entries, loading more ends here; with 10, the else branch re-enables it and
            // the next scroll to the end asks for another page.
            pharmacyAdapter!!.loadMoreEnd()
        } else {
            pharmacyAdapter!!.loadMoreComplete()
        }
    }

    /**
     * 常用药房添加header
     */
    private fun addCommonHeader(commomList: ArrayList<Pharmacy>) {
        // Uses the first common pharmacy and, when there are two or more, the second; later
        // entries are not shown, and with only one the second slot is hidden.
        if (commomList.isEmpty()) return
        val inflater = LayoutInflater.from(mActivity)
        val view = inflater.inflate(R.layout.layout_pharmacies_header, null)
        pharmacyAdapter!!.addHeaderView(view)
        val firstCommonPharmacy = view.findViewById<View>(R.id.firstCommonPharmacy)
        val secondCommonPharmacy = view.findViewById<View>(R.id.secondCommonPharmacy)

        val pharmacyType = view.findViewById<TextView>(R.id.pharmacyType)
        // Kept so the popup can take this view's width and drop down beneath it.
        pharmacyTypeView = pharmacyType
        pharmacyType.setOnClickListener { v: View? -> showTypePopup() }
        bindPharmacy(firstCommonPharmacy, commomList[0])
        if (commomList.size >= 2) {
            bindPharmacy(secondCommonPharmacy, commomList[1])
        }else{
            secondCommonPharmacy.visibility= View.GONE
        }
    }


    /**
     * 显示药房类型popup
     */
    private fun showTypePopup() {
        // The popup is built once and reused, so its width comes from the type view's width at the
        // first tap only.
        if (popupWindow == null) {
            val inflater = LayoutInflater.from(mActivity)
            val popupLayout = inflater.inflate(R.layout.popuwindow_pharmacy_type, null)
            popupWindow = PopupWindow(popupLayout)
            val popup = popupWindow!!
            popup.width = pharmacyTypeView!!.width
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.isOutsideTouchable = true
            val chainPharmacy = popupLayout.findViewById<TextView>(R.id.chainPharmacy)
            val singlePharmacy = popupLayout.findViewById<TextView>(R.id.singlePharmacy)
            chainPharmacy.setOnClickListener { v: View? ->
                enterpriseType = 1
                popupWindow!!.dismiss()
                pharmacyTypeView?.text = chainPharmacy.text
                resetAndLoad()
            }
            singlePharmacy.setOnClickListener { v: View? ->
                enterpriseType = 0
                popupWindow!!.dismiss()
                pharmacyTypeView?.text = singlePharmacy.text
                resetAndLoad()
            }
        }
        popupWindow!!.showAsDropDown(pharmacyTypeView)
    }

    /**
     * 开始定位
     */
    private fun startLocation() {
        LocationHelper.getInstance().requestLocation(object : LocationHelper.LocationCallback {
            // Both outcomes load the first page; on error the coordinates keep their earlier
            // values, null on a first attempt, so the query goes without them.
            override fun onLocated(location: AMapLocation) {
                latitude = location.latitude
                longitude = location.longitude
                loadPharmacies()
            }

            override fun onError(error: String?) {
                Logger.d("PharmaciesFragment", error)
                loadPharmacies()
            }
        })
    }


    private fun loadPharmacies() {
        // Taken before the request is sent and passed to the observer as whether this is the first
        // page.
        val isFirstPage = pageNum == 1
        ApiClient.getInstance().service.getPharmacies(buildParams())
            .compose(RxSchedulers.transformer())
            .compose(bindLifecycle<Pharmacies>())
            .subscribe(object : ApiObserver<Pharmacies>(mActivity, isFirstPage) {
                override fun onSuccess(pharmacies: Pharmacies) {
                    showPharmacies(pharmacies)
                }

                override fun onFailure(msg: String?) {
                    super.onFailure(msg)
                    // Only later pages roll back; if page 3 fails, pageNum returns to 2 and the
                    // next load-more asks for page 3 again, while a failed first page keeps
                    // pageNum at 1.
                    if (pageNum > 1) {
                        pageNum--
                        pharmacyAdapter.loadMoreFail()
                    }
                }
            })
    }

    private fun buildParams(): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["doctorId"] = AccountManager.getDoctorId()
        if (latitude != null && longitude != null) {
            params["latitude"] = latitude
            params["longitude"] = longitude
        }
        // current carries the page number and name the search keyword, and both are sent on every
        // request.
        params["current"] = pageNum
        params["name"] = keyword
        if (enterpriseType != null) {
            params["isEnterprise"] = enterpriseType
        }
        return params
    }

    /**
     * Starts again from page 1 with the current keyword, coordinates and type.
     */
    private fun resetAndLoad() {
        pageNum = 1
        loadPharmacies()
    }


    override fun onDestroyView() {
        Logger.d("jdoe","PharmaciesFragment onDestroyView")
        // Stops the location request begun in startLocation when the view is torn down.
        LocationHelper.getInstance().stopLocation()
        super.onDestroyView()
    }

    interface OnPharmacyClickListener {
        fun onPharmacyClick(pharmacy: Pharmacy)
    }
    /**
     * Set by the host to receive the chosen pharmacy; it is held until replaced, and while none is
     * set, taps pass nothing on.
     */
    fun setOnPharmacyClickListener(listener: OnPharmacyClickListener) {
        this.listener = listener
    }


}
