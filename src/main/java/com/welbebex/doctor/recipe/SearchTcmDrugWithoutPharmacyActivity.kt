/*
 * Lets the user search for TCM drugs by name and build a selection list that is returned to the
 * caller. start passes any existing selection under EXTRA_SELECTED, and setupActivity preloads it
 * into the selected list. Each search result set hides the selected panel. Tapping a result adds
 * that drug unless it is already present, clears the search and shows the selected panel again.
 * Saving checks the selection and returns it under the same key the caller used.
 */
package com.welbebex.doctor.recipe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.BaseActivity
import com.welbebex.doctor.adapter.SelectedTcmDrugAdapter1
import com.welbebex.doctor.adapter.TcmDrugAdapter
import com.welbebex.doctor.model.TcmDrug
import com.welbebex.doctor.view.SearchView
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.ToastUtil

class SearchTcmDrugWithoutPharmacyActivity : BaseActivity() {
    private lateinit var drugAdapter: TcmDrugAdapter
    private lateinit var selectedDrugAdapter: SelectedTcmDrugAdapter1
    companion object {

        /**
         * When selected is null no extra is put, so the screen opens with an empty selection.
         */
        fun start(activity: Activity, reqCode: Int, selected: ArrayList<TcmDrug>?) {
            val intent = Intent(activity, SearchTcmDrugWithoutPharmacyActivity::class.java)
            selected?.let { intent.putExtra(EXTRA_SELECTED, it) }
            activity.startActivityForResult(intent, reqCode)
        }

        private const val EXTRA_SELECTED = "selected_drugs"
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_search_tcm_drug
    }

    override fun setupActivity(savedInstanceState: Bundle?) {
        initTitleBar("药品信息", "保存") { confirmSelection() }

        val searchView = findViewById<SearchView>(R.id.searchView)
        searchView.setHint("输入药品名")
        searchView.setOnSearchAction { query ->
            searchDrugs(query)
        }

        // Null when the caller passed no selection; the selected panel is made visible here only
        // for a non-empty list.
        val selected = intent.getSerializableExtra(EXTRA_SELECTED) as ArrayList<TcmDrug>?
        selectedDrugAdapter = SelectedTcmDrugAdapter1(R.layout.adapter_item_selected_tcm_drug)
            .also {
                findViewById<RecyclerView>(R.id.selected_drugs_list).let { rv ->
                    rv.adapter = it
                }
                if (!selected.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_selected_drugs).visibility = View.VISIBLE
                    it.addData(selected)
                }
            }

        val searchResult = findViewById<RecyclerView>(R.id.search_result_list)
        searchResult.layoutManager = LinearLayoutManager(this)
        drugAdapter = TcmDrugAdapter(R.layout.adapter_item_selected_tcm_drug)
            .also {
                // contains relies on TcmDrug equality, so tapping a drug that is already selected
                // adds nothing but still clears the search and switches panels.
                it.setOnItemClickListener { adapter, view, position ->
                    val drug = (adapter.data[position] as TcmDrug)
                    if (!selectedDrugAdapter.data.contains(drug))
                        selectedDrugAdapter.addData(drug)
                    searchView.clear()
                    findViewById<LinearLayout>(R.id.ll_selected_drugs).visibility = View.VISIBLE
                    searchResult.visibility = View.INVISIBLE
                }
                searchResult.adapter = it
            }
    }

    private fun searchDrugs(query: String) {
        ApiClient.getInstance().getService().searchTcmDrug(query)
            .compose(RxSchedulers.ioToMain())
            .compose(bindToLifecycle())
            .subscribe(object : ApiObserver<Any>(this, true) {
                override fun onSuccess(result: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    showSearchResult(result as List<TcmDrug>)
                }

                private fun showSearchResult(result: List<TcmDrug>) {
                    // A non-empty result replaces any earlier results through setNewData. An empty
                    // result brings back the selected panel and shows a toast.
                    if (result.isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_selected_drugs).visibility =
                            View.INVISIBLE
                        findViewById<RecyclerView>(R.id.search_result_list).visibility =
                            View.VISIBLE
                        drugAdapter.setNewData(result)
                    } else {
                        findViewById<LinearLayout>(R.id.ll_selected_drugs).visibility =
                            View.VISIBLE
                        ToastUtil.show("未找到指定药品")
                    }
                }
            })
    }

    /**
     * Checks run in order and the first failure stops saving. For three drugs where the second has
     * drugNum 0, a toast is shown and the screen stays open.
     */
    private fun confirmSelection() {
        val selectedDrugs = selectedDrugAdapter.data as ArrayList<TcmDrug>
        if (selectedDrugs.isEmpty()) {
            ToastUtil.show("您还未添加药品")
            return
        }
        for (d in selectedDrugs) {
            if (d.drugNum == 0) {
                ToastUtil.show("请输入用量后再保存")
                return
            }
        }

        // Uses the same key the caller wrote, so the caller reads the updated list exactly as it
        // sent it.
        intent.putExtra(EXTRA_SELECTED, selectedDrugs)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
