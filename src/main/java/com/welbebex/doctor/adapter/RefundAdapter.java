/*
 * Binds refund requests to rows showing the applicant, the formatted time, a reason with a
 * coloured label and a state text. The refuse and agree panel shows only for requests still
 * awaiting a decision.
 */
package com.welbebex.doctor.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.UserRefund;

import util.DateUtils;

public final class RefundAdapter extends BaseQuickAdapter<UserRefund, BaseViewHolder> {
    public RefundAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRefund item) {
        helper.setText(R.id.tv_user, "申请人:  " + item.getUsrUserName() + " " + item.getSex() + " " + item.getAge());
        helper.setText(R.id.tv_time, "时间: " + DateUtils.format(item.getDate(), "yyyy/MM/dd HH:mm"));
        String str = "[退款说明] " + item.getReason();
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#01b3e3"));
        // Indices 0 to 6 cover exactly the six characters of "[退款说明]", so only the bracketed label
        // is coloured and the space and reason keep the default colour.
        spannableString.setSpan(colorSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        View view = helper.getView(R.id.tv_reason);

        ((TextView) view).setText(spannableString);
        // All three ids report taps through the adapter's child click listener.
        helper.addOnClickListener(R.id.btn_refuse, R.id.btn_agree, R.id.tv_chat);
        boolean operationVisible;
        // The operation panel shows only when state is 2 and no director audit status exists yet.
        if (item.getState() == 2 && item.getDirectorAuditStatus() == null) {
            operationVisible = true;
            helper.setVisible(R.id.fl_operation, operationVisible);
        } else {
            operationVisible = false;
            helper.setVisible(R.id.fl_operation, operationVisible);
        }


        // A director audit status of 0 takes priority: the row shows "已拒绝" in gray, and the break
        // skips the state checks below.
        stateBlock:
        {
            if (item.getDirectorAuditStatus() != null) {
                Integer auditStatus = item.getDirectorAuditStatus();
                if (auditStatus != null && auditStatus == 0) {
                    helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.text_gray_color));
                    helper.setText(R.id.tv_state, "已拒绝");
                    break stateBlock;
                }
            }

            // With no refusal, state 0 shows "已同意" and state 2 shows "待审核", both in blue; any
            // other state leaves tv_state as it was last set.
            if (item.getState() == 0) {
                helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.text_gray_color));
                helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.blue_color));
                helper.setText(R.id.tv_state, "已同意");
            } else if (item.getState() == 2) {
                helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.blue_color));
                helper.setText(R.id.tv_state, "待审核");
            }
        }

    }
}
