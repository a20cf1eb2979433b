package com.welbebex.doctor.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.PrescriptionCirculation;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AdapterPrescriptionCirculation extends BaseQuickAdapter<PrescriptionCirculation ,BaseViewHolder> {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);

    public AdapterPrescriptionCirculation(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void s(BaseViewHolder holder, PrescriptionCirculation bean) {
        holder.n(R.id.textName,bean.getPatName());
        holder.n(R.id.textSex,bean.getPatSex());
        holder.n(R.id.textAge,bean.getPatAge());
        String diagnosis=w.getString(R.string.squareBracketsDiagnosis);
        SpannableString spannableString= new SpannableString(diagnosis+bean.getDisease());
        spannableString.setSpan(new ForegroundColorSpan( ContextCompat.getColor(w,R.color.blue_deep_color)), 0, diagnosis.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.n(R.id.textRresult,spannableString);
        holder.n(R.id.textOrderId,bean.getRecipeCode());
        holder.n(R.id.textDate,dateFormat.format(Long.valueOf(bean.getRecipeTime())));

        String rxStasCodg=bean.getRxStasCodg();
        switch (rxStasCodg){
            case "0":
                holder.m(R.id.textState,R.string.toBeUploaded);
                holder.m(R.id.textAction,R.string.upload);
                break;
            case "1":
                holder.m(R.id.textState,R.string.effective);
                holder.m(R.id.textAction,R.string.revoke);
                break;
            case "2":
                holder.m(R.id.textState,R.string.expired);
                holder.m(R.id.textAction,R.string.revoke);
                break;
            case "3":
                holder.m(R.id.textState,R.string.revoked);
                holder.p(R.id.textAction,false);
                break;
        }

        holder.b(R.id.textAction);
    }
}
