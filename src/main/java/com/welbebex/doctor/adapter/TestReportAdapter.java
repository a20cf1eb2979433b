/*
 * Binds test reports to rows showing the report name, the requesting doctor and the time text.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.Report;

public final class TestReportAdapter extends BaseQuickAdapter<Report, BaseViewHolder> {
    public TestReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Report item) {
        helper.setText(R.id.tv_report_name, item.getReportName());
        String doctorName = item.getDoctorName();
        // A null doctor name shows "暂无"; an empty string is shown as is.
        if (doctorName == null) {
            doctorName = "暂无";
        }

        helper.setText(R.id.tv_doctor_name, "送检医生:" + doctorName);
        // The time is shown as the model's string and is not reformatted here.
        helper.setText(R.id.tv_time, item.getTime());
    }
}
