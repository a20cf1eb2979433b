/*
 * Binds each prescription row: patient name, sex and age, a diagnosis line whose leading label is
 * coloured, the recipe code and formatted time, and a status text with a matching action button.
 * The status code chooses the state label and whether the action offers upload, revoke or nothing.
 */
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
    protected void convert(BaseViewHolder holder, PrescriptionCirculation bean) {
        holder.setText(R.id.textName,bean.getPatName());
        holder.setText(R.id.textSex,bean.getPatSex());
        holder.setText(R.id.textAge,bean.getPatAge());
        String diagnosis=mContext.getString(R.string.squareBracketsDiagnosis);
        SpannableString spannableString= new SpannableString(diagnosis+bean.getDisease());
        // The colour span runs from 0 to the label's length, so the disease text after it keeps
        // the default colour.
        spannableString.setSpan(new ForegroundColorSpan( ContextCompat.getColor(mContext,R.color.blue_deep_color)), 0, diagnosis.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.textRresult,spannableString);
        holder.setText(R.id.textOrderId,bean.getRecipeCode());
        // The time is converted with Long.valueOf and formatted as epoch milliseconds in the
        // yyyy/MM/dd HH:mm pattern.
        holder.setText(R.id.textDate,dateFormat.format(Long.valueOf(bean.getRecipeTime())));

        String rxStasCodg=bean.getRxStasCodg();
        // The action is made visible first because a recycled row may still have it hidden from a
        // status 3 binding.
        holder.setVisible(R.id.textAction,true);
        // Switching on a null String throws NullPointerException; codes other than 0 to 3 leave
        // the state and action texts from the row's previous binding.
        switch (rxStasCodg){
            case "0":
                holder.setText(R.id.textState,R.string.toBeUploaded);
                holder.setText(R.id.textAction,R.string.upload);
                break;
            case "1":
                holder.setText(R.id.textState,R.string.effective);
                holder.setText(R.id.textAction,R.string.revoke);
                break;
            case "2":
                holder.setText(R.id.textState,R.string.expired);
                holder.setText(R.id.textAction,R.string.revoke);
                break;
            case "3":
                holder.setText(R.id.textState,R.string.revoked);
                holder.setVisible(R.id.textAction,false);
                break;
        }

        holder.addOnClickListener(R.id.textAction);
    }
}
