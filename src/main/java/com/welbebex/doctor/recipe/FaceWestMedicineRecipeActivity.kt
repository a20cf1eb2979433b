/*
 * Gathers patient details, diagnoses, doctor's advice, a pharmacy and a drug list, then sends them
 * to the server as a prescription of type FACEWESTMEDICINE. initViews builds the form and wires
 * the confirm action to checkInput and then submit. bindListeners opens picker screens, and their
 * results come back through onActivityResult, routed by request code. The diseases, pharmacy and
 * drugs fields are filled by those results and read by submit, and drugs is also the list that
 * drugAdapter shows.
 */
package com.welbebex.doctor.recipe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.AddDiseaseActivity
import com.welbebex.doctor.activity.BaseActivity
import com.welbebex.doctor.activity.DoctorAdviceTemplateListActivity
import com.welbebex.doctor.activity.DrugDetailActivity
import com.welbebex.doctor.activity.PharmacySearchActivity
import com.welbebex.doctor.activity.PrescricbeActivity
import com.welbebex.doctor.activity.SearchDrugActivity
import com.welbebex.doctor.bean.Pharmacy
import com.welbebex.doctor.model.DrugModel.Drug
import com.welbebex.doctor.model.NameIdModel
import com.welbebex.doctor.model.PrescricbePayBean
import com.welbebex.doctor.view.ListSlideView
import adapter.DrugListAdapter
import adapter.DrugListAdapter.OnDeleteListener
import account.AccountManager
import account.AgreementHelper
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.AppConfig
import util.DateUtils
import util.GsonProvider
import util.ToastUtil

/**
 * Implements the adapter's delete listener, so slide deletions edit the same drugs list that the
 * adapter displays.
 */
class FaceWestMedicineRecipeActivity: BaseActivity(), OnDeleteListener {

    /**
     * onActivityResult routes results by these codes, so each one must be distinct or two screens'
     * results would share a branch.
     */
    companion object {
        // request codes
        private const val SELECT_FACEWEST_PHARMACY = 1
        private const val ADD_FACEWEST_DISEASES = 2
        private const val EDIT_FACEWEST_DRUG = 3
        private const val SELECT_FACEWEST_ADVICE = 4
        private const val ADD_FACEWEST_DRUG = 5

        // recipe type sent to the server
        private const val FACEWESTMEDICINE = 4
    }

    /**
     * Assigned in initViews; removeAt and onActivityResult both assume it is already set.
     */
    private lateinit var drugAdapter: DrugListAdapter
    /**
     * Stays null until the disease screen returns; checkInput rejects null but not an empty list.
     */
    private var diseases: ArrayList<NameIdModel>? = null
    /**
     * Seeded from the pharmacy saved by AgreementHelper and replaced by the pharmacy picker;
     * adding drugs needs it because the drug search takes its medOfficinaInfoId.
     */
    private var pharmacy: Pharmacy? = null
    /**
     * One list instance shared with drugAdapter; it is changed in place with clear, addAll, set
     * and removeAt and never reassigned, so the adapter keeps seeing it.
     */
    private val drugs = ArrayList<Drug>()

    /**
     * Checks fields in a fixed order and returns false at the first failure with one toast: ID
     * card when enabled or required, then name, age, phone presence, phone format, diagnoses,
     * advice and drugs.
     */
    private fun checkInput(): Boolean {
        val advice = findViewById<EditText>(R.id.et_doctors_advice).text.toString()
        val name = findViewById<EditText>(R.id.et_real_name).text.toString()
        val age = findViewById<EditText>(R.id.et_age).text.toString()
        val phone = findViewById<EditText>(R.id.et_phone).text.toString()
        if(AppConfig.isIdCardEnabled() || AppConfig.isIdCardRequired()) {
            val cardID = findViewById<EditText>(R.id.id_No).text.toString()
            // If required and blank, this fails; if only enabled and blank, it passes; any
            // non-blank value must pass DateUtils.isIdCard.
            if ((AppConfig.isIdCardRequired() && TextUtils.isEmpty(cardID)) ||
                (!TextUtils.isEmpty(cardID) && !DateUtils.isIdCard(cardID))
            ) {
                ToastUtil.show("请填写正确的身份证号")
                return false
            }
        }
        if (TextUtils.isEmpty(name)) {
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
        if (diseases == null) {
            ToastUtil.show("请添加诊断")
            return false
        }
        if (TextUtils.isEmpty(advice)) {
            ToastUtil.show("请填写医嘱")
            return false
        }

        if(drugs.isEmpty()) {
            ToastUtil.show("请添加药品")
            return false
        }
        return true
    }

    /**
     * Builds a map that Gson serializes into the JSON request body; drugs go as whole Drug
     * objects, while diseases go as ids only.
     */
    private fun submit() {
        val param = mutableMapOf<String, Any>().apply {
            put("name",
                findViewById<EditText>(R.id.et_real_name).text.toString().trim())
            put("sex", if (findViewById<RadioButton>(R.id.rb_male).isChecked) "男" else "女")
            put("age", findViewById<EditText>(R.id.et_age).text.toString())
            put("phone", findViewById<EditText>(R.id.et_phone).text.toString())
            put("medDocInfoId", AccountManager.getMedDocInfoId())
            put("entrustDoc", findViewById<EditText>(R.id.et_doctors_advice).text.toString())
            put("normalRecipeDrugList", drugs)
            // The non-null assertion relies on checkInput having rejected a null diseases.
            put("diseDiseaseList", diseases!!.map { it.id })
            put("medOfficinaInfoId", pharmacy!!.medOfficinaInfoId)
            put("recipeType", FACEWESTMEDICINE)
            // idNo is added only when it is non-blank and valid, so a blank optional ID leaves the
            // key out.
            if(AppConfig.isIdCardRequired() || AppConfig.isIdCardEnabled()) {

                val cardId = findViewById<EditText>(R.id.id_No).text.toString()
                if(!TextUtils.isEmpty(cardId) && DateUtils.isIdCard(cardId)) {
                    put("idNo", cardId)
                }
            }
        }

        ApiClient.getInstance().apiService
            .sendFaceRecipe(GsonProvider.getGson().toJson(param))
            .compose(RxSchedulers.ioToMain())
            .compose(bindUntilEvent())
            .subscribe(object :ApiObserver<PrescricbePayBean?>(this@FaceWestMedicineRecipeActivity, true) {
                override fun onSuccess(data: PrescricbePayBean?) {
                    runOnUiThread { ToastUtil.show("处方发送成功") }
                    // Storing the pharmacy makes it the one that initViews restores next time.
                    AgreementHelper.savePharmacy(pharmacy!!)
                    // Opens PrescricbeActivity with the new recipeId only when ID card is required
                    // and the response carries an id; in every case this screen then finishes.
                    if(AppConfig.isIdCardRequired() && data != null)
                        data.recipeId?.let { PrescricbeActivity.launcher.start(this@FaceWestMedicineRecipeActivity, it, true) }
                    finish()
                }
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_face_west_medicine_recpe

    override fun initViews(savedInstanceState: Bundle?) {
        setTitleAndAction("开具处方", "确认开方") {
            if(checkInput()) submit()
        }
        // Uses the same flags as checkInput. Required changes the label text. When ID is neither
        // enabled nor required, the child at index 1 of all_parent is removed, which relies on the
        // ID row being that second child.
        if (AppConfig.isIdCardRequired())
            findViewById<TextView>(R.id.textCardId).setText(R.string.cardIdRequired)
        if(!AppConfig.isIdCardEnabled() && !AppConfig.isIdCardRequired()) {
            // remove layout of card_id
            findViewById<LinearLayout>(R.id.all_parent).removeViewAt(1)
        }
        AgreementHelper.getPharmacy()?.let { pharmacy = it
            findViewById<TextView>(R.id.tv_pharmacy).text = it.name
        }
        drugAdapter = DrugListAdapter(this, drugs, R.layout.listitem_doctor_suggest, true).apply {
            setOnDeleteListener(this@FaceWestMedicineRecipeActivity)
        }
        findViewById<ListSlideView>(R.id.lv_drug).adapter = drugAdapter

        bindListeners()
    }

    private fun bindListeners() {
        findViewById<TextView>(R.id.tv_diagnose).setOnClickListener {
            // Sends the current diseases, which may be null, with the request code; the result is
            // handled in the ADD_FACEWEST_DISEASES branch.
            AddDiseaseActivity.launch(act, ADD_FACEWEST_DISEASES, diseases, 0)
        }
        findViewById<ListSlideView>(R.id.lv_drug).setOnItemClickListener { parent, _, position, id ->
            val drug = parent.getItemAtPosition(position) as Drug
            DrugDetailActivity.start(act, drug, EDIT_FACEWEST_DRUG)
        }
        findViewById<TextView>(R.id.tv_select_template).setOnClickListener {  startActivityForResult(Intent(act, DoctorAdviceTemplateListActivity::class.java), SELECT_FACEWEST_ADVICE) }
        findViewById<TextView>(R.id.tv_pharmacy).setOnClickListener {startActivityForResult(Intent(this, PharmacySearchActivity::class.java), SELECT_FACEWEST_PHARMACY) }
        findViewById<Button>(R.id.btn_add).setOnClickListener {
            // The current drugs list is passed to the search, and its result replaces the whole
            // list.
            if(pharmacy == null) ToastUtil.show("请先选择药房") else
            SearchDrugActivity.start(act, pharmacy!!.medOfficinaInfoId, ADD_FACEWEST_DRUG, drugs, "", 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, so state stays unchanged.
        if (resultCode == Activity.RESULT_OK && null != data) {
            when(requestCode) {
                ADD_FACEWEST_DRUG -> {
                    val drugsList = data.getSerializableExtra("selected_drugs") as ArrayList<Drug>
                    // Replaces rather than appends, because the returned selection is treated as
                    // the complete list.
                    drugs.clear()
                    drugs.addAll(drugsList)
                    drugAdapter.notifyDataSetChanged()
                }

                ADD_FACEWEST_DISEASES -> {
                    diseases = data.getSerializableExtra("diseaseList") as ArrayList<NameIdModel>
                    // joinToString's default separator shows diseases A and B as "A, B".
                    diseases?.let { findViewById<TextView>(R.id.tv_diagnose).text = it.joinToString { model -> model.name } }
                }

                SELECT_FACEWEST_ADVICE -> {
                    val advice = data.getStringExtra("advice")
                    val editText = findViewById<EditText>(R.id.et_doctors_advice)
                    // Appends with a ";" when the field already has text, so "rest" plus a
                    // template "fluids" gives "rest;fluids"; the cursor then moves to the end.
                    if (editText.text.toString().length != 0) {
                        editText.append(";")
                        editText.append(advice)
                    } else {
                        editText.setText(advice)
                    }
                    editText.setSelection(editText.text.length)
                }

                SELECT_FACEWEST_PHARMACY -> {
                    pharmacy = data.getSerializableExtra("pharmacy") as Pharmacy
                    findViewById<TextView>(R.id.tv_pharmacy).text = pharmacy!!.name
                }

                EDIT_FACEWEST_DRUG -> {
                    // Reads the key "select_drugs", unlike "selected_drugs" in the add branch;
                    // every entry with a matching drugId is replaced, and the list is unchanged if
                    // none matches.
                    val drug = data.getSerializableExtra("select_drugs") as Drug
                    for(i in drugs.indices) {
                        if(drugs[i].drugId == drug.drugId)
                            drugs[i] = drug
                    }
                    drugAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * position indexes drugs directly because the adapter shows that same list; closeMenu then
     * collapses the open slide menu.
     */
    override fun removeAt(position: Int) {
        drugs.removeAt(position)
        drugAdapter.notifyDataSetChanged()
        findViewById<ListSlideView>(R.id.lv_drug).closeMenu()
    }
}
