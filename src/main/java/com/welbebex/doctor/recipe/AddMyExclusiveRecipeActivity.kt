/*
 * Screen for creating a named prescription from symptoms and drugs chosen on two child screens
 * opened for a result. selectedDrugs is the shared state: it is passed to the drug picker,
 * replaced by each picker result, shown as tags and serialized on save. Saving checks the form,
 * posts a JSON body and, on success, returns RESULT_OK and closes the screen.
 */
package com.welbebex.doctor.recipe

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.AddDiseaseActivity
import com.welbebex.doctor.activity.BaseActivity
import com.welbebex.doctor.model.NameIdModel
import com.welbebex.doctor.model.TcmDrug
import com.zhy.view.flowlayout.FlowLayout
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.GsonProvider
import util.Logger
import util.ToastUtil
import util.ViewUtil

class AddMyExclusiveRecipeActivity : BaseActivity() {
    /**
     * Replaced wholesale on each drug-picker result rather than appended to.
     */
    private var selectedDrugs = ArrayList<TcmDrug>()

    /**
     * Checks the name, then the symptom, then the drugs; the first empty one shows a toast and
     * aborts. Only the name is trimmed.
     */
    private fun submitRecipe() {
        val recipeName = findViewById<EditText>(R.id.et_recipe_name).text.toString().trim()
        val symptom = findViewById<TextView>(R.id.tv_symptom).text.toString()
        
        if (recipeName.isEmpty()) {
            ToastUtil.show("请为处方命名")
            return
        }
        if (symptom.isEmpty()) {
            ToastUtil.show("请填写适用症状")
            return
        }
        if (selectedDrugs.isEmpty()) {
            ToastUtil.show("请添加药品")
            return
        }
        
        // LinkedHashMap keeps the keys in insertion order in the JSON output.
        val params = LinkedHashMap<String, Any>()
        params["medDocId"] = AccountManager.getMedDocId()
        params["recipeName"] = recipeName
        params["disName"] = symptom
        params["drugList"] = selectedDrugs
        
        val json = GsonProvider.getGson().toJson(params)
        Logger.d("AddMyExclusiveRecipeActivity", json)
        
        ApiClient.getInstance().getApiService().addExclusiveRecipe(json)
            .compose(RxSchedulers.ioToMain())
            .compose(bindLifecycle())
            .subscribe(object : ApiObserver<Any>(this, true) {
                // RESULT_OK tells the launching screen that a recipe was added.
                override fun onSuccess(data: Any?) {
                    ToastUtil.show("新增成功")
                    setResult(RESULT_OK)
                    finish()
                }
            })
    }

    /**
     * Rebuilds every tag from scratch; removeAllViews keeps repeated refreshes from duplicating
     * tags. A drug named X with drugNum 10 and drugUnit g shows as "X*10g".
     */
    private fun refreshDrugList() {
        val container = findViewById<LinearLayout>(R.id.ll_drugs)
        // The drug container is revealed on the first refresh.
        if (!container.isShown) {
            ViewUtil.show(container)
        }
        findViewById<TextView>(R.id.tv_drug_count).text = "${selectedDrugs.size}味"
        
        val flowLayout = findViewById<FlowLayout>(R.id.drug_flow_layout)
        flowLayout.removeAllViews()
        
        for (drug in selectedDrugs) {
            Logger.d("chen", drug.toString())
            val tagView = LayoutInflater.from(this).inflate(R.layout.adapter_item_tag, flowLayout, false)
            tagView.findViewById<TextView>(R.id.vTag).text = "${drug.tcmDrugName}*${drug.drugNum}${drug.drugUnit}"
            flowLayout.addView(tagView)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_my_exclusive_recipe
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initTitle("新增独家处方", "保存处方") {
            submitRecipe()
        }
        
        findViewById<TextView>(R.id.tv_symptom).setOnClickListener {
            // Request code 1 matches the symptom branch in onActivityResult.
            AddDiseaseActivity.launch(this, 1, null, 1)
        }
        
        findViewById<Button>(R.id.btn_add_drug).setOnClickListener {
            // Request code 2 matches the drug branch; the current selection is passed along.
            SearchTcmDrugWithoutPharmacyActivity.start(this, 2, selectedDrugs)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // Cancelled results or a null intent leave the current symptom and drugs untouched.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                1 -> {
                    val diseases = data.getSerializableExtra("diseaseList") as? ArrayList<NameIdModel>
                    // If the extra is absent or of another type, the text is set to null and shows
                    // empty, so submitRecipe then rejects the symptom.
                    findViewById<TextView>(R.id.tv_symptom).text = diseases?.joinToString(",") { it.name }
                }
                2 -> {
                    // Hard cast, so a missing extra throws here; otherwise the list replaces the
                    // selection and the tags are redrawn.
                    val drugs = data.getSerializableExtra("selected_drugs") as java.util.ArrayList<TcmDrug>
                    selectedDrugs.clear()
                    selectedDrugs.addAll(drugs)
                    refreshDrugList()
                }
            }
        }
    }

    companion object
}
