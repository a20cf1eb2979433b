/*
 * Shows drug categories in one list and the drugs of the selected category in a two-column grid,
 * both loaded from the API. initViews wires both lists and then fetches categories. The first
 * category's drugs load on their own, and clicking another category reloads the grid. An optional
 * pharmacy id from the arguments narrows the drug query. A tapped drug is reported to the listener
 * the host registers; if none is registered, taps are ignored.
 */
package com.welbebex.doctor.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.DrugClassifyAdapter
import com.welbebex.doctor.adapter.DrugNameAdapter
import com.welbebex.doctor.model.DrugModel
import com.welbebex.doctor.model.NameIdModel
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.Logger
import java.util.HashMap

class DrugClassifyFragment : BaseFragment() {

    private lateinit var classifyAdapter: DrugClassifyAdapter
    private lateinit var drugNameAdapter: DrugNameAdapter
    private var classifyList: RecyclerView? = null
    var drugList: RecyclerView? = null
        private set
    /**
     * 0 means no pharmacy, and loadDrugs then leaves out the pharmacy filter.
     */
    private var pharmacyId:Int = 0
    private var drugSelectedListener: DrugSelectedListener? = null

    override fun getLayoutId() = R.layout.fragment_drug_classify

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        classifyList = view?.findViewById(R.id.vClassifyList)
        drugList = view?.findViewById(R.id.vDrugList)
        // requireArguments throws if the fragment was created without a Bundle, so create it
        // through newInstance.
        pharmacyId = requireArguments().getInt("pharmacy_id", 0)
        classifyList?.layoutManager = LinearLayoutManager(mActivity)
        classifyAdapter = DrugClassifyAdapter(R.layout.listitem_single_textview)
        classifyAdapter.setOnItemClickListener { adapter, view, position ->
            if (position != classifyAdapter.selectedPosition){
                classifyAdapter.selectedPosition = position
                val item = adapter.getItem(position)
                loadDrugs((item as NameIdModel).id)
            }
        }
        classifyList?.adapter = classifyAdapter
        classifyList?.isNestedScrollingEnabled = false
        classifyList?.setHasFixedSize(true)

        drugList?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        drugList?.isNestedScrollingEnabled = false
        drugNameAdapter = DrugNameAdapter(R.layout.adapter_item_single_text)
        drugNameAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as DrugModel.Drug
            drugSelectedListener?.onDrugSelected(item)
        }
        drugList?.adapter = drugNameAdapter

        //load classifies
        loadClassifies()
    }

    private fun loadClassifies(){
        val observable = ApiClient.getInstance().api.getDrugClassifies().compose(RxSchedulers.io()).compose(bindLifeCycle())
        observable.subscribe(object :
            ApiObserver<ArrayList<NameIdModel>>(mActivity, true) {
            override fun onSuccess(data: ArrayList<NameIdModel>) {
                // On an empty category list nothing is shown and no drugs are requested.
                if (data.isNotEmpty()) {
                    classifyAdapter.setNewData(data)
                    loadDrugs(data[0].id)
                }
            }
        })
    }

    private fun loadDrugs(classifyId:String){
        val params = HashMap<String, Any>()
        if (pharmacyId != 0){
            params["medOfficinaInfoId"] = pharmacyId
        }

        params["drugClassificationId"] = classifyId
        // The query asks for at most 99 drugs, and no further pages are loaded.
        params["limit"] = 99
        val observable = ApiClient.getInstance().api.getDrugs(params).compose(RxSchedulers.io()).compose(bindLifeCycle())
        observable.subscribe(object :
            ApiObserver<DrugModel>(mActivity, true) {
            override fun onSuccess(data: DrugModel) {
                Logger.log("chen", data.list.size.toString())
                // Sets num to 1 on every fetched drug before it is shown or passed to the
                // listener.
                data.list.forEach { it.num = 1 }
                drugNameAdapter.setNewData(data.list)
                if (drugNameAdapter.data.isEmpty()){
                    // Passing drugList as the parent lets the empty layout inflate inside that
                    // list.
                    drugNameAdapter.setEmptyView(R.layout.layout_empty_view, drugList)
                }
            }
        })
    }

    interface DrugSelectedListener{
        fun onDrugSelected(drug: DrugModel.Drug)
    }

    fun setDrugSelectedListener(drugSelectedListener: DrugSelectedListener){
        this.drugSelectedListener = drugSelectedListener
    }


    companion object Factory{
        /**
         * Stores the pharmacy id under the key that initViews reads; pass 0 for no pharmacy
         * filter.
         */
        fun newInstance(pharmacyId:Int):DrugClassifyFragment{
            val args = Bundle()
            args.putInt("pharmacy_id", pharmacyId)
            val fragment = DrugClassifyFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
