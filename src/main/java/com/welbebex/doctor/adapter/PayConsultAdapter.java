/*
 * Binds paid consultation orders into rows showing patient, times, question, order type, state and
 * a continuation badge. The question label and the type and state texts get fixed colours. The
 * type and state are matched against exact Chinese strings to pick a colour and, where matched, a
 * background or a leading dot drawable.
 */
package com.welbebex.doctor.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.PayConsultModel;

import util.ImageLoader;

public class PayConsultAdapter extends BaseQuickAdapter<PayConsultModel.PayConsultItem, BaseViewHolder> {

    public PayConsultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayConsultModel.PayConsultItem item) {
        ImageLoader.loadAvatar(mContext,
                item.getHead(),
                (ImageView) helper.getView(R.id.civ_user_head));
        helper.setText(R.id.tv_user_name, item.getNickname());
        // Both time labels are plain concatenations of a fixed caption and the raw value from the
        // model.
        helper.setText(R.id.tv_order_time, "问诊时间：" + item.getOrdertime());
        helper.setText(R.id.tv_subscribe_time, "预约时间：" + item.getBooktime());

        // The six-character prefix "[ 问题 ]" is the part coloured below; the two spaces after it
        // stay in the default colour.
        String question = "[ 问题 ]  " + item.getProblem();
        SpannableString spannableString = new SpannableString(question);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#01b3e3"));
        // Span 0 to 6 covers exactly the bracketed label. INCLUSIVE_EXCLUSIVE stretches the span
        // to text inserted at its start but not at its end.
        spannableString.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_question, spannableString);

        helper.setText(R.id.tv_order_type, item.getType());

        // Three known order types each get their own text colour and rounded background. Other
        // types set neither here.
        switch (item.getType()) {
            case "视频":
                helper.setTextColor(R.id.tv_order_type, Color.parseColor("#48B8FD"));
                helper.setBackgroundRes(R.id.tv_order_type, R.drawable.tv_video_order_shape);
                break;
            case "电话":
                helper.setTextColor(R.id.tv_order_type, Color.parseColor("#fea356"));
                helper.setBackgroundRes(R.id.tv_order_type, R.drawable.tv_phone_order_shape);
                break;
            case "图文":
                helper.setTextColor(R.id.tv_order_type, Color.parseColor("#00d3a3"));
                helper.setBackgroundRes(R.id.tv_order_type, R.drawable.tv_text_order_shape);
                break;
        }

        TextView tv_state = helper.getView(R.id.tv_state);
        tv_state.setText(item.getState());

        // Each known state gets a matching text colour and coloured dot at the left of the text.
        // Any other state clears the dot and uses the same grey as the closed state.
        switch (item.getState()) {
            case "咨询中":
                helper.setTextColor(R.id.tv_state, Color.parseColor("#fea356"));
                // getDrawable(int) resolves the shape without a theme. The drawable goes at the
                // start position with its intrinsic size.
                tv_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.yellow_dot_shape), null, null, null);
                break;
            case "待解答":
                helper.setTextColor(R.id.tv_state, Color.parseColor("#00d3a3"));
                tv_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.green_dot_shape), null, null, null);
                break;
            case "已关闭":
                helper.setTextColor(R.id.tv_state, Color.parseColor("#6a6a6a"));
                tv_state.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.black_dot_shape), null, null, null);
                break;
            default:
                tv_state.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                helper.setTextColor(R.id.tv_state, Color.parseColor("#6a6a6a"));
                break;
        }

        // Only the exact string "1" shows the continuation badge; any other value hides it.
        if (item.getIsContinuation().equals("1")) {
            helper.setVisible(R.id.tv_is_continuation, true);
        } else {
            helper.setVisible(R.id.tv_is_continuation, false);
        }
    }
}
