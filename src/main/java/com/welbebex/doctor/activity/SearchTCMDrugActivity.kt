/*
 * Lets the user search one pharmacy's drugs by keyword, gather chosen drugs into a list and send
 * that list back to the screen that opened it. Callers open it through the companion starters,
 * which pass the pharmacy id, the dosage form and, optionally, an earlier selection. A typing
 * pause or the search action calls searchDrug, which needs pharmacyId from parseIntent and fills
 * the result list. Tapping a result moves it into the selected adapter and swaps which list is
 * visible. Saving checks the selected adapter's data and returns it as the result.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.SelectedTcmDrugAdapter
import com.welbebex.doctor.adapter.TCMDrugSearchResultAdapter
import com.welbebex.doctor.model.DrugModel
import com.welbebex.doctor.view.SearchView

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import network.ApiObserver
import network.ApiClient
import network.RxSchedulers

import util.AppConfig
import util.ToastUtil

import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers

class SearchTCMDrugActivity : BaseActivity() {
    
    companion object {
        /**
         * The extra keys here must match the ones parseIntent and initView read. A null
         * selectedDrugs adds no extra, so initView gets null and shows nothing preselected.
         */
        fun start(activity: Activity, pharmacyId: String, requestCode: Int, drugForm: Int, selectedDrugs: ArrayList<DrugModel.Drug>?) {
            val intent = Intent(activity, SearchTCMDrugActivity::class.java)
            intent.putExtra("pharmacy_id", pharmacyId)
            intent.putExtra("drugForm", drugForm)
            selectedDrugs?.let { intent.putExtra("selected_drugs", it) }
            activity.startActivityForResult(intent, requestCode)
        }
        
        /**
         * Same extras as start, but the result goes to the fragment's onActivityResult instead of
         * an activity's.
         */
        fun startFromFragment(fragment: Fragment, pharmacyId: String, requestCode: Int, drugForm: Int, selectedDrugs: ArrayList<DrugModel.Drug>?) {
            val intent = Intent(fragment.requireContext(), SearchTCMDrugActivity::class.java)
            intent.putExtra("pharmacy_id", pharmacyId)
            intent.putExtra("drugForm", drugForm)
            selectedDrugs?.let { intent.putExtra("selected_drugs", it) }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Set only in parseIntent; lateinit throws if searchDrug runs before it is set.
     */
    private lateinit var pharmacyId: String

    private lateinit var selectedDrugAdapter: SelectedTcmDrugAdapter
    private lateinit var searchResultAdapter: TCMDrugSearchResultAdapter
    private var drugForm = 0  // 剂型
    private val searchView by lazy { findViewById<SearchView>(R.id.searchView) }
    private val selected_drugs_list by lazy { findViewById<RecyclerView>(R.id.selected_drugs_list) }
    private val ll_selected_drugs by lazy { findViewById<View>(R.id.ll_selected_drugs) }
    private val search_result_list by lazy { findViewById<RecyclerView>(R.id.search_result_list) }
    
    override fun getLayoutId(): Int {
        return R.layout.activity_search_tcm_drug
    }

    override fun parseIntent(intent: Intent) {
        // The !! throws if the extra is missing; both starters always put it.
        pharmacyId = intent.getStringExtra("pharmacy_id")!!
        // Falls back to 0 when the caller gave no form.
        drugForm = intent.getIntExtra("drugForm", 0)
    }

    override fun initView(bundle: Bundle?) {
        initToolbar("药品信息", "保存") {
            // 保存选中的药品
            saveSelectedDrugs()
        }
        
        // 设置搜索栏的回调
        searchView.setOnSearchAction { keyword ->
            searchDrug(keyword)
        }
        
        // 输入停顿500毫秒后自动搜索
        RxTextView.textChanges(searchView.etContent)
                .filter { it.isNotEmpty() }
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Empty text is filtered out, so clearSearch after a pick never fires a
                    // search. Each change within 500 ms restarts the timer, so quickly typing
                    // three characters sends one request.
                    searchDrug(it.toString().trim())
                }
        
        // 获取之前选中的药品（如果有）
        val previousSelectedDrugs = intent.getSerializableExtra("selected_drugs") as ArrayList<DrugModel.Drug>?
        
        // 初始化选中药品列表
        selectedDrugAdapter = SelectedTcmDrugAdapter(R.layout.adapter_item_selected_tcm_drug)
        // A long press removes the row at once, with no confirmation; returning false reports the
        // event as not consumed.
        selectedDrugAdapter.setOnItemLongClickListener { adapter, _, position ->
            // 长按删除药品
            adapter.remove(position)
            false
        }
        selected_drugs_list.adapter = selectedDrugAdapter
        
        // 如果有之前选中的药品，自动显示
        previousSelectedDrugs?.let {
            // Shown only when the caller passed an earlier selection.
            ll_selected_drugs.visibility = View.VISIBLE
            // 分别处理有货和无货的药品
            val drugsHave = it.filter { drug -> drug.isHave != -1 }
            selectedDrugAdapter.addData(drugsHave)
            
            // 处理无货药品
            val drugsNoStock = it.filter { drug -> drug.isHave == -1 }
            if (drugsNoStock.isNotEmpty()) {
                val footerView = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_miss_drug_footer, null)
                val tvMiss = footerView.findViewById<TextView>(R.id.tv_miss)
                // Out-of-stock drugs appear only as footer text. Two drugs A (num 10) and B (num
                // 5) become "A*10g, B*5g" in release builds; debug builds show drugDosageType in
                // place of "g".
                tvMiss.text = drugsNoStock.joinToString { drug -> 
                    "${drug.drugName}*${drug.num}${if(AppConfig.isDebug()) drug.drugDosageType else "g"}" 
                }
                selectedDrugAdapter.addFooterView(footerView)
            }
        }

        // 初始化搜索结果列表
        searchResultAdapter = TCMDrugSearchResultAdapter(R.layout.adapter_item_text)
        searchResultAdapter.setOnItemClickListener { adapter, _, position ->
            val selectedDrug = adapter.getItem(position) as DrugModel.Drug
            // 添加到选中列表（检查是否已存在）
            if (!selectedDrugAdapter.data.contains(selectedDrug)) {
                selectedDrugAdapter.addData(selectedDrug)
            }
            // 清空搜索框
            searchView.clearSearch()
            // 显示已选药品，隐藏搜索结果
            ll_selected_drugs.visibility = View.VISIBLE
            search_result_list.visibility = View.GONE
        }
        search_result_list.adapter = searchResultAdapter
    }
    
    private fun searchDrug(keyword: String) {
        ApiClient.getInstance().apiService
            .searchDrugs(pharmacyId, keyword, drugForm)
            .compose(RxSchedulers.io())
            .compose(bindToLifecycle())
            .subscribe(object : ApiObserver<DrugModel>(this) {
                override fun onResult(result: DrugModel) {
                    // A null or empty list brings the selected panel back and shows a toast; the
                    // result list's visibility is not changed.
                    if (result.list == null || result.list.size <= 0) {
                        ll_selected_drugs.visibility = View.VISIBLE
                        ToastUtil.show("未找到指定药品")
                    } else {
                        // Results replace the adapter's old data entirely and hide the selected
                        // panel until a result is tapped.
                        ll_selected_drugs.visibility = View.GONE
                        search_result_list.visibility = View.VISIBLE
                        searchResultAdapter.setNewData(result.list)
                    }
                }
            })
    }

    private fun saveSelectedDrugs() {
        // The cast needs the adapter's backing list to be an ArrayList, or it throws. This is the
        // live list, not a copy, and putExtra stores it as a Serializable.
        val selectedDrugs = selectedDrugAdapter.data as ArrayList<DrugModel.Drug>
        if (selectedDrugs.isEmpty()) {
            ToastUtil.show("您还未添加药品")
            return
        }
        
        // 检查是否所有药品都设置了用量
        var hasEmptyDosage = false
        for (drug in selectedDrugs) {
            // A num of 0 counts as a missing dosage; the scan stops at the first one.
            if (drug.num == 0) {
                hasEmptyDosage = true
                break
            }
        }
        if (hasEmptyDosage) {
            ToastUtil.show("请输入用量后再保存")
            return
        }
        
        // 返回选中的药品列表
        intent.putExtra("selected_drugs", selectedDrugs)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
