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

import x5.DateUtils;

public class DocGradeAdapter extends BaseQuickAdapter<EvaluateModel.UserGrade, BaseViewHolder> {

    public DocGradeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateModel.UserGrade item) {
        helper.setText(R.id.tv_user_name, item.d());
        helper.setText(R.id.tv_content, TextUtils.isEmpty(item.c()) ? "用户未填写评价内容" : "评价:  " + item.c());
        helper.setText(R.id.tv_user_sex, item.g());
        helper.setText(R.id.tv_user_age, item.a());
        helper.setText(R.id.tv_order_id, "订单号: " + item.b());
        helper.setText(R.id.tv_time, DateUtils.formatDate(Long.parseLong(item.e()), "yyyy.MM.dd"));

        String text = "[ 问题 ]  " + item.f();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#01b3e3")), 0, "[ 问题 ]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) helper.getView(R.id.tv_question)).setText(spannableString);
    }

}
