/*
 * Lets the doctor choose one special decoction usage for a single drug and enter a time, then
 * returns the updated drug. readIntent must load the drug before setupActivity reads its name. On
 * confirm, the screen validates both inputs, writes specialUse and speciaUseTime onto the drug,
 * and puts it back into the launching intent under "select_drugs".
 */
package com.welbebex.doctor.recipe

import adapter.UsageTagAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.BaseActivity
import com.welbebex.doctor.model.DrugModel
import com.zhy.view.flowlayout.TagFlowLayout
import util.ToastUtil

class TCMDrugSpecialUsageActivity : BaseActivity() {
    /**
     * Tag positions index straight into this list, so its order decides which value each tag
     * yields.
     */
    private var usageOptions = listOf("先煎", "后下", "包煎", "另包", "冲服")
    private lateinit var usageAdapter: UsageTagAdapter
    private lateinit var drug: DrugModel.Drug


    companion object {
        fun start(activity: Activity, drug: DrugModel.Drug, requestCode: Int) {
            val intent = Intent(activity, TCMDrugSpecialUsageActivity::class.java)
            intent.putExtra("select_drugs", drug)
            activity.startActivityForResult(intent, requestCode)
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_tcm_drug_special_usage
    }

    override fun readIntent(intent: Intent) {
        drug = intent.getSerializableExtra("select_drugs") as DrugModel.Drug
    }

    override fun setupActivity(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_drug).text = "请选择[${drug.drugName}]的特殊用法"
        val usageTagLayout = findViewById<TagFlowLayout>(R.id.usage_tag_layout)
        initTitleBar("药材特殊用法", "确定") { confirmSelection(usageTagLayout) }

        usageAdapter = UsageTagAdapter(usageOptions)
        usageTagLayout.setAdapter(usageAdapter)
    }

    /**
     * Requires a tag and a non-empty time, in that order, and stops at the first one missing.
     */
    private fun confirmSelection(usageTagLayout: TagFlowLayout) {
        val selectedPositions = usageTagLayout.selectedList
        val time = findViewById<EditText>(R.id.et_time).text.toString()

        when {
            selectedPositions.isEmpty() -> {
                ToastUtil.show("请选择特殊用法")
                return
            }

            time.isEmpty() -> {
                ToastUtil.show("请输入时间")
                return
            }
        }

        // If several tags are selected, only the last selected position is used; selected
        // positions {0, 2} give the third option.
        val selectedValues = usageOptions[selectedPositions.last()]
        drug.specialUse = selectedValues
        // The entered time text is stored with the minute suffix appended, so "15" becomes "15分钟";
        // the text is not checked to be a number.
        drug.speciaUseTime = "${time}分钟"
        intent.putExtra("select_drugs", drug)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
