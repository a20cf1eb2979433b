package com.welbebex.doctor.adapter

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welbebex.doctor.R
import com.welbebex.doctor.model.DrugModel
import guide.TipComponent
import helper.AgreementHelper
import utils.DensityUtil
import v.g_2

class DrugNameAdapter(layoutResId: Int) : BaseQuickAdapter<DrugModel.Drug, BaseViewHolder>(layoutResId) {

    private var tipEnabled = AgreementHelper.isDrugNameTipEnabled()

    private fun showGuideTip(anchorView: View) {
        val guide = g_2().i(anchorView)
            .a(TipComponent("多次点击药品名可增加药品数量"))
            .c(155).d(DensityUtil.dp2px(8f)).h(false)
            .f(object : g_2.b_2 {
                override fun onDismiss() {
                    tipEnabled = false
                    AgreementHelper.disableDrugNameTip()
                }

                override fun onShown() {

                }}).b()
        guide.k(true)
        guide.l(mContext as Activity)
    }

    override fun convert(helper: BaseViewHolder, item: DrugModel.Drug) {
        helper.n(R.id.vText, "${item.drugName} ${item.drugSpecificationName}")
        if(helper.layoutPosition == 0 && tipEnabled) {
            val itemView = helper.itemView
            helper.itemView.post {
                showGuideTip(itemView)
            }
        }
    }
}
