/*
 * Shows each drug as its name and specification. On the first row it shows a guide tip about
 * tapping the name to raise the quantity. The tip flag is read from AgreementHelper once, when the
 * adapter is created. Dismissing the tip clears the flag both locally and through AgreementHelper,
 * so later binds of row 0 no longer show it.
 */
package com.welbebex.doctor.adapter

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welbebex.doctor.R
import com.welbebex.doctor.model.DrugModel
import guide.TipComponent
import account.AgreementHelper
import util.DensityUtil
import com.binioter.guideview.GuideBuilder

class DrugNameAdapter(layoutResId: Int) : BaseQuickAdapter<DrugModel.Drug, BaseViewHolder>(layoutResId) {

    private var tipEnabled = AgreementHelper.isDrugNameTipEnabled()

    private fun showGuideTip(anchorView: View) {
        val guide = GuideBuilder().setTargetView(anchorView)
            .addComponent(TipComponent("多次点击药品名可增加药品数量"))
            .setAlpha(155).setHighTargetCorner(DensityUtil.dp2px(8f)).setOverlayTarget(false)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onDismiss() {
                    tipEnabled = false
                    AgreementHelper.disableDrugNameTip()
                }

                override fun onShown() {

                }}).createGuide()
        guide.setShouldCheckLocInWindow(true)
        // The adapter's context must be an Activity for this cast to succeed.
        guide.show(mContext as Activity)
    }

    override fun convert(helper: BaseViewHolder, item: DrugModel.Drug) {
        helper.setText(R.id.vText, "${item.drugName} ${item.drugSpecificationName}")
        // Only row 0 anchors the tip, and only while the flag is still set.
        if(helper.layoutPosition == 0 && tipEnabled) {
            val itemView = helper.itemView
            // post defers the guide until the current bind has finished, and the captured itemView
            // is the anchor.
            helper.itemView.post {
                showGuideTip(itemView)
            }
        }
    }
}
