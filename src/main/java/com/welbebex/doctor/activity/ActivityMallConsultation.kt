/*
 * Lists prescriptions waiting for the doctor and lets the doctor pass one at once or open it for
 * review. initView sets a toolbar whose settings action opens ActivityMallConsultationSet,
 * installs an adapter with an empty list, and then loads the list; the reply replaces the
 * adapter's data. Passing sends the recipe id together with the current user id. Only a true reply
 * marks the item with the prescription value and redraws its row. The observers find the adapter
 * through getRecyclerView, which is why the adapter is set before loading begins.
 */
package com.welbebex.doctor.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.AdapterMallConsultation
import com.welbebex.doctor.model.DoctorAssistedPrescriptions
import com.welbebex.doctor.model.PagingResult
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers

class ActivityMallConsultation : BaseActivity() {
    private var recyclerView: RecyclerView? = null

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar()
        initRecyclerView()
        loadPrescriptions()
    }

    private fun initToolbar(){
        setToolbar(getString(R.string.mallConsultation),getString(R.string.setting)){
            startActivity(Intent(act,ActivityMallConsultationSet::class.java))
        }
    }

    private fun initRecyclerView(){
        recyclerView = findViewById(R.id.recyclerView)
        // The pass text passes the item directly, while the validation text opens the review
        // screen for it. Other views, and items that are not DoctorAssistedPrescriptions, are
        // ignored.
        recyclerView?.adapter = object:AdapterMallConsultation(ArrayList()){
            override fun onItemChildClick(mItem: Any?, view: View?) {
                super.onItemChildClick(mItem, view)
                when(view?.id){
                    R.id.textViewPass ->{
                        if(mItem is DoctorAssistedPrescriptions) passPrescription(mItem)
                    }
                    R.id.textViewValidationConfirmation ->{
                        if(mItem is DoctorAssistedPrescriptions) ActivityReviewPrescriptions.LAUNCHER.launch(act,mItem)
                    }
                }
            }
        }
    }

    private fun passPrescription(prescription: DoctorAssistedPrescriptions){
        // A missing recipe id is sent as 0.
        val prescriptionId:Int = prescription?.recipeId?:0
        ApiClient.getInstance()
            .apiService
            .passPrescription(prescriptionId, AccountManager.getUserId())
            .compose(RxSchedulers.ioToMain())
            .compose(bindLifecycle())
            .subscribe(object :ApiObserver<Boolean>(this,true){
                override fun onNext(success: Boolean?) {
                    handleResult(success)
                }

                private fun handleResult(success: Boolean?){
                    if(success == true){
                        // The index is taken before isFs changes, so an equals that compares
                        // fields still matches the item. A negative index means the item has left
                        // the list, so only the object is updated.
                        val assistedIndex = (getRecyclerView()?.adapter as AdapterMallConsultation).items!!.indexOf(prescription)
                        prescription.isFs = DoctorAssistedPrescriptions.getPrescriptionValue()
                        if(assistedIndex < 0)return
                        (getRecyclerView()?.adapter as AdapterMallConsultation).notifyItemChanged(assistedIndex)
                    }
                }
            })
    }

    /**
     * 加载咨询（处方）
     */
    private fun loadPrescriptions(){
        ApiClient.getInstance()
            .apiService
            .prescriptionPaging
            .compose(RxSchedulers.ioToMain())
            .compose(bindLifecycle())
            .subscribe(object : ApiObserver<PagingResult<DoctorAssistedPrescriptions>>(this,true){
                override fun onNext(paging: PagingResult<DoctorAssistedPrescriptions>?) {
                    handleResult(paging)
                }

                private fun handleResult(paging: PagingResult<DoctorAssistedPrescriptions>?){
                    // A null page and a null list both return without touching the adapter.
                    val list = paging?.getList()
                    if(list == null)return
                    (getRecyclerView()?.adapter as AdapterMallConsultation).setData(list, true)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mall_consultation
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK){
            val prescriptionId = data?.getStringExtra("recipe_id")
            if(TextUtils.isEmpty(prescriptionId)){

            }
        }
    }

    /**
     * Gives the anonymous observers access to the list and its adapter.
     */
    fun getRecyclerView() = recyclerView

}
