package com.welbebex.doctor.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class PatientUploadItemClickListener(val adapterMedicalRecords: AdapterMedicalRecords) : BaseQuickAdapter.g_2 {
    override fun a(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        i: Int
    ) {

        val data = adapter?.getItem(i)?.toString()
        adapterMedicalRecords.onRecordClick(data)
    }
}
