/*
 * Lets the user pick a pharmacy for an order (Indent) from two candidate lists: pharmacies near
 * the order's receiver or order address, and pharmacies near the device's current location.
 * initView asks for location permission. A location fix or a location failure calls showContent,
 * which reveals the layout and runs setUpView; a denial hides the location panel and runs
 * setUpView directly. setUpView queries the order-based list first, and that query's result chains
 * the device-location query when coordinates exist. The first entry of each list is shown, tapping
 * a panel opens the full list, and selectedPharmacy goes to the registered PharmacySelectListener
 * through the next-step button, while a search result goes to it directly.
 */
package com.welbebex.doctor.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.airbnb.lottie.LottieAnimationView
import com.amap.api.location.AMapLocation
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.PharmacyListActivity
import com.welbebex.doctor.activity.PharmacySearchActivity
import com.welbebex.doctor.base.BaseFragment
import com.welbebex.doctor.bean.Indent
import com.welbebex.doctor.bean.Pharmacy
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import permission.PermissionCallback
import permission.PermissionRequester
import util.AppConfig
import util.LocationHelper
import util.Logger
import util.ToastUtil

class SelectPharmacyFragment : BaseFragment() {
    /**
     * Device coordinates as decimal strings, set only by a successful location fix; while they
     * stay null the device-location query is skipped.
     */
    private var latitude: String? = null
    private var longitude: String? = null
    /**
     * Full lists from the last non-empty query results; openPharmacyList opens nothing while a
     * list is null or empty.
     */
    private var locationPharmacies: ArrayList<Pharmacy>? = null
    private var indentPharmacies: ArrayList<Pharmacy>? = null
    private lateinit var indent: Indent
    /**
     * The pharmacy the next-step button hands to the listener; it is overwritten by
     * showIndentPharmacy, by either check icon and by a pick returned from a pharmacy list.
     */
    private var selectedPharmacy: Pharmacy? = null
    /**
     * The pharmacies currently displayed in the two panels; the check icons copy one of these into
     * selectedPharmacy, and checking an empty panel leaves the selection unchanged.
     */
    private var shownIndentPharmacy: Pharmacy? = null
    private var shownLocationPharmacy: Pharmacy? = null
    // 0: the user's pharmacy list was opened, 1: the location pharmacy list was opened
    private var selectMode = 0

    private var titleView: TextView? = null
    private var backView: ImageView? = null
    private var rightIconView: ImageView? = null
    private var userCheckView: ImageView? = null
    private var doctorCheckView: ImageView? = null
    private var userPanel: LinearLayout? = null
    private var doctorPanel: LinearLayout? = null
    private var nextStepButton: Button? = null
    private var recommendDoctorView: TextView? = null
    private var contentLayout: LinearLayout? = null
    private var locationPharmacyNameView: TextView? = null
    private var locationPharmacyAddressView: TextView? = null
    private var loadingView: LottieAnimationView? = null
    private var recommendUserView: TextView? = null
    private var pharmacyNameView: TextView? = null
    private var pharmacyAddressView: TextView? = null

    /**
     * Receives the final choice. Without a listener set through setPharmacySelectListener, both
     * the next-step choice and search results go nowhere.
     */
    private var listener: PharmacySelectListener?=null

    interface PharmacySelectListener{
        fun onPharmacySelected(pharmacy: Pharmacy)
    }
    fun setPharmacySelectListener(listener: PharmacySelectListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_pharmacy
    }

    /**
     * Views are bound before the permission request starts because the permission and location
     * callbacks write to them.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        titleView = view.findViewById(R.id.title_tv)
        backView = view.findViewById(R.id.back)
        rightIconView = view.findViewById(R.id.iv_right)
        userCheckView = view.findViewById(R.id.iv_user_check)
        doctorCheckView = view.findViewById(R.id.iv_doctor_check)
        userPanel = view.findViewById(R.id.ll_user_panel)
        doctorPanel = view.findViewById(R.id.ll_doctor_panel)
        nextStepButton = view.findViewById(R.id.btn_next_step)
        recommendDoctorView = view.findViewById(R.id.tv_recommend_doctor)
        contentLayout = view.findViewById(R.id.llContent)
        locationPharmacyNameView = view.findViewById(R.id.tv_pharmacy_name_location)
        locationPharmacyAddressView = view.findViewById(R.id.tv_pharmacy_address_location)
        loadingView = view.findViewById(R.id.lottieView)
        recommendUserView = view.findViewById(R.id.tv_recommend_user)
        pharmacyNameView = view.findViewById(R.id.tv_pharmacy_name)
        pharmacyAddressView = view.findViewById(R.id.tv_pharmacy_address)

        initTitleBar()
        requestLocationPermission()
        bindClickListeners()
    }

    private fun initTitleBar() {
        titleView?.text  = resources.getString(R.string.select_pharmacy)
        backView?.setOnClickListener {
            hostActivity?.onBackPressed()
        }
        rightIconView?.setImageResource(R.drawable.search_img)
        rightIconView?.setOnClickListener {
            val intent = Intent(requireContext(), PharmacySearchActivity::class.java)
            // The search screen receives the whole order and answers under RESULT_PHARMACY_SELECT,
            // and its pharmacy goes straight to the listener without touching either panel.
            intent.putExtra("indent", indent)
            startActivityForResult(intent, RESULT_PHARMACY_SELECT)
        }
    }

    private fun requestLocationPermission() {
        PermissionRequester.with(this)
            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .request(object : PermissionCallback {
                // Location is requested only when every requested permission is granted; a partial
                // grant just logs.
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        requestLocation()
                    } else {
                        // 成功获取部分权限，但部分权限未正常授予
                        Log.d("EaseChatFragment", "获取部分权限成功，但部分权限未正常授予")
                    }
                }

                // On denial the content is still shown, with the location panel replaced by a
                // failure text, and setUpView runs so the order-address pharmacies load without
                // device coordinates. When neverTip is set, the permission activity is opened.
                override fun onDenied(permissions: List<String>, neverTip: Boolean) {
                    hideLoading()
                    contentLayout?.visibility = View.VISIBLE
                    showLocationFailed()
                    setUpView()
                    // 获取权限失败
                    if (neverTip) {
                        PermissionRequester.startPermissionActivity(requireActivity(), permissions)
                    } else {
                        Log.d(TAG, "获取权限失败")
                    }
                }
            })
    }

    private fun requestLocation() {
        LocationHelper.getInstance().startLocation(object : LocationHelper.LocationCallback {
            override fun onLocationSuccess(aMapLocation: AMapLocation) {
                Logger.debug(TAG, aMapLocation.address)
                // Stored as strings because queryPharmacies takes its coordinates as strings.
                latitude = aMapLocation.latitude.toString()
                longitude = aMapLocation.longitude.toString()
                showContent()
            }

            // A failed fix shows the error message but still reveals the content; latitude and
            // longitude stay null, so only the order-based query runs.
            override fun onLocationFailed(errorMessage: String) {
                ToastUtil.show(errorMessage)
                showContent()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for both request codes.
        if(resultCode!=Activity.RESULT_OK){
            return
        }
        when (requestCode) {
            RESULT_PHARMACY_MORE -> {
                //获取到选中的药房
                val selectPharmacy = data?.getSerializableExtra("selectPharmacy") as Pharmacy
                // selectMode was set by the panel tap that opened the list, so it routes the
                // returned pharmacy back to that panel. For example, tapping doctorPanel sets 1,
                // so a pick fills the location panel, checks the doctor icon and becomes the
                // selection.
                if (selectMode == 0) {
                    //选中了用户下单药房
                    showIndentPharmacy(selectPharmacy)
                    //选中该条
                    selectUserPharmacy()
                } else {
                    //选中了定位药房
                    showLocationPharmacy(selectPharmacy)
                    //选中该条
                    selectDoctorPharmacy()
                }
                //获取到选中的药房
                selectedPharmacy = selectPharmacy
            }

            RESULT_PHARMACY_SELECT ->
            {
                val pharmacy= data?.getSerializableExtra("pharmacy") as Pharmacy
                listener?.onPharmacySelected(pharmacy)
            }

        }
    }

    private fun  bindClickListeners(){
        userCheckView?.setOnClickListener {
            selectUserPharmacy()
        }

        doctorCheckView?.setOnClickListener {
            selectDoctorPharmacy()
        }

        // The mode must be set before the list opens so that onActivityResult knows which panel
        // the pick belongs to.
        userPanel?.setOnClickListener {
            selectMode = 0
            openPharmacyList(indentPharmacies)
        }

        doctorPanel?.setOnClickListener {
            selectMode = 1
            openPharmacyList(locationPharmacies)
        }
        nextStepButton?.setOnClickListener {
            // The local copy lets the mutable property be smart-cast; with nothing chosen, a toast
            // asks for a pharmacy and the listener is not called.
            val pharmacy = selectedPharmacy
            if (pharmacy == null) {
                ToastUtil.show("请选择药房")
                return@setOnClickListener
            }
            listener?.onPharmacySelected(pharmacy)
        }
    }
    /**
     * The parameter shadows the field of the same name and receives either list; its results come
     * back under RESULT_PHARMACY_MORE.
     */
    private fun openPharmacyList(indentPharmacies: ArrayList<Pharmacy>?) {
        indentPharmacies?.let { pharmacies ->
            if (pharmacies.isNotEmpty()) {
                PharmacyListActivity.start(requireActivity(), pharmacies, RESULT_PHARMACY_MORE)
            }
        }
    }

    /**
     * The two check icons are mutually exclusive; if no location pharmacy is shown, only the icons
     * change.
     */
    private fun selectDoctorPharmacy() {
        doctorCheckView?.setImageResource(R.drawable.ic_check)
        userCheckView?.setImageResource(R.drawable.ic_uncheck)
        shownLocationPharmacy?.let { pharmacy -> selectedPharmacy = pharmacy }
    }

    private fun selectUserPharmacy() {
        userCheckView?.setImageResource(R.drawable.ic_check)
        doctorCheckView?.setImageResource(R.drawable.ic_uncheck)
        shownIndentPharmacy?.let { pharmacy -> selectedPharmacy = pharmacy }
    }

    /**
     * Picks the reference point in this order: receiver address, then order address, then device
     * location. Each of the first two queries that address's coordinates, and the device query
     * follows from queryIndentPharmacies's result. With neither address, the user panel and its
     * heading are hidden and only the device query runs, provided a fix exists.
     */
    private fun setUpView() {
        //-----------------处理收货地址的药房--------------
        if (!TextUtils.isEmpty(indent.applyRecipeInfo.receiverAddress)) {
            recommendUserView?.text = "根据用户收货地址推荐药房"
            queryIndentPharmacies(indent.applyRecipeInfo.latitude.toString(), indent.applyRecipeInfo.longitude.toString())
            return
        }

        //-----------------处理下单地址的药房--------------
        if (!TextUtils.isEmpty(indent.orderInfo.address)) {
            recommendUserView?.text = "根据用户下单地址推荐药房"
            queryIndentPharmacies(indent.orderInfo.latitude.toString(), indent.orderInfo.longitude.toString())
            return
        }
        //-----------------订单不存在经纬度，去匹配自身定位的药房--------------
        recommendUserView?.visibility = View.GONE
        userPanel?.visibility = View.GONE
        if (latitude != null && longitude != null) {
            queryLocationPharmacies(latitude!!, longitude!!)
        }
    }

    private fun queryIndentPharmacies(lat: String, lng: String) {
        // The arguments are longitude first, then latitude, then an empty string and drugName.
        ApiClient.getInstance().getService().queryPharmacies(lng, lat, "", drugName)
            .compose(RxSchedulers.ioToMain()).compose(lifecycleTransformer()).subscribe(object : ApiObserver<ArrayList<Pharmacy>>(requireContext(), true) {
                override fun onSuccess(pharmacies: ArrayList<Pharmacy>?) {
                    handleResult(pharmacies)
                }
                // A non-empty list fills the user panel with its first entry, which also becomes
                // the selection; an empty list shows the no-pharmacy text; a null list changes
                // nothing. In every case the device query is then started, so the two requests run
                // one after the other.
                fun handleResult(pharmacies: ArrayList<Pharmacy>?) {
                    pharmacies?.let {
                        if (pharmacies.size > 0) {
                            this@SelectPharmacyFragment.indentPharmacies = pharmacies
                            showIndentPharmacy(pharmacies[0])
                        } else {
                            showEmptyUserPanel()
                        }
                    }
                    // No device fix leaves these null, so this test skips the chained query.
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                        queryLocationPharmacies(latitude!!, longitude!!)
                    }
                }
            })
    }

    /**
     * Uses the same receiver-address test as setUpView, so the message names the address that was
     * actually queried.
     */
    private fun showEmptyUserPanel() {
        if (TextUtils.isEmpty(indent.applyRecipeInfo.receiverAddress)) {
            recommendUserView?.text = "用户下单地址附近暂时没有合作药房"
        } else {
            recommendUserView?.text = "用户收货地址附近暂时没有合作药房"
        }
        userPanel?.visibility = View.GONE
    }

    /**
     * Showing a user pharmacy also selects it, so a successful order-based query preselects its
     * first entry.
     */
    private fun showIndentPharmacy(pharmacy: Pharmacy) {
        pharmacyNameView?.text = pharmacy.name
        pharmacyAddressView?.text = pharmacy.address
        shownIndentPharmacy = pharmacy
        selectedPharmacy = pharmacy
    }

    private fun queryLocationPharmacies(lat: String, lng: String) {
        ApiClient.getInstance().getService().queryPharmacies(lng, lat, "", drugName)
            .compose(RxSchedulers.ioToMain()).compose(lifecycleTransformer()).subscribe(object : ApiObserver<ArrayList<Pharmacy>>(requireContext(), true) {
                override fun onSuccess(pharmacies: ArrayList<Pharmacy>?) {
                    handleResult(pharmacies)
                }

                // Unlike the order-based handler, this one never changes selectedPharmacy; the
                // location pharmacy is chosen only through its check icon or a pick from its list.
                fun handleResult(pharmacies: ArrayList<Pharmacy>?) {
                    pharmacies?.let {
                        if (pharmacies.size > 0) {
                            locationPharmacies = pharmacies
                            showLocationPharmacy(pharmacies[0])
                        } else {
                            showNoPharmacy()
                        }
                    }
                }
            })
    }

    /**
     * Shown when the device-location query returns an empty list.
     */
    private fun showNoPharmacy() {
        doctorPanel?.visibility = View.GONE
        recommendDoctorView?.text = "您当前位置附近暂时没有合作药房"
    }

    /**
     * Only records the shown pharmacy; selecting it is left to selectDoctorPharmacy.
     */
    private fun showLocationPharmacy(pharmacy: Pharmacy) {
        locationPharmacyNameView?.text = pharmacy.name
        locationPharmacyAddressView?.text = pharmacy.address
        shownLocationPharmacy = pharmacy
    }

    /**
     * Sent as the last query argument: the order's problem text in the three listed editions, and
     * null in any other.
     */
    private val drugName: String?
        get() {
            return if (AppConfig.isMainEdition()) {
                indent.orderInfo.problem
            } else if (AppConfig.isPartnerEdition()) {
                indent.orderInfo.problem
            } else if (AppConfig.isHospitalEdition()) {
                indent.orderInfo.problem
            } else {
                null
            }
        }

    /**
     * Used on permission denial to replace the location panel with a failure text.
     */
    private fun showLocationFailed() {
        recommendDoctorView?.text = resources.getString(R.string.location_fail)
        doctorPanel?.visibility = View.GONE
    }

    private fun hideLoading() {
        loadingView?.cancelAnimation()
        loadingView?.visibility = View.GONE
    }

    /**
     * Shared end of both location callbacks: it stops the animation, reveals the content and then
     * loads the pharmacies.
     */
    private fun showContent() {
        hideLoading()
        contentLayout?.visibility = View.VISIBLE
        setUpView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance stores the order under "indent"; setUpView, drugName and the search button
        // all read it, so it must be set here before the view is built.
        indent = requireArguments().get("indent") as Indent
    }




    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the location request started in requestLocation when the view is torn down.
        LocationHelper.getInstance().stopLocation()
    }

    companion object {


        /**
         * Use this instead of the constructor so that onCreate finds the order argument.
         */
        fun newInstance(indent: Indent) = SelectPharmacyFragment().apply {
            Logger.debug("devlog","SelectPharmacyFragment newInstance")
            arguments = bundleOf(
                "indent" to indent
            )
        }

        /**
         * Request codes that let onActivityResult tell a pick from the full list apart from a
         * search result.
         */
        private val RESULT_PHARMACY_MORE = 0x120
        private val RESULT_PHARMACY_SELECT = 0x12B
        private const val TAG = "SelectPharmacyFragment"
    }
}
