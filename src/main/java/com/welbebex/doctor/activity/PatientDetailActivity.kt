/*
 * Shows one patient's profile and lets the doctor edit it, switch follow-up on or off, open the
 * health record, follow-up history, transfer or chat screens, and browse the patient's
 * prescriptions. The patient arrives as a Serializable extra, and patientInfo is lateinit, so
 * handleIntent has to run before initView reads it. initView fills the views, attaches the
 * listeners and requests the first recipe page, whose rows are added to prescriptionAdapter.
 * Opening the chat first looks up the group locally and may fetch it from the server on a worker
 * thread before the chat screen is launched.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.follow.FollowChatListActivity
import com.welbebex.doctor.adapter.PrescriptionAdapter
import com.welbebex.doctor.bean.ChatParameter
import com.welbebex.doctor.model.PatientListModel
import com.welbebex.doctor.model.RecipeListModel
import com.welbebex.doctor.recipe.RecipeDetailActivity
import com.welbebex.doctor.session.activity.ChatActivity
import event.MessageEvent
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import org.greenrobot.eventbus.EventBus
import util.DateUtils
import util.ImageLoader
import util.Logger
import util.ToastUtil
import dialog.LoadingDialog

class PatientDetailActivity : BaseActivity() {

    /**
     * Starts empty and is given to prescriptionAdapter as its initial data.
     */
    private val recipeList: java.util.ArrayList<RecipeListModel.Recipe> = java.util.ArrayList()
    private lateinit var prescriptionAdapter: PrescriptionAdapter
    /**
     * Page number sent as the "current" parameter of the recipe query.
     */
    private var currentPage: Int = 1
    private lateinit var patientInfo: PatientListModel.MyPatient

    companion object {
        @JvmStatic
        fun start(act: Activity, info: PatientListModel.MyPatient) {
            val intent = Intent(act, PatientDetailActivity::class.java)
            intent.putExtra("patientInfo", info)
            act.startActivity(intent)
        }
    }

    private lateinit var loadingDialog: LoadingDialog
    override fun getLayoutId(): Int {
        return R.layout.activity_patient_detail
    }

    override fun handleIntent(intent: Intent) {
        // The cast has no null check, so starting this screen without a MyPatient under
        // "patientInfo" throws here.
        patientInfo = getIntent().getSerializableExtra("patientInfo") as PatientListModel.MyPatient
        Logger.log("PatientDetailActivity", patientInfo.usrPersonalFileName as Any?)
        Logger.log("PatientDetailActivity", patientInfo.usrPersonalFileId as Any?)
    }


    override fun initView(savedInstanceState: Bundle?) {
        loadingDialog = LoadingDialog(this@PatientDetailActivity)
        setTitleWithAction("患者详情","修改资料"){
            EditPatientInfoActivity.start(act,patientInfo,75)
        }

        prescriptionAdapter= PrescriptionAdapter(R.layout.listitem_my_suggest,recipeList,0)
        prescriptionAdapter.setOnItemClickListener { adapter, _, position ->
            RecipeDetailActivity.start(act,(adapter.getItem(position) as RecipeListModel.Recipe).recipeId)
        }
        val rvRecipeList = findViewById<RecyclerView>(R.id.vRecipeList)
        rvRecipeList.addItemDecoration(DividerItemDecoration(act,DividerItemDecoration.VERTICAL))
        rvRecipeList.setAdapter(this.prescriptionAdapter)
        ImageLoader.load(this, patientInfo.head, findViewById<ImageView>(R.id.civ_user_head))
        findViewById<TextView>(R.id.vPatientAge).setText(patientInfo.personalAge)
        findViewById<TextView>(R.id.tv_disease).setText(patientInfo.nickname?:"未确诊疾病")
        // This is set before setClickListeners attaches the change listener, so showing the saved
        // state does not send an updateFollowUp request.
        findViewById<ToggleButton>(R.id.toggleButton_sf).isChecked=patientInfo.isFlup==1
        // Only a null remark gets the placeholder; an empty remark still shows the prefix with
        // nothing after it.
        findViewById<TextView>(R.id.vRemark).setText(if (patientInfo.remark==null) "备注:您还没有对患者填写备注" else "备注:${patientInfo.remark}")
        findViewById<TextView>(R.id.tv_group).setText(patientInfo.name);
        findViewById<TextView>(R.id.vPatientGender).setText(patientInfo.personalSex)
        findViewById<TextView>(R.id.vPatientName).setText(patientInfo.usrPersonalFileName)
        this.setClickListeners()
        this.loadRecipes()
    }


    private fun setClickListeners() {
        // Each user toggle sends 1 when checked and 0 when unchecked for this patient's
        // friendUsrUserId; the toast appears only in onSuccess.
        findViewById<ToggleButton>(R.id.toggleButton_sf).setOnCheckedChangeListener { _, isChecked ->
            ApiClient.getInstance().getApi().updateFollowUp(AccountManager.getUserId(), patientInfo.friendUsrUserId, if(isChecked) 1 else 0)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(object : ApiObserver<Any?>(this@PatientDetailActivity) {
                        override fun onSuccess(t: Any?) {
                            if (isChecked) {
                                ToastUtil.showText("开启成功")
                            } else {
                                ToastUtil.showText("已关闭")
                            }
                        }
                    })
        }
        findViewById<TextView>(R.id.patient_health_record).setOnClickListener {
            UserHealthRecordActivity.start(act,patientInfo.usrPersonalFileId,patientInfo.friendUsrUserId)
        }
        findViewById<TextView>(R.id.vPatientConsult).setOnClickListener {
            if (TextUtils.isEmpty(patientInfo.chatId)) {
            } else {
                // Reached only when chatId is non-empty, because openChat looks the group up by
                // that id.
                openChat()
            }
        }
        findViewById<TextView>(R.id.vFollowChart).setOnClickListener {/*随访聊天记录*/
            FollowChatListActivity.start(act,patientInfo.usrPersonalFileId,patientInfo.usrPersonalFileName)
        }
        findViewById<TextView>(R.id.tv_transfer_treatment).setOnClickListener {//转诊
            PatientTransferTreatmentActivity.starter.start(this,patientInfo.id)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result is ignored; an OK result, whatever the request code, posts
        // MessageEvent(2) and closes this screen.
        if (resultCode != Activity.RESULT_OK) return
        EventBus.getDefault().post(MessageEvent(2))
        finish()
    }

    private fun openChat() {
        val groupManager = EMClient.getInstance().groupManager()
        val group = groupManager.getGroup(patientInfo.chatId)
        // A missing local group, or one with exactly two members, goes through the server fetch;
        // any other count, such as 3, opens the chat at once.
        if (group == null) {
            // 如果本地没有，直接去服务器获取
            fetchGroupWithLoading()
        } else {
            // 本地有群，检查成员数
            if (group.getMemberCount() == 2) {
                // 成员数为2，去服务器拉群
                fetchGroupWithLoading()
            } else {
                // 否则直接进入会话
                startChatActivity()
            }
        }
    }

    private fun fetchGroupWithLoading() {
        loadingDialog.show()
        // getGroupFromServer is a blocking network call, so it runs on a plain thread; any
        // exception becomes null and is reported by the toast below.
        Thread {
            val serverGroup = try {
                EMClient.getInstance().groupManager().getGroupFromServer(patientInfo.chatId)
            } catch (e: Exception) {
                null
            }
            // Switches back to the UI thread because the dialog and toast touch views; the fetched
            // group is not passed on, and startChatActivity uses patientInfo.chatId.
            runOnUiThread {
                loadingDialog.dismiss()
                if (serverGroup != null) {
                    startChatActivity()
                } else {
                    ToastUtil.showTextRes(R.string.follow_info_load_fail)
                }
            }
        }.start()
    }

    private fun startChatActivity() {
        var name : String
        val profilePhotosString = patientInfo.head
        // An empty or null nickname falls back to the mobile number formatted by
        // DateUtils.formatPhone.
        name = if(TextUtils.isEmpty(patientInfo.usrNickName)){
            DateUtils.formatPhone(patientInfo.usrmobile)
        }else{
            patientInfo.usrNickName
        }
        // The last argument joins the patient and doctor ids, e.g. friend id "p12" and user id
        // "d3" give "p12_d3".
        val parameter = ChatParameter(profilePhotosString, name
                , patientInfo.friendUsrUserId, "患者随访", "${patientInfo.friendUsrUserId}_${AccountManager.getUserId()}" )
        ChatActivity.start(this, true, false, parameter,patientInfo.chatId)

    }

    /**
     * Queries state 1 recipes for this doctor's medDocInfoId and this patient's personal file, one
     * page per call.
     */
    private fun loadRecipes() {
        ApiClient.getInstance().getApi().getRecipeList(mapOf(
                Pair("medDocInfoId", AccountManager.getMedDocInfoId()),
                Pair("state", 1),
                Pair("current", currentPage),
                Pair("usrPersonalId", patientInfo.usrPersonalFileId)
        ))
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(object : ApiObserver<RecipeListModel>(this@PatientDetailActivity) {

                    override fun onSuccess(t: RecipeListModel) {
                        // A null list counts as 0 rows; fewer than 10 ends paging (7 gives
                        // loadMoreEnd), and 10 or more leaves load-more open (10 gives
                        // loadMoreComplete).
                        var recipeSize = t.list?.size ?: 0
                        if (recipeSize > 0) {
                            prescriptionAdapter.addData(t.list)
                        }
                        if (recipeSize < 10) prescriptionAdapter.loadMoreEnd()
                        else prescriptionAdapter.loadMoreComplete()
                    }

                })
    }
}
