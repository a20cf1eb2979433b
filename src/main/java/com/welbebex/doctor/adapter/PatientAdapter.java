/*
 * Binds patient records into single-layout rows through RcommonAdapter. Each row shows the
 * personal file name, the creation date, a remark and a head image.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.PatientListModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class PatientAdapter extends RcommonAdapter<PatientListModel.MyPatient> {
    /**
     * Pattern gives year.month.day with zero-padded month and day, in the device's default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    public PatientAdapter(Context context, List<PatientListModel.MyPatient> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(RviewHolder helper, PatientListModel.MyPatient item, int position) {

        helper.setText2(R.id.tv_user_name, item.getUsrPersonalFileName());
        helper.setText2(R.id.tv_date
                , dateFormat.format(item.getGmtCreateDate()));
        // An empty nickname shows a fixed placeholder instead of a blank remark.
        helper.setText2(R.id.tv_remark, TextUtils.isEmpty(item.getNickname()) ? "未填写疾病" : item.getNickname());
        helper.setImageUrl(R.id.civ_user_head
                , item.getHead());
    }
}
