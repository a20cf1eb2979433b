/*
 * Binds advice templates with title, remark and advice content. It registers the content area and
 * the edit and delete buttons as clickable children for the caller's child-click listener.
 */
package com.welbebex.doctor.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.AdviceTemplateBean;

import java.util.List;

public class AdviceTemplateAdapter extends BaseQuickAdapter<AdviceTemplateBean.AdviceTemplate, BaseViewHolder> {
    public AdviceTemplateAdapter(int layoutResId, List<AdviceTemplateBean.AdviceTemplate> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdviceTemplateBean.AdviceTemplate item) {
        // TextUtils.isEmpty treats both null and empty remarks as missing, so either shows the
        // fixed placeholder text.
        helper.setText(R.id.tv_advice_title, item.getTitle())
                .setText(R.id.tv_advice_remark, TextUtils.isEmpty(item.getRemark()) ? "未填写备注" : item.getRemark())
                .setText(R.id.tv_advice_content, item.getEntrust());
        helper.addOnClickListener(R.id.contentView)
                .addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_delete);
    }
}
