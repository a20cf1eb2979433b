/*
 * Drives a doctor's home screen. It binds views, fetches home page data (banner adverts and a news
 * list) and the doctor's state from the API, and routes taps to the consultation, prescription,
 * settings, notification and QR-card screens. initViews looks up the views, starts loadHomePage
 * and wires the click handlers. onResume refreshes the unread chat badge, reloads the state and
 * reapplies the badge flags from AccountManager. The state field is shared: the dialog sets it,
 * updateDoctorState sends it, setState renders it, and an EventBus subscriber registered from
 * onCreate to onDestroy can also overwrite it.
 */
package com.welbebex.doctor.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hyphenate.chat.EMClient
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.ActivityMallConsultation
import com.welbebex.doctor.activity.AgWebViewActivity
import com.welbebex.doctor.activity.LoginActivity
import com.welbebex.doctor.activity.PayConsultActivity
import com.welbebex.doctor.activity.PharmacyConsultActivity
import com.welbebex.doctor.activity.ServiceSettingActivity
import com.welbebex.doctor.activity.WebViewActivity
import com.welbebex.doctor.adapter.FindNewsAdapter
import com.welbebex.doctor.model.DoctorInfoDetailModel
import com.welbebex.doctor.model.HomePageModel
import com.welbebex.doctor.model.LoginZhusModel
import com.welbebex.doctor.session.activity.NotifyCenterActivity
import com.welbebex.doctor.view.CircleImageView
import com.xys.libzxing.zxing.encoding.EncodingUtils
import com.youth.banner.Banner

import java.io.File

import org.greenrobot.eventbus.ThreadMode

import util.UrlConfig
import account.AccountManager
import event.MessageEvent
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import util.AppConfig
import util.BannerImageLoader
import util.CacheUtil
import util.DensityUtil
import util.ImageLoader
import util.Logger
import util.PopupToast
import utils.StorageUtil
import util.ToastUtil

/**
 * @文件描述: 专属主页
 */
class HomePageZsFragment : BaseFragment() {


    /**
     * Optional callback notified after each successful home page load; it is set through
     * setListener and stays null otherwise.
     */
    private var listener: RefreshListener? = null

    /**
     * 当收到新的医学在线咨询消息
     */
    private var hasNewMedicalOnline = false

    /**
     * 当收到新的开药处理消息
     */
    private var hasNewPharmacy = false

    /**
     * Last model received from the server; setupBanner and the banner click handler both read it
     * through this field.
     */
    private var homePageModel: HomePageModel? = null

    /**
     * Created in initViews before loadHomePage is called, so setupBanner can hand it the news
     * list.
     */
    private lateinit var newsAdapter: FindNewsAdapter

    /**
     * Read from AccountManager in initViews; it supplies the name, pharmacyName and head shown on
     * the page and in the QR card.
     */
    private lateinit var zsUserInfo: LoginZhusModel

    /**
     * Falls back to a fresh DoctorInfoDetailModel when AccountManager has none; its id is the key
     * that updateDoctorState sends.
     */
    private lateinit var myInfo: DoctorInfoDetailModel

    //医生头衔
    private var doctorTitle: TextView? = null
    //医生名字
    private var doctorName: TextView? = null
    //首页快讯
    private var recyclerView: RecyclerView? = null
    //简单咨询
    private var btnFree: LinearLayout? = null
    private var parentTitle: LinearLayout? = null
    //文字咨询
    private var textWenzhen: TextView? = null
    //付费咨询
    private var btnPay: RelativeLayout? = null
    //接诊设置
    private var btnConsultSetting: LinearLayout? = null
    //我的名片
    private var btnMyBusinessCard: ImageView? = null
    //处理处方
    private var btnPharmacy: RelativeLayout? = null
    // 状态: 7:休息 8:接诊
    private var tvChangeState: TextView? = null
    //消息未读
    private var unreadMsgNumber: TextView? = null
    //处方红点
    private var ivHasPharmacyOrder: ImageView? = null
    //有新咨询红点
    private var ivHasNewOrder: ImageView? = null
    /**
     * Carousel fed with topAdvert by setupBanner; a tap maps its position back into that same
     * list.
     */
    private var banner: Banner? = null

    /**
     * Set from the item index chosen in showQrTypeDialog, so it follows that dialog's item order;
     * it stays 0 if the picker is never shown.
     */
    private var selectedQrType = 0 // 0为app码; 1为小程序码

    /**
     * Doctor state code shared by the load, update and render paths; it is 0 until the server
     * answers, and setState shows 0 as the generic switch label.
     */
    private var state = 0
    /**
     * Kept in a field so the option click handlers can dismiss the dialog they belong to; it is
     * replaced on each showChangeStateDialog call.
     */
    private var stateDialog: AlertDialog? = null

    companion object {

    }


    /**
     * Lets a host learn when fresh home page data has been applied.
     */
    interface RefreshListener {
        fun onRefresh()
    }

    /**
     * Runs at the end of initViews, after every view field is bound. The online-consultation row
     * and the consult text view are looked up through the fragment's view, so their handlers are
     * not attached when it is null.
     */
    private fun setClickListeners() {

        btnFree?.setOnClickListener{
            // Opens the chat page with the doctor id and name from the stored user info appended
            // as query parameters.
            AgWebViewActivity.start(act, "https://www.medportal.example/yszs/#/pages/chat/userChat?doctorId="+AccountManager.getZsUserInfo().nurseUserId+"&doctorName="+AccountManager.getZsUserInfo().nurseName,getString(R.string.medicalOnline),false)
        }

        btnPay?.setOnClickListener{
            // Clears the persisted flag before opening the list. The in-memory flag and badge are
            // re-read from AccountManager on the next onResume.
            if (hasNewMedicalOnline) {
                AccountManager.setHasNewMedicalOnline(false)
            }
            startActivity(Intent(act, PayConsultActivity::class.java))
        }

        btnConsultSetting?.setOnClickListener{
            startActivity(Intent(act, ServiceSettingActivity::class.java))
        }

        val linearMedicalOnline = view?.findViewById<LinearLayout>(R.id.linearMedicalOnline)
        // The row keeps its layout visibility unless the config flag enables it.
        if (AppConfig.isMedicalOnlineEnabled() && linearMedicalOnline != null) {
            linearMedicalOnline.visibility = View.VISIBLE
        }
        linearMedicalOnline?.setOnClickListener{
            WebViewActivity.start(act, "https://www.medportal.example/ai/#/?userId=" + AccountManager.getUserId(), getString(R.string.medicalOnline), null)
        }

        btnMyBusinessCard?.setOnClickListener{
            // When the QR type is selectable, the picker sets selectedQrType first and then opens
            // the card; otherwise the card opens directly with the current selectedQrType.
            if (AppConfig.isQrTypeSelectable()) {
                showQrTypeDialog()
            } else if (AppConfig.isBnApp() || AppConfig.isYcFybjApp()) {
                showDoctorQrDialog()
            } else {
                showDoctorQrDialog()
            }
        }

        btnPharmacy?.setOnClickListener{
            // Same flag-clearing step as the paid consultation button, applied to the prescription
            // flag.
            if (hasNewPharmacy) {
                AccountManager.setHasNewPharmacy(false)
            }
            startActivity(Intent(act, PharmacyConsultActivity::class.java))
        }

        // Opens the state picker; the label changes only after the server accepts the chosen
        // value.
        tvChangeState?.setOnClickListener{
            showChangeStateDialog()
        }

        doctorName?.setOnClickListener{
        }

        unreadMsgNumber?.setOnClickListener{
            startActivity(Intent(activity, NotifyCenterActivity::class.java))
        }
        val appCompatTextView=view?.findViewById<AppCompatTextView>(R.id.appCompatTextView);
        if(AppConfig.isMedicalOnlineEnabled()){
        }
        appCompatTextView?.setOnClickListener{
            startActivity(Intent(act, ActivityMallConsultation::class.java))
        }

    }

    /**
     * Registering here and unregistering in onDestroy keeps onRefreshState subscribed for the
     * whole fragment lifetime, including while its view is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册广播
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //注销广播
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so it may touch views. Only type 1 acts: it forces state to 7
     * and re-renders the label without calling the server or AccountManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshState(messageEvent: MessageEvent) {
        val type = messageEvent.type
        if (type == 1) {
            state = 7
            setState()
        }
    }

    /**
     * Fetches the account's current state, stores it in AccountManager, then renders it;
     * bindToLifecycle ties the subscription to the fragment lifecycle.
     */
    private fun loadDoctorState() {
        ApiClient.getInstance().getApiService()
            .getDoctorState(AccountManager.getAccountId())
            .compose(RxSchedulers.ioToMain())
            .compose(bindToLifecycle())
            .subscribe(object : ApiObserver<Int>(activity) {
                override fun onSuccess(data: Int) {
                    state = data
                    AccountManager.setDoctorState(state)
                    setState()
                }


            })
    }

    /**
     * Sends the value the dialog already wrote into state. AccountManager and the label are
     * updated only in onSuccess.
     */
    private fun updateDoctorState() {
        ApiClient.getInstance().getApiService()
            .updateDoctorState(myInfo.id, state)
            .compose(RxSchedulers.ioToMain())
            .compose(bindToLifecycle())
            .subscribe(object : ApiObserver<Boolean>(activity) {
                override fun onFailure(msg: String) {
                    super.onFailure(msg)
                    // The failure message appears either as a popup anchored to the state label or
                    // as a plain toast, depending on config.
                    if (AppConfig.usePopupToast()) {
                        PopupToast.make(getStateTextView(), msg)
                            .setAlpha(0.8f)
                            .setGravity(Gravity.CENTER)
                            .build()
                            .show()
                    } else {
                        ToastUtil.show(msg)
                    }

                }

                override fun onSuccess(data: Boolean) {
                    AccountManager.setDoctorState(state)
                    setState()
                }


            })
    }

    /**
     * Returns the app QR code for this account, cached as a JPEG in the cache directory under a
     * name built from nurseId (id 42 gives 42qrurl.jpg). An existing file is decoded and reused,
     * so the code is not regenerated while that file exists. Otherwise a 245dp square code for the
     * qrcode_url string is created, with filePath passed to EncodingUtils. Returns null when
     * StorageUtil reports storage unavailable.
     */
    private fun createQrBitmap(): Bitmap? {
        var bitmap: Bitmap? = null
        if (StorageUtil.isAvailable()) {
            val filePath = requireContext().cacheDir.toString()+File.separator+ AccountManager.getZsUserInfo().nurseId+ "qrurl.jpg"
            val qrCodeFile = File(filePath)
            if (qrCodeFile.exists()) {
                bitmap = BitmapFactory.decodeFile(filePath)
            } else {
                val content = getString(R.string.qrcode_url, AccountManager.getZsUserInfo().nurseId)
                Logger.debug("HomePageFragment", content)
                bitmap = EncodingUtils.createQRCode(
                    content,
                    DensityUtil.dp2px(245f),
                    DensityUtil.dp2px(245f),
                    null,
                    filePath
                )
            }
        }

        return bitmap
    }

    private fun loadHomePage() {
        ApiClient.getInstance().getApiService()
            .getHomePage(AccountManager.getAccountId())
            .compose(RxSchedulers.ioToMain())
            .compose(bindToLifecycle())
            .subscribe(object : ApiObserver<HomePageModel>(activity) {
                // Stores the model before calling setupBanner, which reads it through
                // homePageModel, then notifies the listener.
                override fun onSuccess(data: HomePageModel) {
                    homePageModel = data

                    setupBanner()

                    if (listener != null) {
                        listener!!.onRefresh()
                    }
                }


            })
    }

    /**
     * Binds the view fields, then wires logout, configures the news list, starts loadHomePage and
     * finally sets the click handlers. The adapter is created before the load starts, so the
     * success callback can fill it.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        doctorTitle = view.findViewById(R.id.tv_doc_title)
        doctorName = view.findViewById(R.id.tv_doc_name)
        recyclerView = view.findViewById(R.id.recyclerView)

        btnFree = view.findViewById(R.id.btn_free)
        //简单咨询父节点
        parentTitle = view.findViewById(R.id.parent_title)
        //文字咨询
        textWenzhen = view.findViewById(R.id.text_wenzhen)
        //付费咨询
        btnPay = view.findViewById(R.id.btn_pay)
        btnConsultSetting = view.findViewById(R.id.btn_consult_setting)

        btnMyBusinessCard = view.findViewById(R.id.btn_my_business_card)
        btnPharmacy = view.findViewById(R.id.btn_pharmacy)
        tvChangeState = view.findViewById(R.id.tv_change_state)
        unreadMsgNumber = view.findViewById(R.id.unread_msg_number)
        ivHasPharmacyOrder = view.findViewById(R.id.iv_has_pharmacy_order)
        ivHasNewOrder = view.findViewById(R.id.iv_has_new_order)
        banner = view.findViewById(R.id.banner)


        view.findViewById<TextView>(R.id.login_out_tv)?.setOnClickListener{

            val dialog = AlertDialog.Builder(act)
                .setMessage("您确定要退出登录？")
                .setPositiveButton("确定") { dialog, which->
                    AccountManager.clearLoginInfo()
                    // Clears the stored login, the chat session and the caches. It then starts
                    // LoginActivity in a new cleared task, so Back cannot return to this screen.
                    EMClient.getInstance().logout(true)
                    CacheUtil.clearAll()
                    startActivity(Intent(act, LoginActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    act.finish()
                }
                .setNegativeButton("取消") { dialog, which->

                }
                .setCancelable(false).create()
            dialog.show()


        }


        // Hides the title when the font scale is above 1.2: a scale of 1.3 hides it, while 1.15
        // keeps it.
        if (resources.configuration.fontScale > 1.2) {
            doctorTitle?.setVisibility(View.GONE)
        }

        zsUserInfo = AccountManager.getZsUserInfo()
        myInfo = AccountManager.getDoctorInfo() ?: DoctorInfoDetailModel()
        doctorName?.setText(zsUserInfo.nurseName)
        doctorTitle?.setText(zsUserInfo.pharmacyName)
        recyclerView?.setLayoutManager(LinearLayoutManager(act))
        newsAdapter = FindNewsAdapter(R.layout.listview_news_item)
        // An item click opens the news detail base URL plus the item id, and passes the item
        // itself to WebViewActivity.
        newsAdapter.setOnItemClickListener { adapter, itemView, position ->
            val info = adapter.data[position] as HomePageModel.NewsInfoBean
            WebViewActivity.start(
                act,
                UrlConfig.getNewsDetailUrl() + info.id,
                "",
                info
            )
        }

        recyclerView?.setAdapter(newsAdapter)

        loadHomePage()

        setClickListeners()



    }

    fun setListener(listener: RefreshListener) {
        this.listener = listener
    }

    /**
     * Rebuilds the banner and the news list from homePageModel; it runs after each successful
     * load, so the loader and listeners are set again each time.
     */
    private fun setupBanner() {
        banner?.setImageLoader(BannerImageLoader())
        banner?.setOnBannerListener { position ->
            val advert = homePageModel!!.topAdvert[position] as HomePageModel.AdvertBean
            // Adverts with an empty link do nothing; the rest open in an external browser or in
            // the in-app web view, depending on config.
            if (!TextUtils.isEmpty(advert.linkAddress)) {
                if (AppConfig.openLinksInBrowser()) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(advert.linkAddress)
                    )
                    startActivity(intent)
                } else {
                    WebViewActivity.start(act, advert.linkAddress, "", null)
                }
            }
        }
        banner?.setImages(homePageModel!!.topAdvert)
        banner?.start()
        newsAdapter.setNewData(homePageModel!!.newsInfo)
    }

    /**
     * The work happens in the getter: each read posts a task to the UI thread. That task shows the
     * unread chat total, or hides the badge with INVISIBLE, keeping its space, when the total is 0
     * or less. refresh reads it only for this effect.
     */
    private val refreshUnreadCount: Unit
        get() {
            act.runOnUiThread(Runnable {
                val totalUnreadCount: Int = getUnreadMessageCount()
                if (totalUnreadCount > 0) {
                    unreadMsgNumber?.setText(totalUnreadCount.toString())
                    unreadMsgNumber?.setVisibility(View.VISIBLE)
                } else {
                    unreadMsgNumber?.setVisibility(View.INVISIBLE)
                }
            })
        }

    private fun getUnreadMessageCount(): Int {
        // Unread count as reported by the chat client's chat manager.
        return EMClient.getInstance().chatManager().getUnreadMessageCount()
    }

    /**
     * Runs on every return to the screen: it refreshes the unread badge, reloads the state and
     * re-reads both flags, so badges reflect flags the button handlers cleared.
     */
    override fun onResume() {
        super.onResume()
        Logger.info("HomePageFragment", "onResume")
        refresh()
        loadDoctorState()
        hasNewMedicalOnline = AccountManager.hasNewMedicalOnline()
        hasNewPharmacy = AccountManager.hasNewPharmacy()
        setNewOrderBadgeVisible(hasNewMedicalOnline)
        setPharmacyOrderBadgeVisible(hasNewPharmacy)
    }

    /**
     * Public entry point that lets hosts update the unread badge.
     */
    fun refresh() {
        refreshUnreadCount
    }



    /**
     * Hides with GONE, unlike the unread badge, so the layout closes the gap.
     */
    private fun setNewOrderBadgeVisible(visible: Boolean) {
        ivHasNewOrder?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Shows the badge without changing the stored flag or hasNewMedicalOnline; the next onResume
     * sets it again from AccountManager.
     */
    fun showNewOrderBadge() {
        ivHasNewOrder?.setVisibility(View.VISIBLE)
    }

    private fun setPharmacyOrderBadgeVisible(visible: Boolean) {
        ivHasPharmacyOrder?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Like showNewOrderBadge, it leaves hasNewPharmacy and the stored flag unchanged.
     */
    fun showPharmacyOrderBadge() {
        ivHasPharmacyOrder?.setVisibility(View.VISIBLE)
    }

    /**
     * Maps state to the label text. 7 and 8 get their own texts; any other value, including the
     * initial 0, gets the generic switch text.
     */
    private fun setState() {
        // 状态: 7:休息 8:接诊
        val text: String
        when(state) {
            7 -> text = "休息(切换)"
            8 -> text = "接诊(切换)"
            else -> text = "切换状态"
        }
        tvChangeState?.setText(text)
    }

    /**
     * Used as the popup anchor for update failures; it returns null before initViews binds it.
     */
    fun getStateTextView(): TextView?{
        return tvChangeState
    }

    /**
     * Builds a fresh dialog on each call. Each option dismisses it, sets state to 8 or 7 and calls
     * updateDoctorState.
     */
    private fun showChangeStateDialog() {
        stateDialog = AlertDialog.Builder(requireActivity()).create()
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_change_state, null)
        val tvReception = view.findViewById<TextView>(R.id.tv_reception)
        val tvRest = view.findViewById<TextView>(R.id.tv_rest)
        tvReception.setOnClickListener{
            stateDialog!!.dismiss()
            state = 8
            updateDoctorState()
        }
        tvRest.setOnClickListener{
            stateDialog!!.dismiss()
            state = 7
            updateDoctorState()
        }

        stateDialog!!.setView(view)
        stateDialog!!.show()
    }

    /**
     * The item index maps straight to selectedQrType: 0 for the first item, 1 for the second. The
     * choice stays in effect for later card openings.
     */
    private fun showQrTypeDialog() {
        val items = arrayOf<CharSequence>("APP码", "小程序码")
        val dialog = AlertDialog.Builder(requireContext())
            .setItems(items) { _, which ->
                selectedQrType = which
                showDoctorQrDialog()
            }.create()
        dialog.show()
    }

    /**
     * Fills the card from zsUserInfo and hides the hospital, division and id rows in every branch.
     * The QR image is a fixed drawable for the two app-specific configs; otherwise it is the
     * generated app code or the mini program image, chosen by selectedQrType.
     */
    private fun showDoctorQrDialog() {
        val inflater = LayoutInflater.from(act)
        @SuppressLint("InflateParams") val contentView = inflater.inflate(R.layout.dialog_rq_code, null)
        val civDocHead = contentView.findViewById<CircleImageView>(R.id.civ_doc_head)
        val tvDocName = contentView.findViewById<TextView>(R.id.tv_doc_name)
        val tvDocTitle = contentView.findViewById<TextView>(R.id.tv_doc_title)
        val tvDocId = contentView.findViewById<TextView>(R.id.tv_doc_id)
        val tvDocHospital = contentView.findViewById<TextView>(R.id.tv_doc_hospital)
        val tvDocDivision = contentView.findViewById<TextView>(R.id.tv_doc_division)
        val ivRqCode = contentView.findViewById<ImageView>(R.id.iv_rq_code)

        tvDocName.text = zsUserInfo.nurseName
        tvDocTitle.text = zsUserInfo.pharmacyName
        ImageLoader.load(activity, zsUserInfo.head, civDocHead)

        when {
            AppConfig.isBnApp() -> {
                tvDocHospital.visibility = View.GONE
                tvDocDivision.visibility = View.GONE
                tvDocId.visibility = View.GONE
                ivRqCode.setImageResource(R.drawable.bn_wx_code)
            }
            AppConfig.isYcFybjApp() -> {
                tvDocHospital.visibility = View.GONE
                tvDocDivision.visibility = View.GONE
                tvDocId.visibility = View.GONE
                ivRqCode.setImageResource(R.drawable.yc_fybj_wx_code)
            }
            else -> {
                tvDocHospital.visibility = View.GONE
                tvDocDivision.visibility = View.GONE
                tvDocId.visibility = View.GONE
                if (selectedQrType == 0) {
                    val bitmap = createQrBitmap()
                    // With no bitmap, the image view keeps whatever its layout defines.
                    if (bitmap != null) {
                        ivRqCode.setImageBitmap(bitmap)
                    }
                } else {
                    ivRqCode.setImageResource(R.drawable.cg_mini_program)
                }
            }
        }

        val dialog: Dialog = AlertDialog.Builder(act)
            .setView(contentView)
            .create()
        dialog.show()
    }

    override  fun getLayoutId(): Int {
        return R.layout.fragment_main_zs
    }
}
