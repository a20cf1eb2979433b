/*
 * Hosts the form where a doctor writes a herbal prescription for an order. It reads the order,
 * pharmacy, patient and an optional prefilled recipe from its arguments, binds the views in
 * initViews, and collects diagnoses, advice, drugs and usage from child screens. Those screens
 * return their results through onActivityResult, keyed by request codes 1 to 8. Drug choices live
 * in drugList and the adapter, and usage lives in five string fields; each change to drugs or
 * usage flows through updateDrugFeeText and calculateDrugPrice to refresh the drug subtotal,
 * default consultation fee and total. The send button runs validateForm and only then passes
 * buildSubmitParams to the SubmitListener, so the host must call setListener first.
 */
package com.welbebex.doctor.recipe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.AddDiseaseActivity
import com.welbebex.doctor.activity.BigImagePagerActivity
import com.welbebex.doctor.activity.DoctorAdviceTemplateListActivity
import com.welbebex.doctor.activity.SearchTCMDrugActivity
import com.welbebex.doctor.adapter.TcmDrugUsageAdapter
import com.welbebex.doctor.dialog.TcmDrugUsageDialog
import com.welbebex.doctor.fragment.BaseFragment
import com.welbebex.doctor.model.CaseModel
import com.welbebex.doctor.model.DrugModel
import com.welbebex.doctor.model.NameIdModel
import com.welbebex.doctor.model.SuggestDetailModel
import com.welbebex.doctor.model.TcmRecipePool
import account.AccountManager
import event.TcmImageData
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import callback.SubmitListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.AppConfig
import util.DateUtils
import util.Logger
import util.ToastUtil
import util.ViewUtil
import java.math.BigDecimal

class WriteTcmRecipeFragment : BaseFragment() {

    companion object {
        /**
         * Packs the inputs into the arguments that initViews reads back. The recipe, symptoms and
         * AI suggestion are stored only when present, so initViews gets null for them otherwise.
         * state_code is always written.
         */
        fun create(
            patientInfo: String,
            symptoms: String?,
            pharmacyId: String,
            orderId: String,
            recipe: SuggestDetailModel?,
            auditSign: Boolean,
            aiSuggestion: String?,
            fromSuggestion: Boolean
        ): WriteTcmRecipeFragment {
            val fragment = WriteTcmRecipeFragment()
            val args = bundleOf(
                "patientInfo" to patientInfo,
                "pharmacyId" to pharmacyId,
                "orderId" to orderId,
                "isAudit" to auditSign
            )
            if (recipe != null) args.putSerializable("recipe", recipe)
            if (symptoms != null) args.putString("symptomsDescribed", symptoms)
            args.putBoolean("state_code", fromSuggestion)
            if (!aiSuggestion.isNullOrEmpty()) args.putString("tcmAnswer", aiSuggestion)
            fragment.arguments = args
            return fragment
        }
    }

    private var answerLayout: LinearLayout? = null
    private var answerEdit: EditText? = null
    private var zcnBrandTypeName: TextView? = null
    private var selectTitleTv: TextView? = null
    private var operateTv: TextView? = null
    private var amountTv: TextView? = null
    private var consultFeeLayout: LinearLayout? = null
    private var consultFeeEdit: EditText? = null
    /**
     * Made visible only when loadCaseImages finds images for the prefilled recipe. Other classes
     * can read it, but only this fragment assigns it.
     */
    var checkImageTv: TextView? = null
        private set
    var chineseJhsImageTv: TextView? = null
        private set
    private var doctorAdviceEdit: EditText? = null
    private var westDiagnoseTv: TextView? = null
    private var chineseDiagnoseTv: TextView? = null
    private var syndromeDiagnosisTv: TextView? = null
    private var treatmentPlanTv: TextView? = null
    private var medicineShapeLayout: LinearLayout? = null
    private var decocLayout: View? = null
    private var drugDayTv: TextView? = null
    private var drugRouteTv: TextView? = null
    private var drugFrequencyTv: TextView? = null
    private var drugDosageTv: TextView? = null
    private var backImg: ImageView? = null
    private var selectTemplateTv: TextView? = null
    private var westDiagnoseLayout: LinearLayout? = null
    private var addDrugLayout: FrameLayout? = null
    private var recipePoolTv: TextView? = null
    private var addUsageTv: TextView? = null
    private var rgKLYP: RadioGroup? = null
    private var rbKL: RadioButton? = null
    private var rbYP: RadioButton? = null
    private var drugFeeTv: TextView? = null
    /**
     * Latest sticky TcmImageData received by onEvent. loadCaseImages falls back to it when the
     * case has no images.
     */
    private var jmbEvent: TcmImageData? = null

    /**
     * Created in initViews before fillFromSuggestDetail runs. Later code (applyRecipePool,
     * onActivityResult, confirmSwitchShape) also relies on it already existing.
     */
    private lateinit var tcmDrugUsageAdapter: TcmDrugUsageAdapter

    /**
     * Receives the parameter map on send. It stays null until setListener is called, and in that
     * case a valid form is not sent anywhere.
     */
    private var listener: SubmitListener? = null

    private var patient: String? = null
    /**
     * Holds the pharmacyId argument. It is used as the pharmacy for drug search and pool matching,
     * and is sent as medOfficinaInfoId.
     */
    private var hospitalId: String? = null
    /**
     * Holds the orderId argument. It is used for the case lookup, for the recipe type and as the
     * orderId parameter.
     */
    private var recipeId: String? = null
    private var symptom: String? = null

    /**
     * True when created with fromSuggestion. When case records are enabled, it decides whether
     * case info is fetched.
     */
    private var stateCode: Boolean? = null

    /**
     * Western diagnoses, set by request 3 or by prefilled diseaInfo. Null means none were picked,
     * which validateForm checks.
     */
    private var checkDataList: ArrayList<NameIdModel>? = null

    /**
     * TCM diagnoses, set by request 2 or by prefilled disList. Null means none were picked.
     */
    private var diagnosisList: ArrayList<NameIdModel>? = null

    /**
     * Syndrome entries, set by request 4 or by prefilled symList. They are sent only when
     * non-empty.
     */
    private var syndromeList: ArrayList<NameIdModel>? = null

    /**
     * Treatment plan entries, set by request 5 or by prefilled theList. They are sent only when
     * non-empty.
     */
    private var treatmentPlanList: ArrayList<NameIdModel>? = null

    /**
     * Sent as drugBrandId. The value 2 shows the herbal label; any other value from a prefilled
     * recipe shows the patent medicine label.
     */
    private var zcnBrandType: Int = 2

    /**
     * Sent as drugForm and passed to drug search and pool matching. The radio group sets 0 for
     * rbYP and 1 for any other button.
     */
    private var drugType: Int = 0

    /**
     * Selected drugs, cleared and refilled in place on each change. Pricing, validation and submit
     * all read this list, and the drug search screen is handed it directly.
     */
    private var drugList: ArrayList<DrugModel.Drug> = ArrayList()

    /**
     * Usage values filled by the usage dialog or by a prefilled recipe. validateForm requires all
     * four, plus dose, to be non-empty.
     */
    private var drugFrequency = ""
    private var drugRoute = ""
    private var drugDay = ""
    private var drugDosage = ""

    /**
     * Number of doses, kept as text. It is parsed with toInt wherever prices are computed, and an
     * empty value means no price is shown yet.
     */
    private var dose = ""
    /**
     * Prefilled recipe from the arguments. When present, the form is filled from it and the fee
     * inputs are hidden. If it has a diaFee, that percentage replaces the typed consultation fee
     * on submit.
     */
    private var recipe: SuggestDetailModel? = null
    /**
     * Changes only the action label; the send path is the same either way.
     */
    private var isAudit = false
    private var aiSuggestion: String? = null
    private var llTcmDiscriminate: LinearLayout? = null
    private var llTcmCure: LinearLayout? = null
    private var llTcmDiagnose: LinearLayout? = null
    private var rvDrugs: RecyclerView? = null
    private var tvPatient: TextView? = null
    var tvPostCaseTitle: TextView? = null
        private set

    override fun getLayoutId(): Int = R.layout.fragment_write_tcm_recipe

    /**
     * Binds views, reads arguments, fills the summary texts and wires the click handlers.
     * Registering with EventBus first lets a sticky TcmImageData posted earlier arrive before
     * loadCaseImages can need it.
     */
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        llTcmDiscriminate = view?.findViewById(R.id.ll_tcm_discriminate)
        llTcmCure = view?.findViewById(R.id.ll_tcm_cure)
        llTcmDiagnose = view?.findViewById(R.id.ll_tcm_diagnose)
        rvDrugs = view?.findViewById(R.id.rv_selected_drugs)
        tvPatient = view?.findViewById(R.id.tv_patient)
        tvPostCaseTitle = view?.findViewById(R.id.tv_disease_intro)
        answerLayout = view?.findViewById(R.id.ll_tcm_answer)
        answerEdit = view?.findViewById(R.id.et_tcm_answer)
        zcnBrandTypeName = view?.findViewById(R.id.tv_recipe_type)
        selectTitleTv = view?.findViewById(R.id.title_tv)
        operateTv = view?.findViewById(R.id.tv_right)
        amountTv = view?.findViewById(R.id.tv_total_fee)
        consultFeeLayout = view?.findViewById(R.id.ll_consultation_fee)
        consultFeeEdit = view?.findViewById(R.id.et_consultation_fee)
        checkImageTv = view?.findViewById(R.id.tv_check_image)
        chineseJhsImageTv = view?.findViewById(R.id.tv_jmb_check_image)
        doctorAdviceEdit = view?.findViewById(R.id.et_doctors_advice)
        westDiagnoseTv = view?.findViewById(R.id.tv_west_diagnose)
        chineseDiagnoseTv = view?.findViewById(R.id.tv_tcm_diagnose)
        syndromeDiagnosisTv = view?.findViewById(R.id.tv_tcm_discriminate)
        treatmentPlanTv = view?.findViewById(R.id.tv_tcm_cure)
        medicineShapeLayout = view?.findViewById(R.id.ll_medicine_shape)
        decocLayout = view?.findViewById(R.id.rl_tcm_drug_usage)
        drugDayTv = view?.findViewById(R.id.tv_use_days)
        drugRouteTv = view?.findViewById(R.id.tv_use_method)
        drugFrequencyTv = view?.findViewById(R.id.tv_use_frequency)
        drugDosageTv = view?.findViewById(R.id.tv_use_dosage)
        backImg = view?.findViewById(R.id.back)
        selectTemplateTv = view?.findViewById(R.id.tv_select_template)
        westDiagnoseLayout = view?.findViewById(R.id.ll_west_diagnose)
        addDrugLayout = view?.findViewById(R.id.btn_add)
        recipePoolTv = view?.findViewById(R.id.tv_recipe_pool)
        addUsageTv = view?.findViewById(R.id.tv_add_usage)
        rgKLYP = view?.findViewById(R.id.rg_medicine_shape)
        rbKL = view?.findViewById(R.id.rbKL)
        rbYP = view?.findViewById(R.id.rbYP)
        drugFeeTv = view?.findViewById(R.id.tv_drug_fee)

        // Only doctor type 3 gets these three TCM rows made visible here. validateForm applies its
        // TCM diagnosis rules only for this type as well.
        if (AccountManager.getDoctorType() == 3) {
            llTcmDiscriminate?.visibility = View.VISIBLE
            llTcmCure?.visibility = View.VISIBLE
            llTcmDiagnose?.visibility = View.VISIBLE
        }
        tcmDrugUsageAdapter = TcmDrugUsageAdapter(R.layout.adapter_item_tcm_drug_text)
        // Tapping a drug opens its special usage screen under request 7. The edited drug comes
        // back through onActivityResult.
        tcmDrugUsageAdapter.setOnItemClickListener { adapter, _, position ->
            val object1 = adapter.data[position] as DrugModel.Drug
            TCMDrugSpecialUsageActivity.Companion.start(requireActivity(), object1, 7)
        }
        rvDrugs?.setAdapter(tcmDrugUsageAdapter)

        patient = requireArguments().getString("patientInfo")
        symptom = requireArguments().getString("symptomsDescribed")
        hospitalId = requireArguments().getString("pharmacyId")
        recipeId = requireArguments().getString("orderId")
        // The as? cast leaves recipe null when the argument is absent or of another type.
        recipe = requireArguments().getSerializable("recipe") as? SuggestDetailModel
        isAudit = requireArguments().getBoolean("isAudit", false)
        aiSuggestion = requireArguments().getString("tcmAnswer")
        stateCode = requireArguments().getBoolean("state_code", false)

        if (patient != null) {
            tvPatient?.setText(patient)
        }
        // With case records enabled, the header shows the fetched chief complaint only when
        // state_code was set; otherwise it shows a no-case placeholder. With case records
        // disabled, it shows the patient's symptom text, or a placeholder when that is empty.
        if (AppConfig.isCaseRecordEnabled()) {
            if (stateCode as Boolean) {
                ApiClient.getInstance().getApi().getCaseInfo(recipeId).compose(RxSchedulers.ioMain()).compose(bindLifecycle())
                    .subscribe(object : ApiObserver<CaseModel?>(activity) {
                        override fun onResult(data: CaseModel?) {
                            if (data != null) {
                                tvPostCaseTitle?.setText(data.chiefComplaint)
                            } else {
                                tvPostCaseTitle?.setText("暂无病历信息")
                            }
                        }
                    })
            } else {
                tvPostCaseTitle?.setText("暂无病历信息")
            }
        } else {
            if (!symptom.isNullOrEmpty()) {
                tvPostCaseTitle?.setText(symptom)
            } else {
                tvPostCaseTitle?.setText("患者未填写症状描述")
            }
        }
        // The AI suggestion, when given, goes into an editable box. Whatever that box holds at
        // send time is submitted as otherDisName.
        if (!aiSuggestion.isNullOrEmpty()) {
            answerLayout?.let { ViewUtil.visible(it) }
            answerEdit?.setText(aiSuggestion)
            answerEdit?.setSelection(aiSuggestion!!.length - 1)
        }
        zcnBrandTypeName?.setText("草药方")
        selectTitleTv?.setText("诊断开方")
        if (isAudit) {
            operateTv?.setText("审核签字")
        } else {
            operateTv?.setText("发送")
        }

        backImg?.setOnClickListener { requireActivity().onBackPressed() }
        // Validation runs first, and each failed check shows its own message and stops.
        // buildSubmitParams therefore only runs on a form that passed every check.
        operateTv?.setOnClickListener {
            if (validateForm()) {
                listener?.submit(buildSubmitParams())
            }
        }
        // A chosen advice template returns under request 1 and is merged into the advice text.
        selectTemplateTv?.setOnClickListener {
            startActivityForResult(
                Intent(mContext, DoctorAdviceTemplateListActivity::class.java),
                1
            )
        }
        // The request codes 2 to 5 passed in these four launches match the onActivityResult
        // branches for TCM diagnosis, Western diagnosis, syndrome and treatment plan.
        llTcmDiagnose?.setOnClickListener {
            AddDiseaseActivity.launch(requireActivity(), 2, null, 1)
        }
        westDiagnoseLayout?.setOnClickListener {
            AddDiseaseActivity.launch(requireActivity(), 3, null, 0)
        }
        llTcmDiscriminate?.setOnClickListener {
            AddDiseaseActivity.launch(requireActivity(), 4, null, 2)
        }
        llTcmCure?.setOnClickListener {
            AddDiseaseActivity.launch(requireActivity(), 5, null, 3)
        }
        // Opens drug search with the pharmacy, the current form and the current selection; the
        // result returns under request 6. The pharmacyId argument must be present here.
        addDrugLayout?.setOnClickListener {
            SearchTCMDrugActivity.Companion.startFromFragment(
                this,
                hospitalId!!,
                6,
                drugType,
                drugList
            )
        }
        // A chosen pool recipe returns under request 8 and is matched by applyRecipePool.
        recipePoolTv?.setOnClickListener {
            startActivityForResult(
                Intent(requireContext(), TcmRecipePoolActivity::class.java),
                8
            )
        }
        addUsageTv?.setOnClickListener { openUsageDialog() }
        // When drugs are already chosen, changing the form needs confirmation, because confirming
        // clears them. With an empty list the form switches at once.
        rgKLYP?.setOnCheckedChangeListener { _, checkedId ->
            val newType = if (checkedId == R.id.rbYP) 0 else 1
            if (newType != drugType && drugList.isNotEmpty()) {
                confirmSwitchShape(newType)
            } else {
                drugType = newType
            }
        }
        // Prefill runs before the fee watcher is attached at the end of initViews. Any fee text it
        // sets therefore does not trigger updateTotalFee.
        if (recipe != null) {
            fillFromSuggestDetail(recipe!!)
        }
        // For a prefilled recipe, the total and fee input are hidden, since its submitted fee
        // comes from diaFee when that is set, and the case images are loaded. A blank form shows
        // the fee input.
        if (recipe != null) {
            amountTv?.let { ViewUtil.gone(it) }
            consultFeeLayout?.let { ViewUtil.gone(it) }
            loadCaseImages()
        } else {
            consultFeeLayout?.let { ViewUtil.visible(it) }
        }
        // Each edit of the consultation fee recomputes the total from the current drugs and dose.
        consultFeeEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                updateTotalFee()
            }
        })
    }

    /**
     * Builds the submit payload from the current state. Diagnosis, syndrome and treatment ids are
     * joined with dots, so ids a and b give "a.b", while Western diagnoses go as a plain id list.
     * Needs orderId, pharmacyId, the answer view and the fee view to be non-null.
     */
    private fun buildSubmitParams(): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        params["orderId"] = recipeId!!
        params["drugForm"] = drugType
        // The recipe type is derived from the order id, not chosen in the form.
        params["recipeType"] = DateUtils.getRecipeType(recipeId)
        params["medOfficinaInfoId"] = hospitalId!!
        params["entrustDoc"] = doctorAdviceEdit?.text.toString()
        if (!checkDataList.isNullOrEmpty()) {
            val diseDiseaseList = checkDataList!!.map { it.id }
            params["diseDiseaseList"] = diseDiseaseList
        }
        params["medDocInfoId"] = AccountManager.getDoctorId()
        if (!diagnosisList.isNullOrEmpty()) {
            params["disIds"] = diagnosisList!!.joinToString(".") { it.id }
        }
        // TCM diagnosis names are read from the text view, so any text it shows is sent even when
        // no ids were set.
        val disNames = chineseDiagnoseTv?.text
        if (!disNames.isNullOrEmpty()) {
            params["disNames"] = chineseDiagnoseTv!!.text
        }
        // Syndrome and treatment names are sent only together with their ids.
        if (!syndromeList.isNullOrEmpty()) {
            params["symIds"] = syndromeList!!.joinToString(".") { it.id }
            params["symNames"] = syndromeDiagnosisTv!!.text
        }
        if (!treatmentPlanList.isNullOrEmpty()) {
            params["theIds"] = treatmentPlanList!!.joinToString(".") { it.id }
            params["theNames"] = treatmentPlanTv!!.text
        }
        val otherDisName = answerEdit!!.text.toString()
        if (otherDisName.isNotEmpty()) {
            params["otherDisName"] = otherDisName
        }
        params["drugBrandId"] = zcnBrandType
        params["recipeNumber"] = dose
        params["normalRecipeDrugList"] = drugList
        params["drugRoutes"] = drugRoute
        params["drugFrequencys"] = drugFrequency
        params["drugDosages"] = drugDosage
        params["useTimes"] = drugDay
        // A prefilled recipe with a diaFee sends the fee computed from the drug price and ignores
        // the input. Otherwise the trimmed input is sent as typed, even when empty.
        val diafee = consultFeeEdit!!.text.toString().trim()
        if (recipe != null && !recipe!!.diaFee.isNullOrEmpty()) {
            params["diafee"] = calculateConsultFee()
        } else {
            params["diafee"] = diafee
        }
        return params
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: diagnoses by doctor
     * type, then advice, drugs, the five usage values and finally the fee cap. Because the usage
     * check comes before the fee check, dose is non-empty when isConsultFeeExceeded parses it.
     */
    private fun validateForm(): Boolean {
        // Doctor type 2 must pick a Western diagnosis. Types other than 2 and 3 skip the diagnosis
        // checks entirely.
        if (AccountManager.getDoctorType() == 2 && checkDataList == null) {
            ToastUtil.show("请选择西医诊断")
            return false
        }
        // Type 3 needs both diagnoses when the config requires both, and otherwise at least one of
        // them.
        if (AccountManager.getDoctorType() == 3) {
            if (AppConfig.isBothDiagnosesRequired()) {
                if (checkDataList == null) {
                    ToastUtil.show("请选择西医诊断")
                    return false
                }
                if (diagnosisList == null) {
                    ToastUtil.show("请选择中医诊断")
                    return false
                }
            } else {
                if (checkDataList == null && diagnosisList == null) {
                    ToastUtil.show("西医诊断和中医诊断必填一项")
                    return false
                }
            }
        }
        if (doctorAdviceEdit!!.text.toString().isEmpty()) {
            ToastUtil.show("请填写医嘱")
            return false
        }
        if (drugList.isEmpty()) {
            ToastUtil.show("请选择药品")
            return false
        }
        if (drugDay.isEmpty() || drugDosage.isEmpty() || drugFrequency.isEmpty() || drugRoute.isEmpty() || dose.isEmpty()) {
            ToastUtil.show("请添加用法")
            return false
        }
        // An empty fee skips the cap. A typed fee above the drug total opens the dialog and blocks
        // sending.
        val inputAmountTv1 = consultFeeEdit!!.text.toString()
        val inputAmount1 = inputAmountTv1.trim()
        if (inputAmount1.isNotEmpty()) {
            if (isConsultFeeExceeded(inputAmount1)) {
                showFeeExceededDialog()
                return false
            }
        }
        return true
    }

    /**
     * Fetches images for the prefilled recipe. If any exist, the check-image link opens a pager
     * with the image addresses joined by commas, starting at index 0. If none exist, the other
     * image link appears only when a TcmImageData event has already arrived by the time the
     * response lands.
     */
    private fun loadCaseImages() {
        ApiClient.getInstance().getApi().getCaseImages(recipe?.recipeId).compose(RxSchedulers.ioMain()).compose(bindLifecycle())
            .subscribe(object : ApiObserver<List<String>>(activity) {
                override fun onResult(data: List<String>) {
                    if (data.isNotEmpty()) {
                        checkImageTv?.let { ViewUtil.visible(it) }
                        checkImageTv?.setOnClickListener {
                            BigImagePagerActivity.start(
                                requireActivity(),
                                data.joinToString(","),
                                0
                            )
                        }
                    } else if (jmbEvent != null) {
                        chineseJhsImageTv?.let { ViewUtil.visible(it) }
                        chineseJhsImageTv?.setOnClickListener {
                            val launcher = TcmImageAndQuestionActivity.Companion
                            launcher.start(
                                requireContext(),
                                jmbEvent!!
                            )
                        }
                    }
                }
            })
    }

    /**
     * Asks the server to match the chosen pool recipe against this pharmacy and drug form. Items
     * with isHave == -1 count as missing. With none missing, the result replaces the selection and
     * the fees refresh; otherwise the missing-drug dialog opens and the current selection stays
     * unchanged.
     */
    private fun applyRecipePool(data: TcmRecipePool) {
        ApiClient.getInstance().getApi().matchRecipePoolDrugs(
            hospitalId,
            data.id,
            drugType
        )
            .compose(RxSchedulers.ioMain())
            .compose(bindLifecycle())
            .subscribe(object : ApiObserver<ArrayList<DrugModel.Drug>>(requireContext(), true) {
                override fun onResult(result: ArrayList<DrugModel.Drug>) {
                    val missList: ArrayList<DrugModel.Drug> = ArrayList()
                    for (item in result) {
                        if (item.isHave == -1) {
                            missList.add(item)
                        }
                    }
                    if (missList.isEmpty()) {
                        drugList.clear()
                        drugList.addAll(result)
                        tcmDrugUsageAdapter.setNewData(result as List<Any>)
                        updateDrugFeeText()
                    } else {
                        showMissingDrugDialog(result)
                    }
                }
            })
    }

    /**
     * 手动输入的诊疗费是否超过药品总价（最大可输入值）
     * @param diafee String  手动输入的诊疗费
     */
    private fun isConsultFeeExceeded(diafee: String): Boolean {
        // Compares the typed fee with the drug total for the current doses. compareTo returns 1
        // only when the fee is strictly larger, so a fee equal to the total passes: with drugs at
        // 11.00 per dose and 3 doses the cap is 33.00, and 33.01 is rejected. An empty price
        // counts as zero, in which case any positive fee exceeds it.
        val diafeeDecimal = BigDecimal(diafee)
        val maxConsultFeeStr =
            calculateDrugPrice(drugList, dose.toInt())
        val drugPriceDecimal = if (maxConsultFeeStr.isEmpty()) BigDecimal.ZERO else BigDecimal(maxConsultFeeStr)
        Logger.d("WriteTcmRecipe", "maxConsultFee=$drugPriceDecimal")
        return diafeeDecimal.compareTo(drugPriceDecimal) == 1
    }


    /**
     * Treats diaFee as a percentage of the drug total: a drug total of 33.00 with diaFee 20 gives
     * 33.00 × 0.2 = 6.600, and no rounding is applied. Any failure, such as an empty drug price,
     * yields an empty string.
     */
    private fun calculateConsultFee(): String {
        try {
            val drugFee = calculateDrugPrice(drugList, dose.toInt())
            Logger.d("WriteTcm", "drugFee:$drugFee")
            val drugPriceDecimal = BigDecimal(drugFee)
            val diaFeeDecimal = BigDecimal(recipe!!.diaFee)
                .divide(BigDecimal(100))
            Logger.d("WriteTcm", "ratio:$diaFeeDecimal")
            val newConsultationFee = drugPriceDecimal
                .multiply(diaFeeDecimal)
            Logger.d("WriteTcm", "newConsultationFee:$newConsultationFee")
            return newConsultationFee.toString()
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Total is the drug total plus the typed fee, rounded half up to two decimals; 33.00 with a
     * fee of 5 shows 38.00. An unparsable dose or fee counts as 0. A dose of 0 makes
     * calculateDrugPrice return empty, and the total text is then left unchanged.
     */
    private fun updateTotalFee() {
        val num = try {
            dose.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        val diaFee = try {
            consultFeeEdit?.text.toString().toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
        val drugFee = calculateDrugPrice(drugList, num)
        if (drugFee.isNotEmpty()) {
            val drugPriceDecimal = BigDecimal(drugFee)
            val diaFeeDecimal = BigDecimal(diaFee)
            val totalFee = drugPriceDecimal.add(diaFeeDecimal)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
            amountTv?.text = "总计:${totalFee}元"
        }
    }

    /**
     * 根据每味药的售价、数量和处方用量计算药品总价
     * @param drugList List<DrugModel.Drug> 已选药品
     * @param num Int 处方用量（剂数）
     * @return String 药品总价（元），保留2位小数；剂数为0、无药品或计算失败时返回空串
     */
    private fun calculateDrugPrice(drugList: List<DrugModel.Drug>, num: Int): String {
        // Sums price × quantity over all drugs, then multiplies by the dose count: 0.50 × 10 +
        // 1.20 × 5 = 11.00, times 3 doses gives 33.00. A zero dose count or no drugs returns empty
        // at once. Any unparsable price or quantity also returns empty through the catch, so
        // callers treat empty as "no price".
        if (num == 0) return ""
        if (drugList.isEmpty()) return ""
        try {
            var drugAllPriceDecimal = BigDecimal("0")
            // Holds the dose count. The numDecimal inside the loop shadows it and holds each
            // drug's own quantity.
            val numDecimal = BigDecimal(num)
            drugList.forEach {
                val singlePriceDecimal = BigDecimal(it.drugPrice)
                val numDecimal = BigDecimal(it.num)
                Logger.d(
                    "WriteTcmRecipe",
                    "singlePrice:$singlePriceDecimal,num=$numDecimal"
                )
                val singleDrugPrice = singlePriceDecimal.multiply(numDecimal)
                Logger.d("WriteTcmRecipe", "singleDrugPrice:$singleDrugPrice")
                drugAllPriceDecimal = drugAllPriceDecimal.add(singleDrugPrice)
                Logger.d("WriteTcmRecipe", "allPrice:$drugAllPriceDecimal")
            }
            val calculateDrugPrice = drugAllPriceDecimal.multiply(numDecimal)
            Logger.d("WriteTcmRecipe", "final price = $calculateDrugPrice")
            val finalPrice =
                calculateDrugPrice.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toString() //保留2位小数，四舍五入
            return finalPrice
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Called after a form switch clears the drugs. Clearing the input fires the watcher, which
     * leaves the zeroed total alone because no drugs remain.
     */
    private fun resetFeeViews() {
        drugFeeTv?.text = "药品合计：0元"
        amountTv?.text = "总计：0元"
        consultFeeEdit?.setText("")
    }

    private fun showFeeExceededDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("您输入的诊疗费已超过最大值,请重新填写")
            .setPositiveButton("确定") { dia, _ -> dia.dismiss() }
            .create()
            .show()
    }

    //按比例由药品费用计算诊疗费的默认值，并更新总计
    private fun updateDefaultConsultFee(drugFee: String) {
        // Default fee is drug total × ratio / 100, rounded half up to two decimals; 33.00 with
        // ratio 15 gives 4.95. A zero result leaves the input untouched. Otherwise the input is
        // filled only while it is visible; that fires the watcher, and the total is then written
        // again as fee plus drug total.
        val drugFeeDecimal = BigDecimal(drugFee)
        Logger.d("WriteTcm", "drugFeeDecimal :$drugFeeDecimal")
        val ratio = AccountManager.getConsultFeeRatio()
        val ratioDecimal = BigDecimal(ratio)
        Logger.d("WriteTcm", "ratioDecimal :$ratioDecimal")
        val defaultConsultFeeDecimal = drugFeeDecimal
            .multiply(ratioDecimal)
            .divide(BigDecimal(100))
        Logger.d("WriteTcm", "defaultConsultFee :$defaultConsultFeeDecimal")
        val defaultConsultFee =
            defaultConsultFeeDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
        Logger.d("WriteTcm", "scale:${defaultConsultFee}")
        if (defaultConsultFee.toDouble() != 0.0) {
            if (consultFeeEdit != null && consultFeeEdit!!.getVisibility() == View.VISIBLE) {
                val text = String.format("%s", defaultConsultFee.toString())

                Logger.d("WriteTcm", "text:${text}")
                consultFeeEdit?.setText(String.format("%s", defaultConsultFee.toString()))
                amountTv?.text = String.format("总计:%s元", defaultConsultFee.add(drugFeeDecimal).toString())
            }
        }
    }

    /**
     * Needs a non-empty dose. When a price is available, it shows the drug subtotal and recomputes
     * the default fee, so a typed fee may be replaced after each drug or usage change.
     */
    private fun updateDrugFeeText() {
        if (dose.isNotEmpty()) {
            val drugFee = calculateDrugPrice(drugList, dose.toInt())
            if (drugFee.isNotEmpty()) {
                drugFeeTv?.text = "药品合计:${drugFee}元"
                updateDefaultConsultFee(drugFee)
            }
        }
    }

    /**
     * Confirm clears the drugs and adapter, adopts the new form and zeroes the fees. Cancel
     * re-checks the previous button: a target of 0 came from rbYP, so rbKL is restored. That
     * re-check fires the group listener again with the current form, which only reassigns
     * drugType. The dialog cannot be dismissed without choosing one of the two.
     */
    private fun confirmSwitchShape(targetType: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage("您已开具部分药品，切换药状将删除已选药品，确定要切换吗？")
            .setPositiveButton("确定") { _, _ ->
                drugList.clear()
                tcmDrugUsageAdapter.setNewData(null)
                drugType = targetType
                resetFeeViews()
            }
            .setNegativeButton("取消") { _, _ ->
                if (targetType == 0) {
                    rbKL?.isChecked = true
                } else {
                    rbYP?.isChecked = true
                }
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Lists the names of the missing drugs, separated by commas. Choosing substitutes opens drug
     * search under request 6 with the full matched list, missing items included. Choosing again
     * reopens the pool under request 8.
     */
    private fun showMissingDrugDialog(data: ArrayList<DrugModel.Drug>) {
        val missList = data.filter { it.isHave == -1 }
        val message = "您选择的处方在当前药房存在药材缺失，具体缺失药材如下：\n${
            missList.joinToString { it.drugName.orEmpty() }
        }"
        AlertDialog.Builder(requireContext())
            .setTitle("药材匹配失败提示")
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("选择替代药材") { _, _ ->
                SearchTCMDrugActivity.Companion.startFromFragment(
                    this,
                    hospitalId!!,
                    6,
                    drugType,
                    data
                )
            }
            .setNegativeButton("重新选择处方") { _, _ ->
                startActivityForResult(
                    Intent(
                        requireContext(),
                        TcmRecipePoolActivity::class.java
                    ), 8
                )
            }
            .create()
            .show()
    }

    /**
     * Copies a prefilled recipe into state and views. Each diagnosis list is set only when
     * non-empty, so an empty one stays null and fails the matching check in validateForm. The
     * shape picker is hidden, since the form comes from the recipe, and refreshUsageTexts then
     * recomputes the fees.
     */
    private fun fillFromSuggestDetail(detail: SuggestDetailModel) {
        doctorAdviceEdit?.setText(detail.entrustDoc)
        drugList.addAll(detail.doctorNormalRecipeDrug)
        tcmDrugUsageAdapter.setNewData(detail.doctorNormalRecipeDrug as List<Any>)
        detail.diseaInfo?.let {
            if (it.isNotEmpty()) {
                checkDataList = ArrayList(it)
                westDiagnoseTv?.text = it.joinToString(".") { item -> item.name }
            }
        }
        detail.disList?.let {
            if (it.isNotEmpty()) {
                diagnosisList = ArrayList(it)
                chineseDiagnoseTv?.text = it.joinToString(".") { item -> item.name }
            }
        }
        detail.symList?.let {
            if (it.isNotEmpty()) {
                syndromeList = ArrayList(it)
                syndromeDiagnosisTv?.text = it.joinToString(".") { item -> item.name }
            }
        }
        detail.theList?.let {
            if (it.isNotEmpty()) {
                treatmentPlanList = ArrayList(it)
                treatmentPlanTv?.text = it.joinToString(".") { item -> item.name }
            }
        }
        zcnBrandType = detail.drugBrandId
        zcnBrandTypeName?.text = if (zcnBrandType == 2) "草药方" else "中成药方"
        drugFrequency = detail.drugFrequencys ?: ""
        drugDosage = detail.drugDosages ?: ""
        drugRoute = detail.drugRoutes ?: ""
        drugDay = detail.useTimes ?: ""
        // recipeNumber is turned into text here, and later prices parse it back with toInt.
        dose = "${detail.recipeNumber}"
        drugType = detail.drugForm
        medicineShapeLayout?.let { ViewUtil.gone(it) }
        refreshUsageTexts()
    }

    /**
     * Shows the usage block and refreshes the fees. Both the dialog and a prefill call it after
     * changing usage values.
     */
    private fun refreshUsageTexts() {
        decocLayout?.visibility = View.VISIBLE
        drugDayTv?.text = "执行天数: $drugDay" + "天"
        drugRouteTv?.text = "给药途径: $drugRoute"
        drugFrequencyTv?.text = "执行频次: $drugFrequency"
        drugDosageTv?.text = "单次给药剂量: $drugDosage"
        drugDosageTv?.append("\n处方用量: ${dose}剂")
        updateDrugFeeText()
    }

    /**
     * The dialog's five values overwrite the usage fields; dose is assigned through the outer
     * reference because the parameter shadows it. The texts and fees then refresh.
     */
    private fun openUsageDialog() {
        val dialog = TcmDrugUsageDialog()
        dialog.setListener(object : TcmDrugUsageDialog.UsageListener {
            override fun onSubmit(
                useFrequency: String,
                useDay: String,
                useMethod: String,
                dosage: String,
                dose: String
            ) {
                Logger.d(
                    "dev",
                    "useFrequency:${useFrequency},useDay:${useDay},useMethod:${useMethod},dosage:${dosage},dose=${dose}"
                )
                drugFrequency = useFrequency
                drugDay = useDay
                drugRoute = useMethod
                drugDosage = dosage
                this@WriteTcmRecipeFragment.dose = dose
                refreshUsageTexts()
            }
        })
        dialog.show(childFragmentManager, "")
    }

    fun setListener(listener: SubmitListener) {
        this.listener = listener
    }


    /**
     * Ignores cancelled or empty results, then dispatches on the request codes set above. Each
     * diagnosis code replaces its list and shows the names joined with dots.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // Advice is set directly when the box is empty and is otherwise appended after a
            // semicolon, so "A" plus template "B" gives "A;B". The cursor then moves to the end.
            1 -> {
                val advice = data.getStringExtra("advice")
                val length = doctorAdviceEdit?.text.toString().length
                if (length == 0) {
                    doctorAdviceEdit?.setText(advice)
                } else {
                    doctorAdviceEdit?.append(";")
                    doctorAdviceEdit?.append(advice)
                }
                if (doctorAdviceEdit != null) {
                    doctorAdviceEdit!!.setSelection(if (doctorAdviceEdit!!.getText() != null) doctorAdviceEdit!!.getText().length else 0)
                }
            }

            // TCM diagnosis result.
            2 -> {
                val diagnosisList =
                    data.getSerializableExtra("diseaseList") as ArrayList<NameIdModel>
                this.diagnosisList = diagnosisList
                chineseDiagnoseTv?.text =
                    diagnosisList.joinToString(".") { item -> item.name }
            }

            // Western diagnosis result, which validateForm checks for doctor types 2 and 3.
            3 -> {
                val diagnosisList =
                    data.getSerializableExtra("diseaseList") as ArrayList<NameIdModel>
                checkDataList = diagnosisList
                westDiagnoseTv?.text =
                    diagnosisList.joinToString(".") { item -> item.name }
            }

            4 -> {
                val diagnosisList = data.getSerializableExtra("diseaseList") as ArrayList<NameIdModel>
                syndromeList = diagnosisList
                syndromeDiagnosisTv?.text = diagnosisList.joinToString(".") { item -> item.name }
            }

            5 -> {
                val diagnosisList = data.getSerializableExtra("diseaseList") as ArrayList<NameIdModel>
                treatmentPlanList = diagnosisList
                treatmentPlanTv?.text = diagnosisList.joinToString(".") { item -> item.name }
            }

            // The returned selection replaces drugList and the adapter data, then the fees
            // refresh.
            6 -> {
                val selectList = data.getSerializableExtra("selected_drugs") as ArrayList<DrugModel.Drug>
                drugList.clear()
                drugList.addAll(selectList)
                tcmDrugUsageAdapter.setNewData(selectList as List<Any>)
                updateDrugFeeText()
            }

            // Replaces the adapter item that equals the returned drug, found with equals. With no
            // match, nothing changes.
            7 -> {
                val drug = data.getSerializableExtra("select_drugs") as DrugModel.Drug
                Logger.d("dev", drug.speciaUseTime)
                var index = 0
                val list = tcmDrugUsageAdapter.data
                if (list.contains(drug)) {
                    index = list.indexOf(drug)
                    tcmDrugUsageAdapter.setData(index, drug)
                    Logger.d("dev", "index=$index")
                }
            }

            8 -> {
                val recipePool = data.getSerializableExtra("selected_tcm_recipe") as TcmRecipePool
                applyRecipePool(recipePool)
            }
        }
    }

    /**
     * Unregisters and drops the sticky TcmImageData, so a later registrant does not receive this
     * one.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().removeStickyEvent(TcmImageData::class.java)
        super.onDestroyView()
    }

    /**
     * Sticky delivery means an event posted before registration still arrives when initViews
     * registers. Only the latest event is kept.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(jmbEvent: TcmImageData) {
        Logger.d("onEvent", jmbEvent.toString())
        this.jmbEvent = jmbEvent
    }
}
