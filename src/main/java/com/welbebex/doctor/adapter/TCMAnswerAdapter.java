/*
 * Binds questionnaire answers to rows: the question text, plus one tag view per answer string in a
 * flow layout.
 */
package com.welbebex.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.Answer;
import com.zhy.view.flowlayout.FlowLayout;

public final class TCMAnswerAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {
    public TCMAnswerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Answer item) {
        helper.setText(R.id.tv_question, item.getProblem());
        FlowLayout flowLayout = (FlowLayout) helper.getView(R.id.flow_layout);
        // The layout is cleared first because a reused row still holds the previous item's tags.
        flowLayout.removeAllViews();
        Iterable answers = (Iterable) item.getAnswerList();

        for (Object element : answers) {
            String answer = (String) element;
            // Inflated with attachToRoot false and then added explicitly, so the layout params
            // come from flowLayout but the view is added only once.
            View view = mLayoutInflater.inflate(R.layout.adapter_item_tag, flowLayout, false);
            TextView tvTagContent = (TextView) view.findViewById(R.id.vTag);
            tvTagContent.setText(answer);
            flowLayout.addView(view);
        }

    }
}
