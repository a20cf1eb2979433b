/*
 * Binds a hospital patient row with name, disease note, a fixed default avatar and the
 * registration date as year.month.day.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.HospitalPatient;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class HospitalPatientAdapter extends BaseQuickAdapter<HospitalPatient, BaseViewHolder> {
    /**
     * One formatter per adapter is reused for every bind. SimpleDateFormat is not thread-safe, so
     * it must stay on the binding thread.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    public HospitalPatientAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalPatient item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.setText(R.id.tv_user_name, item.getName());
        helper.setText(R.id.tv_remark, item.getDisease());
        helper.setImageResource(R.id.civ_user_head, R.drawable.default_avatar);
        // The register time is boxed to a Long, which DateFormat.format treats as milliseconds
        // since the epoch.
        helper.setText(R.id.tv_date, dateFormat.format(Long.valueOf(item.getRegisterTime())));
    }
}
