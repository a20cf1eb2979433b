/*
 * Shows one cell's building count, its input rate and a two-column grid of its buildings, and
 * starts resident entry for a chosen building. The entry is prefilled from an ID-card photo when
 * recognition succeeds. The cell id comes from the arguments set by newInstance. initView readies
 * OCR and loads the cell detail. Tapping a building records buildingId and opens the camera, and
 * onActivityResult later reads that field together with cellId to launch
 * InputResidentInfoActivity. OCR is set up in initView and released in onDestroy.
 */
package com.welbebex.doctor.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardResult
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.InputResidentInfoActivity
import com.welbebex.doctor.adapter.BuildingAdapter
import com.welbebex.doctor.base.BaseFragment
import com.welbebex.doctor.model.BuildingInfo
import com.welbebex.doctor.model.CellDetail
import com.welbebex.doctor.model.IdCard
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.Logger
import utils.OcrUtils

class ResponsibilityPlateDetailFragment : BaseFragment() {

    companion object {
        /**
         * Stores the cell id under the key "id", which initView reads back with requireArguments.
         */
        fun newInstance(id: Int): ResponsibilityPlateDetailFragment {
            val args = Bundle()
            args.putInt("id", id)
            val fragment = ResponsibilityPlateDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var cellId = 0
    /**
     * Set when a building is tapped and read after the camera returns, because the result callback
     * carries no building.
     */
    private var buildingId = 0

    private var blockNumberText: TextView? = null
    private var inputRateText: TextView? = null
    private var buildingList: RecyclerView? = null

    override fun getLayoutId(): Int  = R.layout.fragment_reponsibility_plate_detail

    override fun initView(view: View, savedInstanceState: Bundle?) {
        blockNumberText = view.findViewById(R.id.vBlockNumber)
        inputRateText = view.findViewById(R.id.vInputRate)
        buildingList = view.findViewById(R.id.recyclerView)
        cellId = requireArguments().getInt("id")
        OcrUtils.init(requireContext())
        loadDetail()

    }

    private fun loadDetail() {
        ApiClient.getInstance().getApi().getCellDetail(cellId).compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle())
                .subscribe(object : ApiObserver<CellDetail>(activity) {
                    override fun onSuccess(t: CellDetail) {
                        showDetail(t)
                    }
                })
    }

    private fun showDetail(t: CellDetail) {
        blockNumberText?.text = String.format("(共%d栋)", t.buildingNumber)
        inputRateText?.text = t.inputRate
        // A new adapter is created on each detail load and then filled with the building list.
        val adapter = BuildingAdapter(R.layout.adapter_item_building)
        buildingList?.layoutManager = GridLayoutManager(requireContext(),2)
        buildingList?.adapter = adapter
        adapter.setNewData(t.buildinglist)
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            val item = baseAdapter.getItem(position) as BuildingInfo
            buildingId = item.buildingId
            // onActivityResult does not check the request code, so it handles any OK result the
            // same way.
            startActivityForResult(OcrUtils.getCameraIntent(requireContext()), 11)
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val filePath = data?.getStringExtra("contentType")
        // When the result has no path, resident entry still opens, just without ID-card data.
        if (filePath.isNullOrEmpty()) {
            //跳转至另外的界面
            InputResidentInfoActivity.launcher.start(requireActivity(),cellId,buildingId,null)
            return
        }
        OcrUtils.recognizeIdCard(requireContext(), "front", object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                // A null result opens nothing. Only a non-null result is turned into an IdCard,
                // built from the recognized number, name, address, birthday and gender.
                result?.let {
                    Logger.log("OrcUtils", result.toString())
                    val idCard = IdCard(result.idNumber.words,
                            result.name.words,
                            result.address.words,
                            result.birthday.words,
                            result.gender.words)
                    InputResidentInfoActivity.launcher.start(requireActivity(),cellId,buildingId,idCard)
                }
            }

            // Recognition errors are logged and fall back to entry with no card, the same as the
            // empty-path case.
            override fun onError(error: OCRError?) {
                Logger.log("OrcUtils", error?.toString())
                InputResidentInfoActivity.launcher.start(requireActivity(),cellId,buildingId,null)
            }
        })
    }

    override fun onDestroy() {
        //OCR释放内存
        OcrUtils.release()
        super.onDestroy()

    }

}
