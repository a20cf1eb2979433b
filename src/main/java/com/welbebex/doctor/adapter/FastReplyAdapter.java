/*
 * Shows each quick-reply title and registers the text and the delete icon as child click targets.
 * The owner's child click listener can then tell a pick from a delete by view id.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.FastReplyModel;

import java.util.List;

public class FastReplyAdapter extends BaseQuickAdapter<FastReplyModel.FastReply, BaseViewHolder> {

    public FastReplyAdapter(int layoutResId, List<FastReplyModel.FastReply> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FastReplyModel.FastReply item) {
        helper.setText(R.id.tv_content, item.getTitle())
                .addOnClickListener(R.id.tv_content)
                .addOnClickListener(R.id.iv_delete);

    }
}
