/*
 * Screen for picking drugs and their quantities: the caller's current selection arrives in the
 * launch intent, grows through taps on search results or on the classify fragment, and goes back
 * with RESULT_OK on save. A search starts from the search box or a history tag; showSearchResult
 * swaps the result list in place of the v3 and v4 panels and the fragment, and back undoes that
 * swap before leaving the screen. History tags have an edit mode in which a tap deletes the entry
 * instead of searching for it. initViews must build the selected tags before anything can add a
 * drug, because addSelectedDrug notifies that adapter.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.SelectDrugAdapter
import com.welbebex.doctor.fragment.DrugClassifyFragment
import com.welbebex.doctor.model.DrugModel
import com.welbebex.doctor.view.SearchView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import account.AgreementHelper
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.Logger
import util.ToastUtil

class SearchDrugActivity : BaseActivity() {

    private lateinit var historyAdapter: TagAdapter<*>
    private lateinit var selectDrugAdapter: TagAdapter<*>
    private lateinit var drugAdapter: SelectDrugAdapter
    /**
     * The selected-tag adapter is built over this list instance, so the list may only be
     * reassigned before initSelectedTags runs; later changes must be made in place and followed by
     * notifyDataChanged.
     */
    private var selectedDrugs: ArrayList<DrugModel.Drug> = ArrayList()
    private var drugType: Int = 0
    /**
     * Read by HistoryTagAdapter on each render and by onHistoryTagClick to choose between deleting
     * and searching.
     */
    private var historyEditMode: Boolean = false
    /**
     * Set only when the history was empty at startup; it stops showSearchResult(false) from
     * revealing an empty history panel.
     */
    private var noHistory: Boolean = false
    private var pharmacyId: Int = 0
    private var orderId: String? = null
    private lateinit var emptyView: View
    private lateinit var drugClassifyFragment: DrugClassifyFragment

    override fun getLayoutId(): Int = R.layout.activity_search_drug

    override fun handleIntent(intent: Intent) {
        drugType = intent.getIntExtra("drug_type", 0)

        pharmacyId = intent.getIntExtra("pharmacy_id", 0)

        orderId = intent.getStringExtra("order_id")

        Logger.log("chen", orderId)

        @Suppress("UNCHECKED_CAST")
        selectedDrugs = intent.getSerializableExtra("selected_drugs") as ArrayList<DrugModel.Drug>
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initTitleBar("药品信息", "保存") { view: View ->
            onSaveClick(view)
        }

        findViewById<ImageView>(R.id.vDeleteHistoryDrugs).setOnClickListener(this::enterHistoryEditMode)

        findViewById<TextView>(R.id.vDone).setOnClickListener(this::exitHistoryEditMode)

        findViewById<SearchView>(R.id.searchView).setOnSearchAction { s: String ->
            onSearchSubmit(s)
        }

        // Selected tags come first, since any later step that adds a drug notifies their adapter;
        // the fragment is created last and is needed by showSearchResult.
        initSelectedTags()
        initHistoryTags()
        initResultList()
        addClassifyFragment()
    }

    /**
     * Public so HistoryTagAdapter can read the mode while it inflates tags.
     */
    @Suppress("WeakerAccess")
    fun isHistoryEditMode(): Boolean = historyEditMode

    private fun addClassifyFragment() {
        drugClassifyFragment = DrugClassifyFragment.newInstance(pharmacyId)
        drugClassifyFragment.setDrugSelectedListener(object : DrugClassifyFragment.DrugSelectedListener {
            override fun onDrugSelected(drug: DrugModel.Drug) {
                addSelectedDrug(drug)
            }
        })
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, drugClassifyFragment).commit()
    }

    /**
     * A drug counts as a duplicate when DrugModel.Drug equality matches it. In that case its count
     * is added to the existing entry, so an entry at 2 plus an incoming drug at 1 becomes 3. A
     * drug with no match is appended by reference.
     */
    private fun addSelectedDrug(drug: DrugModel.Drug) {
        if (selectedDrugs.contains(drug)) {
            val index = selectedDrugs.indexOf(drug)
            val existDrug: DrugModel.Drug = selectedDrugs[index]
            existDrug.num = existDrug.num + drug.num
        } else {
            selectedDrugs.add(drug)
        }
        selectDrugAdapter.notifyDataChanged()
    }

    private fun searchDrugs(drugName: String) {
        val params = HashMap<String, Any>()

        // Optional filters are added only when they carry a value: the pharmacy when it is
        // non-zero, the order id only when it is longer than 15 characters (16 is sent, 15 is
        // not).
        params["limit"] = 0
        params["drugName"] = drugName
        params["drugBrandId"] = drugType
        if (pharmacyId != 0) {
            params["medOfficinaInfoId"] = pharmacyId
        }

        if (!TextUtils.isEmpty(orderId) && orderId!!.length > 15) {
            params["orderId"] = orderId!!
        }

        ApiClient.getInstance().getApi().searchDrugs(params)
            .compose(RxSchedulers.applySchedulers())
            .compose(this.bindLifecycle())
            .subscribe(object : ApiObserver<DrugModel>(activity, true) {
                override fun onSuccess(result: DrugModel) {
                    // Each result starts at a count of 1, so picking a result adds one unit to the
                    // selection.
                    result.list.forEach { drug ->
                        drug.num = 1
                    }
                    drugAdapter.setNewData(result.list)
                }
            })
    }

    @Suppress("UNCHECKED_CAST")
    private fun initHistoryTags() {
        // The copy gives this screen a list it can change; the same list is handed to the adapter
        // and to the click handler.
        val drugHistoryList = AgreementHelper.getDrugHistory().toMutableList()

        // With no history the panel stays hidden and historyAdapter is never assigned.
        if (drugHistoryList.isEmpty()) {
            noHistory = true
            return
        }

        findViewById<ConstraintLayout>(R.id.v4).visibility = View.VISIBLE

        drugHistoryList as MutableList<String>

        Logger.log("chen", drugHistoryList.toString())

        historyAdapter = HistoryTagAdapter(drugHistoryList, this)

        findViewById<TagFlowLayout>(R.id.vHistoryDrugs).adapter = historyAdapter
        // The listener captures the list that the adapter renders, so removeAt in the handler
        // changes what the tags show.
        findViewById<TagFlowLayout>(R.id.vHistoryDrugs).setOnTagClickListener { view, position, parent ->
            onHistoryTagClick(
                drugHistoryList,
                view,
                position,
                parent
            )
        }

    }

    // In edit mode a tap removes the history entry, otherwise it searches for it.
    @Suppress("UNCHECKED_CAST")
    private fun onHistoryTagClick(
        drugHistoryList: MutableList<String>,
        view: View,
        position: Int,
        parent: FlowLayout
    ): Boolean {
        if (historyEditMode) {
            // The entry is deleted from storage by its text, then from the shown list by position;
            // both lists have to match position for position.
            val s: String = (historyAdapter as TagAdapter<String>).getItem(position)

            AgreementHelper.removeDrugHistory(s)

            drugHistoryList.removeAt(position)

            historyAdapter.notifyDataChanged()

            // The history panel is hidden once its last tag is removed.
            if (drugHistoryList.isEmpty()) {
                findViewById<ConstraintLayout>(R.id.v4).visibility = View.GONE
            }
        } else {
            // A tap outside edit mode searches for the entry, just as if it had been typed.
            val s = drugHistoryList[position]

            showSearchResult(true)

            searchDrugs(s)
        }
        return false
    }

    private fun initResultList() {
        findViewById<RecyclerView>(R.id.vSearchResult).layoutManager = LinearLayoutManager(this)
        drugAdapter = SelectDrugAdapter(R.layout.adapter_item_select_drug)
        drugAdapter.setOnItemClickListener { adapter, view, position ->
            onResultItemClick(adapter, view, position)
        }
        findViewById<RecyclerView>(R.id.vSearchResult).adapter = drugAdapter

        // The empty view is inflated without a parent because the adapter attaches it itself and
        // shows it only while the data is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null)

        emptyView.findViewById<TextView>(R.id.tv_no_data).text = "未找到搜索结果"

        drugAdapter.setEmptyView(emptyView)
    }

    private fun onResultItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Results are hidden before the pick is added, so the selected tags and the classify view
        // come back right away.
        val drug = adapter.getItem(position) as DrugModel.Drug

        showSearchResult(false)
        addSelectedDrug(drug)
    }

    private fun initSelectedTags() {
        selectDrugAdapter = object : TagAdapter<DrugModel.Drug>(selectedDrugs) {
            override fun getView(parent: FlowLayout, position: Int, value: DrugModel.Drug): View {
                // Each tag is inflated against the selected-drugs layout for its layout params but
                // is not attached; the TagFlowLayout adds it.
                val convertView: ConstraintLayout =
                    LayoutInflater.from(this@SearchDrugActivity.activity)
                        .inflate(
                            R.layout.adapter_item_tag_with_delete,
                            findViewById(R.id.vSelectedDrugs),
                            false
                        ) as ConstraintLayout
                val vTagName = convertView.findViewById<TextView>(R.id.vTagName)
                val vDelete = convertView.findViewById<ImageView>(R.id.vDelete)

                // Shows the name and count, e.g. a drug at num 2 reads "name *2".
                vTagName.text = String.format("%s *%d", value.drugName, value.num)
                vDelete.setOnClickListener {
                    // The object may be the same instance held by the result list, so its count
                    // goes back to 1 before it leaves the selection; position refers to the
                    // current list because every notify rebuilds all tags.
                    selectedDrugs[position].num = 1
                    selectedDrugs.removeAt(position)
                    notifyDataChanged()
                }

                return convertView
            }
        }

        findViewById<TagFlowLayout>(R.id.vSelectedDrugs).adapter = selectDrugAdapter
    }


    private fun onSaveClick(view: View) {
        // Saving is refused with a toast while nothing is selected.
        if (selectedDrugs.isEmpty()) {
            ToastUtil.show("请选择药品")
            return
        }

        Logger.log("chen", "selectedDrugs size = " + selectedDrugs.size)

        // The selection is written into this activity's own launch intent, which then goes back to
        // the caller as the result data.
        intent.putExtra("selected_drugs", selectedDrugs)
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    private fun onSearchSubmit(key: String) {
        showSearchResult(true)

        searchDrugs(key)
    }

    /**
     * The Done button and the delete icon swap visibility, so only one of them is shown at a time.
     */
    private fun enterHistoryEditMode(@Suppress("UNUSED_PARAMETER") view: View) {
        findViewById<TextView>(R.id.vDone).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.vDeleteHistoryDrugs).visibility = View.GONE
        historyEditMode = true
        // The notify redraws the tags so HistoryTagAdapter adds the "  x" markers.
        historyAdapter.notifyDataChanged()
    }

    private fun exitHistoryEditMode(@Suppress("UNUSED_PARAMETER") view: View) {
        findViewById<TextView>(R.id.vDone).visibility = View.GONE
        findViewById<ImageView>(R.id.vDeleteHistoryDrugs).visibility = View.VISIBLE
        historyEditMode = false
        // The redraw drops the markers again.
        historyAdapter.notifyDataChanged()
    }

    private fun showSearchResult(visible: Boolean) {
        if (visible) {
            // Showing results hides the v3 and v4 panels and the classify fragment, so only the
            // list remains visible.
            findViewById<ConstraintLayout>(R.id.v3).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.v4).visibility = View.GONE
            findViewById<RecyclerView>(R.id.vSearchResult).visibility = View.VISIBLE
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.hide(drugClassifyFragment).commit()
        } else {
            findViewById<ConstraintLayout>(R.id.v3).visibility = View.VISIBLE
            // The v4 history panel comes back only if history existed when the screen opened.
            if (!noHistory) {
                findViewById<ConstraintLayout>(R.id.v4).visibility = View.VISIBLE
            }
            findViewById<RecyclerView>(R.id.vSearchResult).visibility = View.GONE
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.show(drugClassifyFragment).commit()
        }
    }

    override fun onBackPressed() {
        // While results are visible, back returns to the browse view instead of closing the
        // screen.
        if (findViewById<RecyclerView>(R.id.vSearchResult).visibility == View.VISIBLE) {
            showSearchResult(false)

        } else {
            super.onBackPressed()
        }
    }

    companion object Launcher {

        /**
         * The caller gets the edited list through onActivityResult with this requestCode. orderId
         * may be null, and drugType is used as the brand filter in searches.
         */
        fun start(
            activity: Activity,
            pharmacyId: Int,
            requestCode: Int,
            selectDrugList: ArrayList<DrugModel.Drug>,
            orderId: String?,
            drugType: Int
        ) {
            val intent = Intent(activity, SearchDrugActivity::class.java)
            intent.putExtra("pharmacy_id", pharmacyId)
            intent.putExtra("order_id", orderId)
            intent.putExtra("selected_drugs", selectDrugList)
            intent.putExtra("drug_type", drugType)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
