/*
 * Lets a doctor write an inspection request for a chat patient and send it to the server.
 * setupActivity creates an empty model, wires the diagnosis field and issue button, then reads the
 * ChatParameter from the launching intent and creates the item list. Tapping the diagnosis opens
 * AddDiseaseActivity with request 3, and the issue button opens InspectIssueActivity with request
 * 6. onActivityResult stores what those screens return in diseases and inspectList. The title-bar
 * send action turns them into an InspectAddModel, posts it as JSON through addInspection, and
 * finishes with RESULT_OK when the call succeeds.
 */
package com.welbebex.doctor.recipe

import adapter.InspectAddAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.gson.Gson
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.AddDiseaseActivity
import com.welbebex.doctor.activity.BaseActivity
import com.welbebex.doctor.bean.ChatParameter
import com.welbebex.doctor.bean.Indent
import com.welbebex.doctor.model.InspectAddModel
import com.welbebex.doctor.model.InspectDise2
import com.welbebex.doctor.model.InspectListModel
import com.welbebex.doctor.model.NameIdModel
import com.welbebex.doctor.view.ListSlideView
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.AppConfig
import util.ToastUtil

class InspectionRecipeActivity : BaseActivity() {

    private lateinit var chatParameter: ChatParameter
    /**
     * Stays null until init runs; items returned for request 6 are added through ?. and are
     * dropped while it is null.
     */
    private var inspectList: ArrayList<InspectListModel>? = null
    /**
     * Replaced each time request 6 returns, so the next InspectIssueActivity launch receives the
     * most recently returned item.
     */
    private lateinit var model: InspectListModel
    /**
     * Stays null until the first diagnosis pick returns, and submitRecipe sends nothing while it
     * is null.
     */
    private var diseases: ArrayList<NameIdModel>? = null

    companion object {}

    override fun getLayoutResId() = R.layout.activity_write_inspection_recipe

    override fun setupActivity(savedInstanceState: Bundle?) {
        initTitleBar(getString(R.string.write_suggest), getString(R.string.send)) { submitRecipe() }
        // Must be set before bindViews, because the issue button's click handler passes this model
        // on.
        model = InspectListModel()
        bindViews()
        init()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                3 -> {
                    // Request 3 matches the code given to AddDiseaseActivity.launch. The returned
                    // list replaces the previous selection, and the names are joined with the
                    // default ", " separator, so picks A and B show as "A, B".
                    diseases = data.getSerializableExtra("diseaseList") as ArrayList<NameIdModel>
                    diseases?.let {
                        val part: TextView = findViewById(R.id.tv_diagnose)
                        part.text = it.joinToString { it.name }
                    }
                }
                6 -> {
                    // Request 6 matches the code given to InspectIssueActivity.start. Each
                    // returned item is appended, then a new adapter is built over the whole list
                    // and its listener is attached again.
                    model = data.getSerializableExtra("model") as InspectListModel
                    inspectList?.add(model)
                    val lv_inspectList = findViewById<ListSlideView>(R.id.lv_inspectList)
                    lv_inspectList.adapter = InspectAddAdapter(this, inspectList, R.layout.listitem_doctor_inspection);
                    (lv_inspectList.adapter as InspectAddAdapter).setOnItemActionListener { position ->
                        closeSlideItem(lv_inspectList, position)
                    }
                }
            }
        }
    }

    /**
     * Closes whichever slide menu is open; the position argument is not used.
     */
    private fun closeSlideItem(listView: ListSlideView, position: Int) {
        listView.closeMenu()
    }

    private fun bindViews() {
        val part: TextView = findViewById(R.id.tv_diagnose)

        //发布检验
        findViewById<Button>(R.id.btn_issue).setOnClickListener {
            // The diagnosis text acts as a gate: an inspection can be issued only after a
            // diagnosis has been chosen and shown.
            if (part.text != null && part.text != "") {
                InspectIssueActivity.start(
                    mActivity,
                    model,
                    part.text.toString(),
                    6
                )
            } else {
                ToastUtil.show("请先选择诊断方案")
            }
        }

        part.setOnClickListener {
            // Passes the current diseases so the picker receives the earlier selection, and
            // request 3 routes the result to onActivityResult.
            AddDiseaseActivity.launch(
                this,
                3,
                diseases,
                4
            )
        }
    }

    private fun init() {
        chatParameter = intent.getSerializableExtra("parameter") as ChatParameter
        findViewById<TextView>(R.id.tv_patient).text = chatParameter.user_nickname

        // In indent mode, the symptom text comes from the Indent order's problem and the counter
        // is hidden. Otherwise the symptom text is user_head and the counter is shown.
        if (AppConfig.isIndentMode()) {
            intent.getSerializableExtra(Indent::class.java.name)?.let {
                findViewById<TextView>(R.id.tv_symptom_description).text =
                    (it as Indent).orderInfo.problem
            }
            findViewById<TextView>(R.id.textNumber).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_symptom_description).text = chatParameter.user_head
            findViewById<TextView>(R.id.textNumber).visibility = View.VISIBLE
        }
        // Created after bindViews, so no result can reach the list before it exists.
        inspectList = ArrayList()
    }

    private fun submitRecipe() {
        val inspectAddModel = InspectAddModel()
        // Only the first chosen diagnosis supplies zddm and zdmc; any others are not sent.
        diseases?.let {
            inspectAddModel.hspId = 1651
            inspectAddModel.orderId = chatParameter.orderid
            inspectAddModel.zddm = it[0].id
            inspectAddModel.zdmc = it[0].name
            inspectAddModel.messageType = getString(R.string.inspection)
            inspectAddModel.orderid = chatParameter.orderid
            inspectAddModel.userHead = chatParameter.user_head
            inspectAddModel.userId = chatParameter.user_id
            inspectAddModel.userNickname = chatParameter.user_nickname
            inspectAddModel.doctorHead = chatParameter.doctor_head
            inspectAddModel.doctorId = chatParameter.doctor_id
            inspectAddModel.doctorNickname = chatParameter.doctor_nickname
            val inspectDise2s = ArrayList<InspectDise2>()
            // Each item is reduced to its id and its ksdm/ksmc, which are sent as zxksdm/zxksmc.
            inspectList?.forEach { inspectListModel ->
                val inspectDise2 = InspectDise2()
                inspectDise2.id = inspectListModel.id
                inspectDise2.zxksdm = inspectListModel.ksdm
                inspectDise2.zxksmc = inspectListModel.ksmc
                inspectDise2s.add(inspectDise2)
            }
            inspectAddModel.itemList = inspectDise2s
            val json = Gson().toJson(inspectAddModel)
            ApiClient.getInstance().getService().addInspection(json)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(object : ApiObserver<Any>(this) {
                    override fun onSuccess(result: Any?) {
                        ToastUtil.show("添加成功")
                        // Returns the launching intent unchanged, with RESULT_OK.
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    // On error the activity stays open, so the doctor can send again.
                    override fun onError(msg: String) {
                        ToastUtil.show(msg)
                    }
                })
        }
    }
}
