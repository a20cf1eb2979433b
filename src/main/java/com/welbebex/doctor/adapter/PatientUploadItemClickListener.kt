/*
 * Forwards a tap on an image in a patient-upload card to the owning AdapterMedicalRecords. It
 * passes the tapped item's string form to onRecordClick, or null when the adapter or the item is
 * missing.
 */
package com.welbebex.doctor.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class PatientUploadItemClickListener(val adapterMedicalRecords: AdapterMedicalRecords) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        i: Int
    ) {

        val data = adapter?.getItem(i)?.toString()
        adapterMedicalRecords.onRecordClick(data)
    }
}
