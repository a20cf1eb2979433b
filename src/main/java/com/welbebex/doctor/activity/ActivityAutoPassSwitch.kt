/*
 * Shows the assistants bound to the logged-in doctor and lets the doctor turn auto-pass on or off
 * for each one. initView sets the title, installs an adapter with an empty list, and then requests
 * the bound list, whose reply replaces the adapter's items. A tap sends the opposite flag value to
 * the server. The local item changes, and its row is redrawn, only when the server answers true.
 * The observers reach the adapter through getRecyclerView, so the adapter must be installed before
 * any request starts, which is the order initView keeps.
 */
package com.welbebex.doctor.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.AdapterAutoPassSwitch
import com.welbebex.doctor.model.DoctorAssisted
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers

class ActivityAutoPassSwitch : BaseActivity() {
    private var recyclerView: RecyclerView? = null

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initRecyclerView()
        loadAssisted()
    }

    private fun initTitle(){
        setToolbarTitle(getString(R.string.autoPassSwitch))
    }

    private fun initRecyclerView(){
        recyclerView = findViewById(R.id.recyclerView)
        // The switch and the image both route to the same toggle, so either view flips the flag.
        // Clicks on other views, or on items that are not DoctorAssisted, do nothing.
        recyclerView?.adapter = object:AdapterAutoPassSwitch(ArrayList()){
            override fun onItemClick(mItem: Any?, view: View?) {
                super.onItemClick(mItem, view)
                when(view?.id){
                    R.id.switchCompat ->{
                        if(mItem is DoctorAssisted) switchAutoPass(mItem)
                    }
                    R.id.imageView ->{
                        if(mItem is DoctorAssisted) switchAutoPass(mItem)
                    }
                }
            }
        }
    }

    /**
     * 加载与医生绑定的助理
     */
    private fun loadAssisted(){
        ApiClient.getInstance()
            .apiService
            .getBoundAssistedList(AccountManager.getUserId())
            .compose(RxSchedulers.ioToMain())
            .compose(bindLifecycle())
            .subscribe(object : ApiObserver<List<DoctorAssisted>>(this,true){
                override fun onNext(list: List<DoctorAssisted>?) {
                    handleList(list)
                }

                private fun handleList(list:List<DoctorAssisted>?){
                    // A null list returns early and keeps the rows already shown.
                    if(list == null)return
                    // The cast relies on the adapter installed in initRecyclerView.
                    val adapter = getRecyclerView()?.adapter as AdapterAutoPassSwitch
                    adapter.updateItems(list, true)
                }
            })
    }

    private fun switchAutoPass(assisted: DoctorAssisted){
        // The new value is the opposite of the current one. An item whose isSend equals the yes
        // value is sent the no value, and any other isSend, null included, is sent the yes value.
        val autoPassValue:Int = if(assisted.isSend == DoctorAssisted.getYesValue()){
            DoctorAssisted.getNoValue()
        }else{
            DoctorAssisted.getYesValue()
        }
        // A missing id is sent as 0.
        ApiClient
            .getInstance()
            .apiService
            .updateAutoPass(assisted.id?:0, autoPassValue)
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
                        // The index is looked up before isSend changes, so an equals that compares
                        // fields still finds the item. An item no longer in the list gets its new
                        // value, but no row is redrawn.
                        val assistedIndex = (getRecyclerView()?.adapter as AdapterAutoPassSwitch).items.indexOf(assisted)
                        assisted.isSend = autoPassValue
                        if(assistedIndex >= 0){
                            (getRecyclerView()?.adapter as AdapterAutoPassSwitch).notifyItemChanged(assistedIndex)
                        }
                    }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auto_pass_switch
    }

    /**
     * Lets the anonymous observers reach the list.
     */
    fun getRecyclerView() = recyclerView

}
