/*
 * Shows the assistants bound to the logged-in doctor and lets the doctor bind or unbind each one
 * with a tap. initView sets the title, installs an adapter with an empty list, and then requests
 * the bound list, whose reply replaces the adapter's items. A tap sends the opposite binding value
 * for that assistant. Only a true reply stores the new value on the item and redraws its row.
 * Because the observers cast the adapter fetched through getRecyclerView, initRecyclerView has to
 * run before loadAssisted.
 */
package com.welbebex.doctor.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.AdapterMedicalAssistanceBindingApplication
import com.welbebex.doctor.model.DoctorAssisted
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers

/**
 * 申请医疗助理绑定
 */
class ActivityMedicalAssistanceBindingApplication : BaseActivity() {
    private var recyclerView: RecyclerView? = null

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initRecyclerView()
        loadAssisted()
    }

    private fun initTitle(){
        setToolbarTitle(getString(R.string.applicationMedicalAssistanceBinding))
    }

    private fun initRecyclerView(){
        recyclerView = findViewById(R.id.recyclerView)
        // The switch and the image lead to the same toggle; clicks on other views or on items of
        // another type are ignored.
        recyclerView?.adapter = object:AdapterMedicalAssistanceBindingApplication(ArrayList()){
            override fun onItemClick(mItem: Any?, view: View?) {
                super.onItemClick(mItem, view)
                when(view?.id){
                    R.id.switchCompat ->{
                        if(mItem is DoctorAssisted) switchBinding(mItem)
                    }
                    R.id.imageView ->{
                        if(mItem is DoctorAssisted) switchBinding(mItem)
                    }
                }
            }
        }
    }

    /**
     * 加载与医生绑定的助理
     */
    private fun loadAssisted(){
        ApiClient
            .getInstance()
            .apiService
            .getBoundAssistedList(AccountManager.getUserId())
            .compose(RxSchedulers.ioToMain())
            .compose(bindLifecycle())
            .subscribe(object :ApiObserver<List<DoctorAssisted>>(this,true){
                override fun onNext(list: List<DoctorAssisted>?) {
                    handleList(list)
                }

                private fun handleList(list: List<DoctorAssisted>?){
                    // A null list leaves the current rows in place.
                    if(list == null)return
                    // The cast relies on the adapter set in initRecyclerView.
                    val adapter = getRecyclerView()?.adapter as AdapterMedicalAssistanceBindingApplication
                    adapter.updateItems(list, true)
                }
            })
    }

    private fun switchBinding(assisted: DoctorAssisted){
        // An item whose isBind equals the binding value is sent the unbound value. Any other
        // isBind, null included, is sent the binding value.
        val bindValue:Int = if(assisted.isBind == DoctorAssisted.getBindingValue()){
            DoctorAssisted.getUnboundValue()
        }else{
            DoctorAssisted.getBindingValue()
        }
        // A missing id is sent as 0.
        ApiClient
            .getInstance()
            .apiService
            .updateBinding(assisted.id?:0, bindValue)
            .compose(RxSchedulers.ioToMain())
            .compose(bindLifecycle())
            .subscribe(object : ApiObserver<Boolean>(this,true){
                override fun onNext(success: Boolean?) {
                    handleResult(success)
                }

                /**
                 * 更新结果
                 * @param success Boolean?
                 */
                private fun handleResult(success: Boolean?){
                    if(success == true){
                        // The index is found before isBind changes, so an equals that compares
                        // fields still locates the item. If the item is gone, only its value
                        // changes and no row is redrawn.
                        val assistedIndex = (getRecyclerView()?.adapter as AdapterMedicalAssistanceBindingApplication).items.indexOf(assisted)
                        assisted.isBind = bindValue
                        if(assistedIndex >= 0){
                            (getRecyclerView()?.adapter as AdapterMedicalAssistanceBindingApplication).notifyItemChanged(assistedIndex)
                        }
                    }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_medical_assistance_binding_application
    }

    /**
     * Lets the anonymous observers reach the list.
     */
    fun getRecyclerView() = recyclerView

}
