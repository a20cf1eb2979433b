/*
 * Lists the current user's refund requests page by page. Each request can be approved after a
 * confirmation dialog, refused with a reason, or followed up in a chat with the order's user.
 * Refusing spans two steps: the row's refundId is kept in pendingRefundId while EditTextActivity
 * collects the reason, and onActivityResult then submits it. Approval and refusal update only the
 * matching loaded row in place instead of reloading the list. pageNum is shared by load-more and
 * error handling, so a failed page can be requested again.
 */
package com.welbebex.doctor.activity

import account.AccountManager
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.RefundAdapter
import com.welbebex.doctor.bean.ChatParameter
import com.welbebex.doctor.bean.UserInfo
import com.welbebex.doctor.model.PagingResult
import com.welbebex.doctor.model.UserRefund
import com.welbebex.doctor.session.activity.ChatActivity
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers

class RefundAuditActivity : BaseActivity() {

    private lateinit var adapter: RefundAdapter

    /**
     * One-based number of the most recently requested page.
     */
    private var pageNum = 1

    /**
     * Refund waiting for a refusal reason; set when refuse is tapped and read when the reason
     * comes back.
     */
    private var pendingRefundId: String? = null

    /**
     * Request code passed to EditTextActivity for the refusal reason.
     */
    private val requestCode = 2

    override fun getLayoutResId() = R.layout.activity_recycleview

    override fun setupViews(savedInstanceState: Bundle?) {
        setPageTitle(getString(R.string.refund_audit))
        val recycleView = findViewById<RecyclerView>(R.id.recycle_view)
        recycleView.layoutManager = LinearLayoutManager(this)
        adapter = RefundAdapter(R.layout.adapter_item_refund)
        adapter.setOnLoadMoreListener(
            {
                // Advanced before loading so the request asks for the next page; loadRefunds rolls
                // it back if that request fails.
                pageNum ++
                loadRefunds()
            },
            recycleView
        )
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position] as UserRefund
            when (view.id) {
                com.welbebex.doctor.R.id.btn_agree -> {
                    confirmAgree(item)
                }
                com.welbebex.doctor.R.id.btn_refuse -> {
                    //拒绝：
                    pendingRefundId = item.refundId
                    // The refund id is saved first because the reason arrives later in
                    // onActivityResult, where the tapped row is no longer known.
                    EditTextActivity.start(
                        this,
                        "请输入拒绝退款原因",
                        "填写原因",
                        requestCode,
                        ""
                    )
                }
                com.welbebex.doctor.R.id.tv_chat -> {
                    openChat(item.orderId)
                }
            }
        }
        recycleView.adapter = adapter
        loadRefunds()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val content = data.getStringExtra("advice")
            // Nothing is sent unless a refund is pending and the returned reason is non-empty.
            if (pendingRefundId == null || content.isNullOrEmpty()) {
                return
            }
            submitAdvice(pendingRefundId!!, content)
        }
    }

    private fun submitAdvice(refundId: String, advice: String) {
        ApiClient.getInstance().getApi().refuseRefund(refundId, advice).compose(RxSchedulers.applySchedulers()).compose(lifecycleTransformer()).subscribe(object : ApiObserver<Any>(this@RefundAuditActivity, true) {
            override fun onSuccess(result: Any) {
                // Scans the loaded rows for the refused refund, sets its directorAuditStatus to 0
                // and redraws just that row, stopping at the first match.
                for ((index, refund) in (adapter.data as List<UserRefund>).withIndex()) {
                    if (refund.refundId == refundId) {
                        refund.directorAuditStatus = 0
                        adapter.notifyItemChanged(index)
                        break
                    }
                }
            }
        })
    }

    private fun loadRefunds() {
        ApiClient.getInstance().getApi().getRefundList(AccountManager.getUserId(), pageNum)
            .compose(RxSchedulers.applySchedulers())
            .doOnError {
                // Only a failed load-more is rolled back. If page 3 fails, pageNum returns to 2,
                // so the next scroll requests page 3 again; a failed first page leaves pageNum at
                // 1.
                if (pageNum > 1) {
                    pageNum--
                    adapter.loadMoreFail()
                }
            }
            .compose(lifecycleTransformer())
            .subscribe(object : ApiObserver<PagingResult<UserRefund>>(this@RefundAuditActivity, true) {
                override fun onSuccess(result: PagingResult<UserRefund>) {
                    showRefunds(result.list)
                }
            })
    }

    private fun showRefunds(list: List<UserRefund>) {
        val size = list.size
        adapter.addData(list)
        // A page with fewer than 10 items is treated as the last one: 7 items end loading more,
        // while exactly 10 allow another request.
        if (size < 10) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        // The empty view is set only when no rows exist after adding, which happens when the first
        // page comes back empty.
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(R.layout.layout_empty_view, findViewById<ViewGroup>(R.id.recycle_view))
        }
    }

    private fun confirmAgree(item: UserRefund) {
        // Approval needs explicit confirmation; with setCancelable(false), the dialog closes only
        // through its buttons.
        val dialog = AlertDialog.Builder(this)
            .setMessage("是否确认通过该退款申请")
            .setPositiveButton(R.string.ensure) { dialog: DialogInterface, which: Int ->
                agreeRefund(item)
            }
            .setTitle("提示")
            .setCancelable(false)
            .setNegativeButton(R.string.cancel, null)
            .create()
        dialog.show()
    }

    private fun agreeRefund(item: UserRefund) {
        ApiClient.getInstance().getApi().agreeRefund(item.refundId)
            .compose(RxSchedulers.applySchedulers())
            .compose(lifecycleTransformer())
            .subscribe(object : ApiObserver<Any>(this@RefundAuditActivity, true) {
                override fun onSuccess(result: Any) {
                    // Same in-place update as refusal, but it sets state to 0 on the matching row.
                    for ((index, refund) in (adapter.data as List<UserRefund>).withIndex()) {
                        if (refund.refundId == item.refundId) {
                            refund.state = 0
                            adapter.notifyItemChanged(index)
                            break
                        }
                    }
                }
            })
    }

    /**
     * 打开聊天：
     */
    private fun openChat(orderId: String) {
        ApiClient.getInstance().getApi().getOrderUserInfo(orderId).compose(RxSchedulers.applySchedulers()).compose(lifecycleTransformer()).subscribe(object : ApiObserver<UserInfo>(this@RefundAuditActivity, true) {
            override fun onSuccess(result: UserInfo) {
                // The chat opens only after the order's user info is fetched, passing its avatar,
                // nickname and id along with the order id.
                val chatParameter = ChatParameter(
                    result.head,
                    result.nickname,
                    result.id,
                    "图文订单",
                    orderId
                )
                ChatActivity.start(this@RefundAuditActivity, false, true, chatParameter, result.id)

            }
        })
    }


}
