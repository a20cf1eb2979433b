/*
 * Lists chat messages as their text plus a month/day hour:minute timestamp. Every body is cast to
 * a text body, so a non-text message throws.
 */
package com.welbebex.doctor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.welbebex.doctor.R
import java.text.SimpleDateFormat
import java.util.Locale

class TransferMsgAdapter(layoutResId: Int) : BaseQuickAdapter<EMMessage, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: EMMessage) {
        val body = item.body as EMTextMessageBody
        helper.setText(R.id.vMsg, body.message)
        helper.setText(R.id.vTime, timeFormat.format(item.msgTime))
    }

    /**
     * One formatter is shared by all rows; it reads msgTime as epoch milliseconds.
     */
    private val timeFormat = SimpleDateFormat("MM/dd HH:mm", Locale.CHINA)

}
