/*
 * Builds and sends a face-to-face traditional Chinese medicine prescription: patient details,
 * diagnoses, a herb list, usage and a consultation fee are collected on one screen and posted as
 * JSON. Pickers for pharmacy, diagnoses, advice templates, drugs, per-drug usage and recipe-pool
 * recipes are started for a result, and onActivityResult routes each request code back into the
 * shared state fields. The drug list, the usage strings and the fee text stay in step: a new drug
 * list or dose count recomputes the drug total, refills a suggested consultation fee and, through
 * the fee watcher, the grand total. Pressing confirm runs validateForm, then submitRecipe, which
 * serialises buildRecipeParams and closes the screen on success.
 */
package com.welbebex.doctor.recipe

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.AddDiseaseActivity
import com.welbebex.doctor.activity.BaseActivity
import com.welbebex.doctor.activity.DoctorAdviceTemplateListActivity
import com.welbebex.doctor.activity.PharmacySearchActivity
import com.welbebex.doctor.activity.PrescricbeActivity
import com.welbebex.doctor.activity.SearchTCMDrugActivity
import com.welbebex.doctor.adapter.TcmDrugUsageAdapter
import com.welbebex.doctor.bean.Pharmacy
import com.welbebex.doctor.dialog.TcmDrugUsageDialog
import com.welbebex.doctor.model.DrugModel
import com.welbebex.doctor.model.NameIdModel
import com.welbebex.doctor.model.PrescricbePayBean
import com.welbebex.doctor.model.TcmRecipePool
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import account.AccountManager
import account.AgreementHelper
import util.AppConfig
import util.DateUtils
import util.GsonProvider
import util.Logger
import util.ToastUtil
import java.math.BigDecimal
import java.math.RoundingMode

class FaceTcmRecipeActivity : BaseActivity() {

    /**
     * Western-medicine diagnoses returned by the disease picker; null until one is chosen, which
     * validateForm uses to tell "never picked" apart from an empty list.
     */
    private var diseasesModelList: ArrayList<NameIdModel>? = null
    /**
     * TCM diagnoses from the second disease picker; their ids go to disIds and their names are
     * displayed as #name# tags.
     */
    private var diseaseList: ArrayList<NameIdModel>? = null
    /**
     * Selected pharmacy; restored from AgreementHelper at start, and required before the recipe
     * pool or drug search can open, because both requests send its medOfficinaInfoId.
     */
    private var curpharmacy: Pharmacy? = null
    /**
     * Drug form sent as drugForm: 0 when rbYP is checked, 1 for the other option.
     */
    private var medicineShape: Int = 0

    private lateinit var drugAdapter: TcmDrugUsageAdapter
    /**
     * Mirrors the adapter's data so prices and the request body use the same drugs; every path
     * that loads drugs updates both.
     */
    private var drugList = ArrayList<DrugModel.Drug>()
    private var useFrequency = ""
    private var useMethod = ""
    private var useDays = ""
    private var dosage = ""
    /**
     * Starts at "0" so calcDrugTotalPrice returns an empty total until the usage dialog supplies a
     * dose count.
     */
    private var doseCount = "0"
    /**
     * Views are looked up on first access, so they work only once the layout from getLayoutId is
     * in place; initView is the earliest user.
     */
    private val textCardId by lazy { findViewById<TextView>(R.id.textCardId) }
    private val textIllustrate by lazy { findViewById<TextView>(R.id.textIllustrate) }
    private val all_parent by lazy { findViewById<LinearLayout>(R.id.all_parent) }
    private val tv_tag by lazy { findViewById<TextView>(R.id.tv_tag) }
    private val tv_pharmacy by lazy { findViewById<TextView>(R.id.tv_pharmacy) }
    private val rv_selected_drugs by lazy { findViewById<RecyclerView>(R.id.rv_selected_drugs) }
    private val tv_recipe_pool by lazy { findViewById<TextView>(R.id.tv_recipe_pool) }
    private val tv_diagnose by lazy { findViewById<TextView>(R.id.tv_diagnose) }
    private val tv_tcm_diagnose by lazy { findViewById<TextView>(R.id.tv_tcm_diagnose) }
    private val tv_select_template by lazy { findViewById<TextView>(R.id.tv_select_template) }
    private val btn_add by lazy { findViewById<Button>(R.id.btn_add) }
    private val tv_add_usage by lazy { findViewById<TextView>(R.id.tv_add_usage) }
    private val et_consultation_fee by lazy { findViewById<EditText>(R.id.et_consultation_fee) }
    private val rg_medicine_shape by lazy { findViewById<RadioGroup>(R.id.rg_medicine_shape) }
    private val et_real_name by lazy { findViewById<EditText>(R.id.et_real_name) }
    private val rb_male by lazy { findViewById<RadioButton>(R.id.rb_male) }
    private val et_age by lazy { findViewById<EditText>(R.id.et_age) }
    private val et_phone by lazy { findViewById<EditText>(R.id.et_phone) }
    private val id_No by lazy { findViewById<EditText>(R.id.id_No) }
    private val et_doctors_advice by lazy { findViewById<EditText>(R.id.et_doctors_advice) }
    private val tv_total_fee by lazy { findViewById<TextView>(R.id.tv_total_fee) }
    private val tv_drug_fee by lazy { findViewById<TextView>(R.id.tv_drug_fee) }
    private val rbKL by lazy { findViewById<RadioButton>(R.id.rbKL) }
    private val rbYP by lazy { findViewById<RadioButton>(R.id.rbYP) }
    private val rl_tcm_drug_usage by lazy { findViewById<View>(R.id.rl_tcm_drug_usage) }
    private val tv_use_days by lazy { findViewById<TextView>(R.id.tv_use_days) }
    private val tv_use_method by lazy { findViewById<TextView>(R.id.tv_use_method) }
    private val tv_use_frequency by lazy { findViewById<TextView>(R.id.tv_use_frequency) }
    private val tv_use_dosage by lazy { findViewById<TextView>(R.id.tv_use_dosage) }
    private val tv_use_dose by lazy { findViewById<TextView>(R.id.tv_use_dose) }

    override fun getLayoutId(): Int {
        return R.layout.activity_face_tcm
    }

    /**
     * Configures optional ID-card and tag rows from AppConfig, restores the last used pharmacy,
     * attaches the drug adapter and then wires every click and change listener.
     */
    override fun initView(bundle: Bundle?) {
        initTitleBar(
            "开具处方", "确认开方"
        ) { onConfirmClick() }

        // When an ID card is required, the label and the fee note are swapped for the
        // required-variant texts.
        if (AppConfig.isIdCardRequired()) {
            textCardId.setText(R.string.cardIdRequired)
            textIllustrate.text = "说明:请根据处方药品合计设置诊疗费用,诊疗费用最高为药品费用的300%"
        }
        if (!AppConfig.isIdCardEnabled() && !AppConfig.isIdCardRequired()) {
            // With ID cards neither enabled nor required, the child at index 1 of all_parent is
            // removed from the layout entirely.
            all_parent.removeViewAt(1)
        }
        if (!AppConfig.isTagVisible()) {
            tv_tag.visibility = View.GONE
        }
        val pharmacy = AgreementHelper.getPharmacy()
        if (pharmacy != null) {
            curpharmacy = pharmacy
            tv_pharmacy.text = pharmacy.name
        }

        drugAdapter = TcmDrugUsageAdapter(R.layout.adapter_item_tcm_drug_text)
        // Tapping a drug opens its special-usage editor under request code 4, whose result
        // replaces that drug in place.
        drugAdapter.setOnItemClickListener { adapter, view, pos -> onDrugItemClick(adapter, view, pos) }
        rv_selected_drugs.adapter = drugAdapter
        bindClickListeners()
    }

    private fun bindClickListeners() {
        tv_recipe_pool.setOnClickListener {
            openRecipePool()
        }

        tv_diagnose.setOnClickListener {
            openDiseaseDialog()
        }

        tv_tcm_diagnose.setOnClickListener {
            openTcmDiseaseDialog()
        }
        tv_select_template.setOnClickListener {
            openTemplateList()
        }

        tv_pharmacy.setOnClickListener {
            openPharmacySearch()
        }

        btn_add.setOnClickListener {
            openDrugSearch()
        }
        tv_add_usage.setOnClickListener {
            openUsageDialog()
        }

        // Runs on every edit, including the programmatic setText calls in fillDefaultConsultFee
        // and clearFeeDisplay, so the total follows any fee change.
        et_consultation_fee.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                refreshTotalFeeDisplay()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }
        })
        // Changing the drug form may discard the chosen drugs, so it goes through
        // onMedicineShapeChanged rather than updating medicineShape directly.
        rg_medicine_shape.setOnCheckedChangeListener { group, checkedId ->
            onMedicineShapeChanged(group, checkedId)
        }
    }

    /**
     * Opens the saved-recipe pool; its pick comes back under request code 7 and is loaded through
     * loadRecipeFromPool.
     */
    private fun openRecipePool() {
        if (curpharmacy == null) {
            ToastUtil.show("请先选择药房")
            return
        }
        startActivityForResult(Intent(this, TcmRecipePoolActivity::class.java), 7)
    }

    private fun openDiseaseDialog() {
        AddDiseaseActivity.launch(this, 2, diseasesModelList, 0)
    }

    private fun openTcmDiseaseDialog() {
        AddDiseaseActivity.launch(this, 3, diseaseList, 1)
    }

    private fun openTemplateList() {
        startActivityForResult(Intent(this, DoctorAdviceTemplateListActivity::class.java), 5)
    }

    private fun openPharmacySearch() {
        startActivityForResult(Intent(this, PharmacySearchActivity::class.java), 1)
    }

    /**
     * Passes the current drugList so the search screen starts from what is already chosen; the
     * edited list returns under request code 6 and replaces drugList wholesale.
     */
    private fun openDrugSearch() {
        if (curpharmacy == null) {
            ToastUtil.show("请先选择药房")
            return
        }
        SearchTCMDrugActivity.start(
            this, curpharmacy!!.medOfficinaInfoId.toString(), 6, medicineShape, drugList
        )
    }

    /**
     * rbYP maps to 0 and any other checked id to 1. Returning early when the form is unchanged
     * matters because the cancel branch re-checks the old radio button, which calls back here with
     * the current form.
     */
    private fun onMedicineShapeChanged(group: RadioGroup, checkedId: Int) {
        val newShape = if (checkedId == R.id.rbYP) 0 else 1
        if (newShape == medicineShape) return

        // Determine whether the user has already selected any drugs
        if (drugList.isNotEmpty()) {
            // Drugs were picked for the old form, so switching needs confirmation and clears them;
            // with an empty list there is nothing to lose.
            confirmShapeSwitch(newShape)
        } else {
            // if nothing yet selected, simply switch
            medicineShape = newShape
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so the JSON built by Gson lists the fields in the
     * order written here.
     */
    private fun buildRecipeParams(): Map<String, Any> {
        val params = LinkedHashMap<String, Any>()
        params["name"] = et_real_name.text.toString().trim()
        params["sex"] = if (rb_male.isChecked) "男" else "女"
        params["age"] = et_age.text.toString()
        params["phone"] = et_phone.text.toString()
        params["drugForm"] = medicineShape

        // The ID number is only sent when it passes DateUtils.isIdCard; validateForm has already
        // rejected a non-empty invalid one.
        if (AppConfig.isIdCardRequired() || AppConfig.isIdCardEnabled()) {
            val identityNo = id_No.text.toString()
            if (!TextUtils.isEmpty(identityNo) && DateUtils.isIdCard(identityNo)) {
                params["idNo"] = identityNo
            }
        }

        params["recipeType"] = 4
        // Assumes a pharmacy is set; the non-null assertion throws if curpharmacy is still null.
        params["medOfficinaInfoId"] = curpharmacy!!.medOfficinaInfoId
        params["entrustDoc"] = et_doctors_advice.text.toString()

        if (!diseasesModelList.isNullOrEmpty()) {
            //西医诊断
            params["diseDiseaseList"] = diseasesModelList!!.map { it.id }
        }
        params["medDocInfoId"] = AccountManager.getDoctorId()
        if (!diseaseList.isNullOrEmpty()) {
            //中医诊断
            params["disIds"] = diseaseList!!.joinToString(".") { it.id }
        }
        val diseases = tv_tcm_diagnose.text
        if (!diseases.isNullOrEmpty()) {
            // Sends the displayed TCM text, e.g. "#A#, #B#", not a list built from diseaseList.
            params["disNames"] = diseases
        }

        params["drugBrandId"] = 2
        params["recipeNumber"] = doseCount
        params["normalRecipeDrugList"] = drugList
        params["drugRoutes"] = useMethod
        params["drugFrequencys"] = useFrequency
        params["drugDosages"] = dosage
        params["useTimes"] = useDays
        params["diafee"] = et_consultation_fee.text.toString().trim()
        return params
    }

    /**
     * Sums drugPrice × num over all drugs, multiplies by the dose count and rounds half-up to two
     * decimals. For example, 0.5×10 + 1.2×5 = 11.0, and with 3 doses that is 33.0, returned as
     * "33.00". An empty string means "no total": zero doses, no drugs, or any value that fails to
     * parse or multiply. Callers skip their update in that case.
     */
    private fun calcDrugTotalPrice(drugList: List<DrugModel.Drug>, doseCount: Int): String {
        if (doseCount == 0) {
            return ""
        }
        if (drugList.isEmpty()) return ""
        return try {
            var allPrice = BigDecimal("0")
            val doseCountDecimal = BigDecimal(doseCount)
            for (drug in drugList) {
                val singlePrice = BigDecimal(drug.drugPrice)
                val num = BigDecimal(drug.num)
                Logger.d("WriteTcmRecipe", "singlePrice:$singlePrice,num=$num")
                val singleDrugPrice = singlePrice.multiply(num)
                Logger.d("WriteTcmRecipe", "singleDrugPrice:$singleDrugPrice")
                allPrice = allPrice.add(singleDrugPrice)
                Logger.d("WriteTcmRecipe", "allPrice:$allPrice")
            }
            val finalPrice = allPrice.multiply(doseCountDecimal)
            Logger.d("WriteTcmRecipe", "final price = $finalPrice")
            finalPrice.setScale(2, RoundingMode.HALF_UP).toString()
        } catch (ignore: Exception) {
            ""
        }
    }

    /**
     * Checks run in a fixed order and the first failure toasts its message and returns false: ID
     * card, name, age, phone presence and format, diagnoses by doctor type, advice, drugs, all
     * five usage values, and the fee cap.
     */
    private fun validateForm(): Boolean {
        val advice = et_doctors_advice.text.toString()
        val realName = et_real_name.text.toString()
        val age = et_age.text.toString()
        val phone = et_phone.text.toString()

        // Validate identity number if required
        if (AppConfig.isIdCardEnabled() || AppConfig.isIdCardRequired()) {
            val identityNo = id_No.text.toString()
            // Rejects a missing ID only when it is required, and rejects a non-empty ID that fails
            // the format check whenever the field is shown.
            if ((AppConfig.isIdCardRequired() && TextUtils.isEmpty(identityNo)) ||
                (!TextUtils.isEmpty(identityNo) && !DateUtils.isIdCard(identityNo))
            ) {
                ToastUtil.show("请填写正确的身份证号")
                return false
            }
        }

        if (TextUtils.isEmpty(realName)) {
            ToastUtil.show("请填写真实姓名")
            return false
        }
        if (TextUtils.isEmpty(age)) {
            ToastUtil.show("请填写年龄")
            return false
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请填写手机号码")
            return false
        }
        if (!DateUtils.isPhoneNumber(phone)) {
            ToastUtil.show("输入正确的手机号码")
            return false
        }

        //中西医允许中西医都开具处方,核对西医诊断
        if (AccountManager.getDoctorType() == 2 && diseasesModelList == null) {
            ToastUtil.show("请选择西医诊断")
            return false
        }
        if (AccountManager.getDoctorType() == 3 && diseaseList == null && diseasesModelList == null) {
            ToastUtil.show("西医诊断和中医诊断必填一项")
            return false
        }

        if (TextUtils.isEmpty(advice)) {
            ToastUtil.show("请填写医嘱")
            return false
        }
        if (drugList.isEmpty()) {
            ToastUtil.show("请选择药品")
            return false
        }
        // All five values come together from the usage dialog, so an empty one means the dialog
        // was never submitted.
        if ((useDays.isEmpty() || dosage.isEmpty() || useFrequency.isEmpty() || useMethod.isEmpty() || doseCount.isEmpty())) {
            ToastUtil.show("请添加用法")
            return false
        }

        val consultationFeeInput =
            et_consultation_fee.text.toString().trim()
        // An empty fee skips the cap check and is sent as an empty diafee.
        if (consultationFeeInput.isNotEmpty()) {
            if (isConsultFeeExceeded(consultationFeeInput)) {
                showFeeExceededDialog()
                return false
            }
        }
        return true
    }

    /**
     * Fetches the pool recipe's drugs as stocked by the current pharmacy in the current form. A
     * drug with isHave == -1 is missing there. The list is only taken over when nothing is
     * missing; otherwise the doctor must substitute or pick another recipe.
     */
    private fun loadRecipeFromPool(recipe: TcmRecipePool) {
        val fac = ApiClient.getInstance().getApiService()
        val call = fac.getRecipePoolDrugs(
            curpharmacy!!.medOfficinaInfoId.toString(), recipe.id, medicineShape
        )
        call.compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle())
            .subscribe(object : ApiObserver<ArrayList<DrugModel.Drug>>(this, true) {
                override fun onSuccess(t: ArrayList<DrugModel.Drug>) {
                    // Collect any drug missing in the current pharmacy
                    val missingDrugs = t.filter { it.isHave == -1 }
                    if (missingDrugs.isEmpty()) {
                        // Everything in stock
                        drugList.clear()
                        drugList.addAll(t)
                        // The adapter gets t itself while drugList holds its own copy of the same
                        // elements, so index-based updates must touch both.
                        drugAdapter.setNewData(t as List<Any>)
                        refreshDrugFeeText()
                    } else {
                        //否则缺少药材
                        showMissingDrugDialog(t)
                    }
                }
            })
    }

    // ---------- UI Event Handlers ----------
    private fun onConfirmClick() {
        if (validateForm()) {
            submitRecipe()
        }
    }

    private fun onDrugItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val drug = adapter.data[position] as DrugModel.Drug
        TCMDrugSpecialUsageActivity.start(this, drug, 4)
    }

    /**
     * The fee may be at most three times the drug total and is rejected only when strictly
     * greater. For example, a total of 10.00 allows up to 30.00, so 30.00 passes and 30.01 is
     * rejected. Without a computable drug total there is no cap.
     */
    private fun isConsultFeeExceeded(consultFeeInput: String): Boolean {
        val consultDecimal = BigDecimal(consultFeeInput)
        val drugTotal = calcDrugTotalPrice(drugList, doseCount.toInt())
        if (drugTotal.isEmpty()) return false
        val maxConsultFee = BigDecimal(drugTotal).multiply(BigDecimal("3"))
        Logger.d("WriteTcmRecipe", "maxConsultFee=$maxConsultFee")
        return consultDecimal.compareTo(maxConsultFee) == 1
    }

    /**
     * the consultation fee field was modified → update total display
     */
    private fun refreshTotalFeeDisplay() {
        // Text that does not parse as a number, such as an empty field, counts as 0.0.
        val consultCost = try {
            et_consultation_fee.text.toString().toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
        val drugTotalStr = calcDrugTotalPrice(drugList, doseCount.toInt())
        // If the drug total is empty, the previous total text is left as it was.
        if (drugTotalStr.isNotEmpty()) {
            val drugTotalDecimal = BigDecimal(drugTotalStr)
            // BigDecimal(Double) carries the double's exact binary value, so the half-up rounding
            // to two decimals sets the shown amount; e.g. drugs "33.00" plus fee 6.6 shows 39.60.
            val grandTotal = drugTotalDecimal.add(BigDecimal(consultCost)).setScale(2, RoundingMode.HALF_UP)
            tv_total_fee.text = "总计:${grandTotal}元"
        }
    }

    /**
     * Resets both amounts after the drug list is cleared. Emptying the fee field triggers the
     * watcher, but with no drugs the total is empty, so the "0元" text stays.
     */
    private fun clearFeeDisplay() {
        tv_drug_fee.text = "药品合计：0元"
        tv_total_fee.text = "总计：0元"
        et_consultation_fee.setText("")
    }

    /**
     * Posts the form as JSON built from buildRecipeParams; the observer handles success and closes
     * the screen.
     */
    private fun submitRecipe() {
        val params = buildRecipeParams()
        val json = GsonProvider.getGson().toJson(params)
        Logger.d("dev", json)

        val api = ApiClient.getInstance().getApiService()
        val requestBody = json
        api.sendFaceRecipe(requestBody)
            .compose(RxSchedulers.applySchedulers())
            .compose(bindToLifecycle())
            .subscribe(object : ApiObserver<PrescricbePayBean>(this) {
                override fun onSuccess(t: PrescricbePayBean?) {
                    onRecipeSent(t)
                }

                // Saves the pharmacy so the next prescription starts with it preselected. When ID
                // cards are required and the server returned a recipe id, the prescription detail
                // screen opens before this one finishes.
                protected fun onRecipeSent(recipeBean: PrescricbePayBean?) {
                    runOnUiThread { ToastUtil.show("处方发送成功") }
                    AgreementHelper.savePharmacy(curpharmacy!!)
                    if (AppConfig.isIdCardRequired() && recipeBean != null) {
                        val recipeId = recipeBean.recipeId
                        if (recipeId != null) {
                            PrescricbeActivity.launcher.start(this@FaceTcmRecipeActivity, recipeId, true)
                        }
                    }
                    finish()
                }
            })
    }

    private fun showFeeExceededDialog() {
        AlertDialog.Builder(this).setTitle("提示")
            .setMessage("您输入的诊疗费已超过最大值,请重新填写")
            .setPositiveButton("确定") { di, which ->
                dismissDialog(di, which)
            }.create().show()
    }

    /**
     * Only closes the fee-cap dialog; the doctor stays on the form to correct the fee.
     */
    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * Auto-fill the consultation fee field with a suggested value.
     */
    private fun fillDefaultConsultFee(drugTotal: String) {
        // The suggested fee is drug total × ratio ÷ 100, so the ratio is a percentage. For
        // example, a total of 33.00 with ratio "20" gives 6.6, scaled to 6.60, and a shown total
        // of 39.60. Dividing by 100 always terminates, so divide needs no rounding mode.
        val drugFeeDecimal = BigDecimal(drugTotal)
        Logger.d("WriteTcm", "drugFeeDecimal :$drugFeeDecimal")
        val rateStr = AccountManager.getConsultFeeRatio()
        val rateDecimal = BigDecimal(rateStr)
        Logger.d("WriteTcm", "ratioDecimal :$rateDecimal")
        val diagFeeDecimal = drugFeeDecimal.multiply(rateDecimal).divide(BigDecimal(100))
        Logger.d("WriteTcm", "defaultConsultFee :$diagFeeDecimal")
        val scaledFee = diagFeeDecimal.setScale(2, RoundingMode.HALF_UP)
        Logger.d("WriteTcm", "scale:$scaledFee")
        val feeInput = et_consultation_fee
        // Only a non-zero suggestion is written, and only when the fee field is visible. Writing
        // it replaces whatever fee was typed, and the watcher then recomputes the same total.
        if (scaledFee.toDouble() != 0.0 && feeInput.visibility == View.VISIBLE) {
            val msg = "%s"
            val formatted = msg.format(scaledFee.toString())
            Logger.d("WriteTcm", "text:$formatted")
            feeInput.setText("%s".format(scaledFee.toString()))
            val total = scaledFee.add(drugFeeDecimal)
            tv_total_fee.text = "总计:%s元".format(total.toString())
        }
    }

    /**
     * Refresh drug price breakdown display when doses change
     */
    private fun refreshDrugFeeText() {
        // Called whenever drugs or the dose count change; it updates the drug total and refills
        // the suggested consultation fee.
        if (doseCount.isNotEmpty()) {
            val totalLine = calcDrugTotalPrice(drugList, doseCount.toInt())
            if (totalLine.isNotEmpty()) {
                tv_drug_fee.text = "药品合计:${totalLine}元"
                fillDefaultConsultFee(totalLine)
            }
        }
    }

    // ---------- Dialog helpers ----------
    private fun confirmShapeSwitch(newShape: Int) {
        AlertDialog.Builder(this)
            .setMessage("您已开具部分药品，切换药状将删除已选药品，确定要切换吗？")
            .setPositiveButton("确定") { dialog, _ ->
                onShapeSwitchConfirm(newShape, dialog)
            }
            .setNegativeButton("取消") { dialog, _ ->
                onShapeSwitchCancel(newShape, dialog)
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Clears the drugs in both list and adapter before adopting the new form, so the prices and
     * the request never mix the two forms.
     */
    private fun onShapeSwitchConfirm(newShape: Int, dialog: DialogInterface) {
        drugList.clear()
        drugAdapter.setNewData(null)
        medicineShape = newShape
        clearFeeDisplay()
    }

    /**
     * currentShape is the rejected new form: if it was 0 (rbYP), rbKL is re-checked, and otherwise
     * rbYP is. The resulting callback sees an unchanged form and returns early.
     */
    private fun onShapeSwitchCancel(currentShape: Int, dialog: DialogInterface) {
        if (currentShape == 0) {
            rbKL.isChecked = true
        } else {
            rbYP.isChecked = true
        }
    }

    /**
     * Lists only the drugs with isHave == -1. Because each name already ends in "\n" and
     * joinToString adds ", ", two gaps read "《A》\n, 《B》\n".
     */
    private fun showMissingDrugDialog(drugs: ArrayList<DrugModel.Drug>) {
        val missingList = drugs.filter { it.isHave == -1 }
        val message =
            "您选择的处方在当前药房存在药材缺失，具体缺失药材如下：\n${missingList.joinToString { "《${it.drugName}》\n" }}"
        AlertDialog.Builder(this)
            .setTitle("药材匹配失败提示")
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("选择替代药材") { dialog, _ ->
                onReplaceDrugClick(drugs, dialog)
            }
            .setNegativeButton("重新选择处方") { dialog, _ ->
                onRewriteRecipeClick(dialog)
            }
            .create()
            .show()
    }

    /**
     * Sends the whole recipe, missing drugs included, into drug search; the edited list returns
     * under request code 6 like a normal search.
     */
    private fun onReplaceDrugClick(drugs: ArrayList<DrugModel.Drug>, dialog: DialogInterface) {
        SearchTCMDrugActivity.start(
            this, curpharmacy!!.medOfficinaInfoId.toString(), 6, medicineShape, drugs
        )
    }

    /**
     * Reopens the recipe pool under request code 7 so another recipe can be loaded.
     */
    private fun onRewriteRecipeClick(dialog: DialogInterface) {
        startActivityForResult(Intent(this, TcmRecipePoolActivity::class.java), 7)
    }

    /**
     * Shows the usage block, then recomputes prices because the dose count may have changed.
     */
    private fun showUsageInfo() {
        rl_tcm_drug_usage.visibility = View.VISIBLE
        tv_use_days.text = "执行天数: $useDays" + "天"
        tv_use_method.text = "给药途径: $useMethod"
        tv_use_frequency.text = "执行频次: $useFrequency"
        tv_use_dosage.text = "单次给药剂量: $dosage"
        tv_use_dose.text = "处方用量: $doseCount" + "剂"
        refreshDrugFeeText()
    }

    /**
     * The dialog returns all five usage values at once; they overwrite the stored ones, and then
     * showUsageInfo refreshes the display and fees.
     */
    private fun openUsageDialog() {
        val tcmDrugUsageDialog = TcmDrugUsageDialog()
        tcmDrugUsageDialog.setListener(object : TcmDrugUsageDialog.UsageListener {
            override fun onSubmit(
                useFrequency: String,
                useDay: String,
                useMethod: String,
                dosage: String,
                dose: String
            ) {
                Logger.d(
                    "dev",
                    "useFrequency:$useFrequency,useDay:$useDay,useMethod:$useMethod,dosage:$dosage,dose: $dose"
                )
                this@FaceTcmRecipeActivity.useFrequency = useFrequency
                this@FaceTcmRecipeActivity.useDays = useDay
                this@FaceTcmRecipeActivity.useMethod = useMethod
                this@FaceTcmRecipeActivity.dosage = dosage
                this@FaceTcmRecipeActivity.doseCount = dose
                showUsageInfo()
            }
        })
        tcmDrugUsageDialog.show(supportFragmentManager, "")
    }

    /**
     * Results are ignored unless they are RESULT_OK with data. Each branch casts its extra without
     * a type check, so a result of another type under the same code throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                // Code 1 stores the chosen pharmacy; drugs already chosen from the previous
                // pharmacy are kept.
                1 -> {
                    val pharmacy = data.getSerializableExtra("pharmacy") as Pharmacy
                    curpharmacy = pharmacy
                    tv_pharmacy.text = pharmacy.name
                }
                // Code 2 stores western diagnoses and shows their names joined by ", ".
                2 -> {
                    diseasesModelList =
                        data.getSerializableExtra("diseaseList") as ArrayList<NameIdModel>
                    if (diseasesModelList != null) {
                        tv_diagnose.text = diseasesModelList!!.joinToString { "${it.name}" }
                    }
                }
                // Code 3 stores TCM diagnoses, displayed as "#A#, #B#"; buildRecipeParams later
                // sends this text as disNames.
                3 -> {
                    diseaseList =
                        data.getSerializableExtra("diseaseList") as ArrayList<NameIdModel>
                    if (diseaseList != null) {
                        tv_tcm_diagnose.text = diseaseList!!.joinToString { "#${it.name}#" }
                    }
                }
                // Code 4 finds the drug by equality in the adapter data and writes it at the same
                // index in both drugList and the adapter, which keeps the two aligned. A drug not
                // found is ignored.
                4 -> {
                    val drug = data.getSerializableExtra("select_drugs") as DrugModel.Drug
                    Logger.d("dev", drug.speciaUseTime)
                    val curDrugList = drugAdapter.data
                    if (curDrugList.contains(drug)) {
                        val index = curDrugList.indexOf(drug)
                        drugList[index] = drug
                        drugAdapter.setData(index, drug)
                        Logger.d("dev", "index=$index")
                    }
                }
                // Code 5 appends a template to any existing advice with ";" as the separator, then
                // puts the cursor at the end.
                5 -> {
                    val etadvice = findViewById<EditText>(R.id.et_doctors_advice)
                    val advice = data.getStringExtra("advice")
                    if (etadvice.getText().toString().isEmpty()) {
                        etadvice.setText(advice)
                    } else {
                        etadvice.append(";")
                        etadvice.append(advice)
                    }
                    etadvice.setSelection(etadvice.getText().length)
                }
                // Code 6 replaces the whole drug list and recomputes prices and the suggested fee.
                6 -> {
                    val selectDrugList =
                        data.getSerializableExtra("selected_drugs") as ArrayList<DrugModel.Drug>
                    drugList.clear()
                    drugList.addAll(selectDrugList)
                    drugAdapter.setNewData(selectDrugList as List<Any>)
                    refreshDrugFeeText()
                }
                // Code 7 loads the picked pool recipe through the network, which may end in the
                // missing-drug dialog instead of a new list.
                7 -> {
                    val pool = data.getSerializableExtra("selected_tcm_recipe") as TcmRecipePool
                    loadRecipeFromPool(pool)
                }
            }
        }
    }

    companion object
}
