/*
 * Read-only row for a free consult showing name, problem, age and sex, with no click handling. It
 * is bound from the same model as FreeConsultAdapter.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.FreeConsultModel;

public class FreeReplyAdapter extends BaseQuickAdapter<FreeConsultModel, BaseViewHolder> {

    public FreeReplyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeConsultModel item) {
        helper
                .setText(R.id.tv_user_name, item.getFileName())
                .setText(R.id.tv_question, item.getProblem())
                .setText(R.id.tv_user_age, item.getAge())
                .setText(R.id.tv_user_sex, item.getFileSex());
    }
}
