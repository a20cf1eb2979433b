/*
 * Shows one free consultation order and lets the doctor take it, which opens a chat with the
 * patient. start() stores the order in the intent under "freeResult". parseIntent() reads it back
 * into the lateinit freeResult, so it must run before initView() or any click handler reads that
 * field. initView() fills the problem, the time, the order code and an optional thumbnail grid.
 * The button then sends the accept request and, once it succeeds, builds the chat parameters from
 * the same order.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.GridImageAdapter
import com.welbebex.doctor.bean.ChatParameter
import com.welbebex.doctor.model.FreeConsultModel
import com.welbebex.doctor.session.activity.ChatActivity
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.DateUtils

class FreeConsultDetailActivity:BaseActivity() {
    companion object FreeConsultLauncher{
        fun start (activity: Activity, freeResult: FreeConsultModel){
            val intent = Intent(activity, FreeConsultDetailActivity::class.java)
            intent.putExtra("freeResult", freeResult)
            activity.startActivity(intent)
        }
    }
    private lateinit var freeResult: FreeConsultModel

    override fun getLayoutId(): Int {
        return R.layout.activity_free_consult_detail
    }

    override fun parseIntent(intent: Intent){
     // Reads the activity's own intent rather than the parameter; the cast throws if the extra is
     // missing or is not a FreeConsultModel.
     freeResult = this.intent.getSerializableExtra("freeResult") as FreeConsultModel
    }

    override fun initView(state: Bundle?) {
        setPageTitle("咨询详情")


        val tvProblem = findViewById<TextView>(R.id.tv_problem)
        tvProblem.text = freeResult.problem

        val tvTime = findViewById<TextView>(R.id.tv_time)
        tvTime.text = DateUtils.formatDate(freeResult.ordertime,"yyyy.MM.dd  HH:mm")

        val tvOrderId = findViewById<TextView>(R.id.tv_order_id)
        tvOrderId.text = "订单号: "+freeResult.code

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // An empty urlThumb hides the grid; otherwise the comma-separated value is split, so
        // "a.jpg,b.jpg" yields two cells laid out four per row.
        if (TextUtils.isEmpty(freeResult.urlThumb)){
            recyclerView.visibility = View.GONE
        }else{
            val imgs  = freeResult.urlThumb.split(",").toList()
            val imageAdapter = GridImageAdapter(R.layout.adapter_item_image_selector)
            recyclerView.layoutManager = GridLayoutManager(this,4)
            recyclerView.adapter = imageAdapter
            imageAdapter.setNewData(imgs)
        }

        // Despite the view id, tapping this button runs startConsult, which accepts the order;
        // nothing here cancels.
        findViewById<Button>(R.id.btn_cancel).setOnClickListener { onCancelClick(it) }
    }

    private fun onCancelClick(view: View) {
        startConsult()
    }

    /**
     * Runs acceptFreeOrder with the order id and the current user id: the call is made on the io
     * scheduler, the result comes back on the main thread, and it is tied to this activity's
     * lifecycle. The response body is ignored; only success triggers the chat.
     */
    private fun startConsult() {
        ApiClient.getInstance().getApiService()
                .acceptFreeOrder(freeResult.id,AccountManager.getUserId())
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(object : ApiObserver<Any>(mActivity, true) {
                    override fun onSuccess(result: Any) {
                        val param = ChatParameter(freeResult.head,freeResult.fileName,freeResult.usrUserId,"免费订单",freeResult.id)
                        // Only isEnd == 1 gives true; 0 or any other value gives false.
                        val isOwnOrderChat = freeResult.isEnd == 1
                        ChatActivity.start(this@FreeConsultDetailActivity,false,isOwnOrderChat,param,freeResult.usrUserId)
                    }
                })
    }
}
