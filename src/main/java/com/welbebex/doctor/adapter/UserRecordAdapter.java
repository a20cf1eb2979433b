/*
 * Binds a UserRecordModel's name, age and sex into three TextViews per row.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.UserRecordModel;

public class UserRecordAdapter extends BaseQuickAdapter<UserRecordModel, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, UserRecordModel item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_age, item.getAge());
        helper.setText(R.id.tv_sex, item.getSex());
    }

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected UserRecordAdapter() {
        super(0);
    }
}
