/*
 * Binds each custom follow-up question to a recycled row. It shows the question title and a type
 * label, and for problem type 0 it fills a FlowLayout with one choice view per option.
 */
package com.welbebex.doctor.activity.follow;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.CustomFollowQuestion;
import com.zhy.view.flowlayout.FlowLayout;

import utils.ChoiceViewFactory;

/**
 * 创建自定义随访问题适配器.
 */
public final class CustomFollowQuestionAdapter extends BaseQuickAdapter<CustomFollowQuestion, BaseViewHolder> {

    public CustomFollowQuestionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomFollowQuestion item) {
        // Type 0 is labelled 单选 (single choice); every other value is labelled 简答 (short answer).
        helper.setText(R.id.vQuestion, item.getProblemTitle())
                .setText(R.id.vType, item.getProblemType() == 0 ? "单选" : "简答");
        FlowLayout flowLayout = helper.getView(R.id.vChoiceQuestionAnswers);
        flowLayout.setVisibility(item.getProblemType() == 0 ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the previous item's option views are cleared first. Options are
        // still added for short-answer items, but the layout stays hidden.
        flowLayout.removeAllViews();
        if (!item.getUsrFollowOptionList().isEmpty()) {
            for (String askContent : item.getUsrFollowOptionList()) {
                View view = ChoiceViewFactory.INSTANCE.createChoiceView(mContext, askContent);
                flowLayout.addView(view);
            }
        }
    }
}
