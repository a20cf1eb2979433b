/*
 * Binds one user evaluation per row: reviewer name, sex, age, order code, order date and the
 * problem text. The leading problem label is tinted.
 */
package com.welbebex.doctor.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.EvaluateModel;

import util.DateUtils;

public class DocGradeAdapter extends BaseQuickAdapter<EvaluateModel.UserGrade, BaseViewHolder> {

    public DocGradeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateModel.UserGrade item) {
        helper.setText(R.id.tv_user_name, item.getName());
        // Null or empty content shows a fixed placeholder instead of the prefixed evaluation text.
        helper.setText(R.id.tv_content, TextUtils.isEmpty(item.getContent()) ? "用户未填写评价内容" : "评价:  " + item.getContent());
        helper.setText(R.id.tv_user_sex, item.getSex());
        helper.setText(R.id.tv_user_age, item.getAge());
        helper.setText(R.id.tv_order_id, "订单号: " + item.getCode());
        // Ordertime is a numeric string parsed to a long. Long.parseLong throws
        // NumberFormatException for null, empty or non-digit text.
        helper.setText(R.id.tv_time, DateUtils.formatDate(Long.parseLong(item.getOrdertime()), "yyyy.MM.dd"));

        String text = "[ 问题 ]  " + item.getProblem();
        SpannableString spannableString = new SpannableString(text);
        // Only the bracketed label is coloured. The span covers characters 0 to 5, the six
        // characters of the label, so the two spaces and the problem text keep the default colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#01b3e3")), 0, "[ 问题 ]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) helper.getView(R.id.tv_question)).setText(spannableString);
    }

}
