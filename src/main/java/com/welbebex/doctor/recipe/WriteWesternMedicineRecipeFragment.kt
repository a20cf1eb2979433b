/*
 * A doctor writes a Western-medicine prescription for one order on this screen, and the assembled
 * parameters go to a RecipeSubmitListener. initViews reads the arguments that newInstance packed,
 * binds the views, and shows either a fetched chief complaint or the patient's symptom text. It
 * then prefills from an existing recipe and wires the click handlers. Diagnosis, advice-template,
 * drug-detail and drug-search screens report back through onActivityResult under request codes 2,
 * 3, 1 and 4. Those results update diagnoseList, drugList and the advice field, which
 * validateInput and buildRecipeParams later read. The chronic-condition list travels as a view
 * tag: loadDiseaseList stores it on the layout, the popup reads it, and the chosen item is stored
 * on selectTextView for submission.
 */
package com.welbebex.doctor.recipe

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.AddDiseaseActivity
import com.welbebex.doctor.activity.DoctorAdviceTemplateListActivity
import com.welbebex.doctor.activity.DrugDetailActivity
import com.welbebex.doctor.activity.SearchDrugActivity
import com.welbebex.doctor.adapter.AdapterChronicIdiopathy
import com.welbebex.doctor.bean.ChronicIdIopathy
import com.welbebex.doctor.fragment.BaseFragment
import com.welbebex.doctor.model.CaseModel
import com.welbebex.doctor.model.DrugModel
import com.welbebex.doctor.model.NameIdModel
import com.welbebex.doctor.model.SuggestDetailModel
import com.welbebex.doctor.view.ListSlideView
import adapter.DrugSuggestAdapter
import account.AccountManager
import account.AgreementHelper
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import callback.RecipeSubmitListener
import util.AppConfig
import util.DateUtils
import util.Logger
import util.ToastUtil
import util.ViewUtil

/**
 * 诊断开方
 */
class WriteWesternMedicineRecipeFragment : BaseFragment(), DrugSuggestAdapter.DeleteListener {
    private var tvPatient: TextView? = null
    var tvDiseaseIntro: TextView? = null
        private set
    private var titleTv: TextView? = null
    private var tvRight: TextView? = null
    private var drugListView: ListSlideView? = null
    private var backButton: ImageView? = null
    private var tvDiagnose: TextView? = null
    private var doctorsAdviceEdit: EditText? = null
    var chronicIdiopathyLayout: ConstraintLayout? = null
        private set
    private var tvSelectTemplate: TextView? = null
    private var addButton: Button? = null
    var selectTextView: TextView? = null
        private set
    /**
     * Stays null until the diagnosis screen returns or a prefilled recipe supplies one;
     * validateInput refuses to send while it is null or empty.
     */
    private var diagnoseList: ArrayList<NameIdModel>? = null
    /**
     * This same list instance backs drugAdapter, so every change is made in place and followed by
     * notifyDataSetChanged.
     */
    private val drugList: ArrayList<DrugModel.Drug> = ArrayList()
    private lateinit var drugAdapter: DrugSuggestAdapter
    /**
     * Parsed with toInt when drug search opens, so it must hold a numeric string.
     */
    private var pharmacyId: String? = null
    private var orderId: String? = null
    private var listener: RecipeSubmitListener? = null
    private var patientInfo: String? = null
    private var symptomsDescribed: String? = null
    /**
     * Set only when the "recipe" argument is a SuggestDetailModel; it then prefills diagnoses,
     * advice and drugs.
     */
    private var suggestDetailModel: SuggestDetailModel? = null
    /**
     * Read only in medical-record mode, where true means the case record is fetched for orderId.
     */
    private var stateCode: Boolean? = null

    /**
     * 获取慢病列表
     */
    private fun loadDiseaseList() {
        // bindToLifecycle ties the request to the fragment's lifecycle, so a late response is not
        // delivered after the view is gone.
        val caseModelObservable = ApiClient.instance.apiService.getChronicIdiopathyList(
            arguments?.getString("personalFileId")
        )
            .compose(RxSchedulers.applySchedulers())
            .compose(bindToLifecycle())
        caseModelObservable.subscribe(object : ApiObserver<Any?>(activity) {
            override fun onNext(listData: Any?) {
                // The response arrives untyped and is cast unchecked to the chronic-condition
                // list.
                var listData: List<ChronicIdIopathy>? = listData as List<ChronicIdIopathy>?
                handleDiseaseList(listData)
            }

            protected fun handleDiseaseList(opspDiseList: List<ChronicIdIopathy?>?) {
                // The list is kept as the layout's tag even when empty; showChronicIdiopathyPopup
                // later reads it from there.
                chronicIdiopathyLayout?.tag = opspDiseList
                if (opspDiseList == null || opspDiseList.isEmpty()) {
                    // With no conditions the row is hidden, so the popup cannot be opened on an
                    // empty list.
                    chronicIdiopathyLayout?.visibility = View.GONE
                } else {
                    chronicIdiopathyLayout?.let { ViewUtil.show(it) }
                }
            }
        })
    }

    private fun setListeners() {
        backButton?.setOnClickListener { v: View? -> requireActivity().onBackPressed() }
        // 添加慢特病下拉框
        chronicIdiopathyLayout?.setOnClickListener { view: View -> showChronicIdiopathyPopup(view) }
        // 点击药品详情
        drugListView?.setOnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
            val drug = parent.getItemAtPosition(position) as DrugModel.Drug
            // Request code 1; onActivityResult swaps the edited drug back into drugList by drugId.
            DrugDetailActivity.start(act, drug, 1)
        }
        // 选择诊断
        tvDiagnose?.setOnClickListener {
            // Request code 2; the current diagnoseList is handed over, and the result replaces it
            // in onActivityResult.
            AddDiseaseActivity.launchWithFileId(
                act,
                2,
                diagnoseList,
                arguments?.getString("personalFileId"),
                0
            )
        }
        // 选择常用医嘱
        tvSelectTemplate?.setOnClickListener { v: View ->
            val intent = Intent(act, DoctorAdviceTemplateListActivity::class.java)
            // Request code 3; the returned advice text is merged into the advice field.
            startActivityForResult(intent, 3)
        }
        // 添加药品
        addButton?.setOnClickListener { v: View ->
            SearchDrugActivity.start(
                act,
                pharmacyId!!.toInt(),
                4,
                drugList,
                orderId,
                0
            )
        }
        // 发送按钮
        tvRight?.setOnClickListener { v: View ->
            if (validateInput()) {
                // Submission happens only after validation passes. If no listener was set, nothing
                // is submitted, but the drugs are still saved through AgreementHelper.
                listener?.submit(buildRecipeParams())
                AgreementHelper.saveDrugs(drugList)
            }
        }
    }

    /**
     * 组装发送处方参数
     */
    private fun buildRecipeParams(): Map<String, Any> {
        // LinkedHashMap keeps the keys in the order they are inserted below.
        val params: MutableMap<String, Any> = LinkedHashMap()
        // newInstance always stores a non-null orderId, so this read depends on the fragment being
        // created through it.
        params["orderId"] = orderId!!
        params["medDocInfoId"] = AccountManager.getDocInfoId()
        // recipeType is derived from orderId by DateUtils rather than chosen on this screen.
        params["recipeType"] = DateUtils.getRecipeType(orderId)
        params["medOfficinaInfoId"] = pharmacyId!!
        params["entrustDoc"] = doctorsAdviceEdit?.text.toString()
        params["normalRecipeDrugList"] = drugList
        // diseaseIds dereferences diagnoseList, so this relies on validateInput having run first.
        params["diseDiseaseList"] = diseaseIds
        // usrMtb is sent only after a chronic condition was picked in the popup; the tag holds the
        // whole ChronicIdIopathy item.
        selectTextView?.tag?.let {
            params["usrMtb"] = it
        }
        return params
    }

    /**
     * 校验方单数据
     */
    private fun validateInput(): Boolean {
        // Checks run in order: advice, then drugs, then diagnosis. Only the first failure is shown
        // as a toast.
        if (TextUtils.isEmpty(doctorsAdviceEdit?.text.toString())) {
            ToastUtil.show("请填写医嘱")
            return false
        } else if (drugList.size == 0) {
            ToastUtil.show("请添加药品")
            return false
        } else if (diagnoseList.isNullOrEmpty()) {
            ToastUtil.show("请添加诊断")
            return false
        }
        return true
    }

    /**
     * 显示慢特病下拉框
     */
    private fun showChronicIdiopathyPopup(view: View) {
        // The tag is null until loadDiseaseList's response arrives, so an earlier tap does
        // nothing.
        val tag = view.tag ?: return

        val popuView = layoutInflater.inflate(R.layout.popuwindow_chronic_idiopathy, null)
        val recyclerView = popuView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        val adapter = AdapterChronicIdiopathy(
            android.R.layout.simple_list_item_1,
            tag as List<ChronicIdIopathy?>?
        )
        recyclerView.adapter = adapter
        // The popup measures 20 by 24 units of the adaptive 12dp dimension; for example, a 36px
        // unit gives 720 by 864 pixels.
        val dp = resources.getDimensionPixelSize(R.dimen.adaptive_12dp)
        val popupWindow = PopupWindow(popuView, dp * 20, dp * 24)
        (recyclerView.adapter as AdapterChronicIdiopathy?)!!.setOnItemClickListener(object :
            BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item =
                    (recyclerView.adapter as AdapterChronicIdiopathy?)!!.getItem(position) as ChronicIdIopathy?
                selectTextView?.text = item?.opspDiseName
                // The selected item is stored on the tag so buildRecipeParams can send it as
                // usrMtb; the text only shows its name.
                selectTextView?.tag = item
                popupWindow.dismiss()
            }
        })
        // Focusable and outside-touchable, together with a background drawable, let a touch
        // outside the popup dismiss it.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // The popup drops down under the textSelect view inside the tapped row, not under the row
        // itself.
        popupWindow.showAsDropDown(view.findViewById(R.id.textSelect))
    }

    /**
     * 返回一个疾病id的集合
     */
    private val diseaseIds: List<String?>
        private get() {
            // The list is presized to diagnoseList and keeps its order; two diagnoses yield their
            // two ids in the same sequence.
            val ids: MutableList<String?> = ArrayList(
                diagnoseList!!.size
            )
            for (diagnose in diagnoseList!!) {
                ids.add(diagnose.id)
            }
            return ids
        }

    fun setListener(listener: RecipeSubmitListener) {
        this.listener = listener
    }

    /**
     * The adapter's delete action calls this. After the row is removed, the slide menu is closed
     * so the next row does not appear swiped open.
     */
    override fun removeDrug(position: Int) {
        drugList.removeAt(position)
        drugAdapter.notifyDataSetChanged()
        drugListView?.closeMenu()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_write_western_recipe
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        tvPatient = view?.findViewById(R.id.tv_patient)
        tvDiseaseIntro = view?.findViewById(R.id.tv_disease_intro)
        titleTv = view?.findViewById(R.id.title_tv)
        tvRight = view?.findViewById(R.id.tv_right)
        drugListView = view?.findViewById(R.id.lv_drug)
        backButton = view?.findViewById(R.id.back)
        tvDiagnose = view?.findViewById(R.id.tv_diagnose)
        doctorsAdviceEdit = view?.findViewById(R.id.et_doctors_advice)
        chronicIdiopathyLayout = view?.findViewById(R.id.constraintChronicIdiopathy)
        tvSelectTemplate = view?.findViewById(R.id.tv_select_template)
        addButton = view?.findViewById(R.id.btn_add)
        selectTextView = view?.findViewById(R.id.textSelect) // popupwindow
        // requireArguments throws when no arguments were set, which newInstance always avoids.
        patientInfo = requireArguments().getString("patientInfo")
        symptomsDescribed =
            requireArguments().getString("symptomsDescribed")
        pharmacyId = requireArguments().getString("pharmacyId")
        orderId = requireArguments().getString("orderId")
        val recipe = requireArguments().getSerializable("recipe")
        // A missing or differently typed "recipe" argument leaves the screen unprefilled.
        suggestDetailModel = if (recipe is SuggestDetailModel) recipe else null
        // A missing flag reads as false.
        stateCode = requireArguments().getBoolean("state_code")
        if (patientInfo != null) {
            tvPatient?.text = patientInfo
        }
        // Medical-record mode shows the fetched chief complaint, or a placeholder when the flag is
        // false or no record comes back. Otherwise the patient's own symptom text is shown, or a
        // different placeholder.
        if (AppConfig.isMedicalRecordMode()) {
            if (stateCode!!) { // 获取 CaseModel
                val caseModelObservable = ApiClient.instance.apiService.getCaseModel(
                    orderId
                )
                    .compose(RxSchedulers.applySchedulers())
                    .compose(bindToLifecycle())
                caseModelObservable.subscribe(object : ApiObserver<Any?>(activity) {
                    override fun onNext(listData: Any?) {
                        var listData: CaseModel? = listData as CaseModel?
                        handleCaseModel(listData)
                    }

                    protected fun handleCaseModel(caseModel: CaseModel?) {
                        if (null != caseModel) {
                            tvDiseaseIntro?.text = caseModel.chiefComplaint
                        } else {
                            tvDiseaseIntro?.text = "暂无病历信息"
                        }
                    }
                })
            } else {
                tvDiseaseIntro?.text = "暂无病历信息"
            }
        } else {
            if (!(symptomsDescribed).isNullOrEmpty()) {
                tvDiseaseIntro?.text = symptomsDescribed
            } else {
                tvDiseaseIntro?.text = "患者未填写症状描述"
            }
        }
        // The chronic-condition list is fetched only in these five configurations. Elsewhere the
        // layout tag stays null and this code leaves the row's visibility unchanged.
        if (AppConfig.isEndocrine()) {
            loadDiseaseList()
        } else if (AppConfig.isAndrology()) {
            loadDiseaseList()
        } else if (AppConfig.isAndrologyClinic()) {
            loadDiseaseList()
        } else if (AppConfig.isAndrologyHospital()) {
            loadDiseaseList()
        } else if (AppConfig.isMenopause()) {
            loadDiseaseList()
        }
        // 设置标题和Label
        titleTv?.text = "诊断开方"
        tvRight?.text = "发送"
        // 设置药品列表
        drugAdapter = DrugSuggestAdapter(
            requireContext(),
            drugList,
            R.layout.listitem_doctor_suggest,
            true
        )
        // The fragment receives delete callbacks through removeDrug.
        drugAdapter.setDeleteListener(this)
        drugListView?.setAdapter(drugAdapter)
        // Listeners are attached after the adapter exists, because removeDrug and the result
        // handlers touch drugAdapter.
        setListeners()
        // Prefill replaces diagnoseList with the model's list and appends the model's drugs to
        // drugList.
        if (suggestDetailModel != null) {
            val model = suggestDetailModel!!
            // 诊断
            diagnoseList = model.diseaInfo
            tvDiagnose?.text = model.diseaInfo.joinToString { it.name }
            // 医嘱
            doctorsAdviceEdit?.setText(model.entrustDoc)
            // 药品
            drugList.addAll(model.doctorNormalRecipeDrug)
            drugAdapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed screens change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        Logger.debug("dev", "onActivityResult ")
        when (requestCode) {
            // Every entry sharing the returned drugId is replaced with the returned drug; without
            // a match the list stays as it was.
            1 -> {
                // 药品详情
                val drugId = (intent!!.getSerializableExtra("select_drugs") as DrugModel.Drug).drugId
                var i = 0
                val len = drugList.size
                while (i < len) {
                    if (drugList[i].drugId == drugId) {
                        drugList[i] =
                            intent.getSerializableExtra("select_drugs") as DrugModel.Drug
                    }
                    i++
                }
                drugAdapter.notifyDataSetChanged()
            }
            // The returned list replaces the previous diagnoses entirely, and the text shows their
            // names joined with commas.
            2 -> {
                // 添加诊断
                diagnoseList =
                    intent?.getSerializableExtra("diseaseList") as ArrayList<NameIdModel>
                if (diagnoseList != null) {
                    tvDiagnose?.text = diagnoseList!!.joinToString { it.name }
                }
            }
            // New advice fills an empty field or is appended after a semicolon; existing "A" plus
            // "B" becomes "A;B". The cursor then moves to the end.
            3 -> {
                // 使用常用医嘱
                val advice = intent?.getStringExtra("advice")
                if (doctorsAdviceEdit?.text.toString().isEmpty()) {
                    doctorsAdviceEdit?.setText(advice)
                } else {
                    doctorsAdviceEdit?.append(";")
                    doctorsAdviceEdit?.append(advice)
                }
                doctorsAdviceEdit?.setSelection(doctorsAdviceEdit?.text?.length ?: 0)
            }
            // The selection replaces drugList's contents rather than adding to them.
            4 -> {
                // 选择的药品列表
                val drugs =
                    intent!!.getSerializableExtra("selected_drugs") as ArrayList<DrugModel.Drug>
                drugList.clear()
                drugList.addAll(drugs)
                drugAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * The recipe and symptom text are stored only when non-null, so initViews reads null for
         * them when they are absent.
         */
        fun newInstance(
            patientInfo: String,
            symptomsDescribed: String?,
            pharmacyId: String,
            orderId: String,
            recipe: SuggestDetailModel?,
            stateCode: Boolean
        ): WriteWesternMedicineRecipeFragment {
            val args = Bundle().apply {
                putString("patientInfo", patientInfo)
                putString("orderId", orderId)
                putString("pharmacyId", pharmacyId)
                if (recipe != null) {
                    putSerializable("recipe", recipe)
                }
                if (symptomsDescribed != null) {
                    putString("symptomsDescribed", symptomsDescribed)
                }
                putBoolean("state_code", stateCode)
            }
            return WriteWesternMedicineRecipeFragment().apply { arguments = args }
        }
    }
}
