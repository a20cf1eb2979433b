/*
 * Shows each earlier medical record as one text block. convert passes the record to
 * buildRecordText, which joins the visit time, serial number, histories, diagnosis, treatment,
 * examinations, department, doctor and orders into labelled lines.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.FurtherConsultRecordModel;

import kotlin.jvm.internal.Intrinsics;

public final class FurtherConsultRecordAdapter
        extends BaseQuickAdapter<FurtherConsultRecordModel.FurtherConsultRecord, BaseViewHolder> {
    public FurtherConsultRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Emits one line per field in a fixed order, each a label, a colon and the value, separated by
     * newlines. A null field appears as the text null because string concatenation converts it.
     */
    private final String buildRecordText(FurtherConsultRecordModel.FurtherConsultRecord record) {
        record.getUpdatedate();//就诊时间
        String text="就诊时间:"+record.getUpdatedate()+
                "\n流水号:"+record.getMedcalRecordId()+
                "\n主诉:"+record.getCheifcomplaint()+
                "\n既往史:"+record.getPastdiseasehistory()+
                "\n现病史:"+record.getHistorypresentillness()+
                "\n家族史:"+record.getFamilyhistory()+
                "\n个人史:"+record.getPersonalhistory()+
                "\n婚育史:"+record.getObstetricalhistory()+
                "\n诊断:"+record.getOutpatientdiagnosis()+
                "\n诊治经过:"+record.getDiagnosistreatment()+
                "\n体格检查:"+record.getPhysicalexamination()+
                "\n辅助检查:"+record.getAuxiliaryexamination()+
                "\n就诊科室:"+record.getTreatDeptName()+
                "\n就诊医生:"+record.getAttendingphysician()+
                "\n医嘱:"+record.getOrderinfo();
        // Concatenation never produces null, so this check always passes.
        Intrinsics.checkNotNullExpressionValue(text,"StringBuilder().apply(builderAction).toString()");
        return text;
    }

    @Override
    protected void convert(BaseViewHolder helper, FurtherConsultRecordModel.FurtherConsultRecord item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item,"item");
        helper.setText(R.id.tv_content,buildRecordText(item));
    }
}
