/*
 * Shows every message of one chat conversation, identified by the userId extra, as a list of
 * transfer notifications, and marks them all read when the screen opens. Tapping an item reads its
 * integer id attribute and opens PatientRequestTransferActivity for it.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.TransferMsgAdapter

class TransferTreatmentNotifyActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_recycleview
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setToolbarTitle("转诊通知")

        val rv = findViewById<RecyclerView>(R.id.recycle_view)
        rv.layoutManager = LinearLayoutManager(this)
        val adapter = TransferMsgAdapter(R.layout.adapter_item_transfer)
        adapter.setOnItemClickListener { adp, _, position ->
            val item = adp.getItem(position) as EMMessage
            val attr = item.getIntAttribute("id", 0)
            // A message with no id attribute yields the default 0, which passes this check and
            // still opens the screen; only an explicit -1 is skipped.
            if (attr != -1) {
                PatientRequestTransferActivity.COMPANION.start(act, attr)
            }
        }
        rv.adapter = adapter

        val userId = intent.getStringExtra("userId")
        val conversation = EMClient.getInstance().chatManager().getConversation(userId)
        conversation.markAllMessagesAsRead()
        adapter.setNewData(conversation.allMessages)
    }

    companion object TransferTreatmentNotifyLauncher {
        /**
         * Lets Java callers invoke start as a static method on the activity class.
         */
        @JvmStatic
        fun start(activity: Activity, userId: String) {
            val intent = Intent(activity, TransferTreatmentNotifyActivity::class.java)
            intent.putExtra("userId", userId)
            activity.startActivity(intent)
        }
    }
}
