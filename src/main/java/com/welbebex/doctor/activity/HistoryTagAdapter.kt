/*
 * Renders each drug search-history string as a tag view for the flow layout. While the host
 * activity reports history edit mode, it appends an "  x" marker so the tag reads as removable.
 */
package com.welbebex.doctor.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.welbebex.doctor.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

internal class HistoryTagAdapter(
    list: List<String>,
    private val host: SearchDrugActivity
) : TagAdapter<String>(list) {

    override fun getView(parent: FlowLayout, position: Int, value: String): View {
        return createTagView(parent, position, value)
    }

    private fun createTagView(parent: FlowLayout, position: Int, value: String): View {
        val convertView = LayoutInflater.from(host.activity).inflate(R.layout.adapter_item_history, parent, false)

        // The mode is read on every inflation, so the host must call notifyDataChanged after
        // toggling it to redraw existing tags.
        if (host.isHistoryEditMode()) {
            convertView.findViewById<TextView>(R.id.vTag).text = "$value  x"
        } else {
            convertView.findViewById<TextView>(R.id.vTag).text = value
        }

        return convertView
    }
}
