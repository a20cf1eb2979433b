/*
 * Binds one follow-up record per list row by copying the record's text fields into the row's text
 * views.
 */
package com.welbebex.doctor.activity.follow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.FollowChart;

/**
 * 随访列表适配器.
 */
public final class FollowChartAdapter extends BaseQuickAdapter<FollowChart, BaseViewHolder> {

    public FollowChartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowChart item) {
        // The ordinal label wraps the count: for example, a count of 3 gives 第3次随访 (third
        // follow-up).
        helper.setText(R.id.vFollowCount, "第" + item.getFollowCount() + "次随访")
                .setText(R.id.vChartStatus, item.getFlowStatusText())
                .setText(R.id.vNowBodyStatus, item.getFlowBody())
                .setText(R.id.vDoctor, item.getDocName())
                .setText(R.id.vDiagnosisResult, item.getDiseaseName())
                .setText(R.id.vTime, item.getFlowDateText());
    }
}
