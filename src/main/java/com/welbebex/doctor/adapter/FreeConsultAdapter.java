/*
 * Lists free consultations and lets the doctor take one. Each row shows the patient details, and
 * its reply button sends replyFreeConsult with the consult id and the current user id. On success,
 * ChatStartCallback opens the chat for that consult.
 */
package com.welbebex.doctor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.FreeConsultModel;

import account.AccountManager;

import network.ApiClient;
import network.RxSchedulers;

import util.DateUtils;

public class FreeConsultAdapter extends BaseQuickAdapter<FreeConsultModel, BaseViewHolder> {

    public FreeConsultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeConsultModel item) {
        helper.setText(R.id.tv_user_name, item.getFileName());
        helper.setText(R.id.tv_time, DateUtils.formatDate(item.getOrdertime(), "yyyy.MM.dd  HH:mm"));
        helper.setText(R.id.tv_question, item.getProblem());
        helper.setText(R.id.tv_user_sex, item.getFileSex());
        helper.setText(R.id.tv_order_id, item.getCode());
        helper.setText(R.id.tv_user_age, item.getAge());
        // The listener is set on every bind, so a recycled holder always replies for the item it
        // currently shows.
        helper.getView(R.id.tv_reply).setOnClickListener((v) -> onReplyClick(item,helper,v));
    }

    private void onReplyClick(FreeConsultModel item, BaseViewHolder helper,View v) {
        // Threads come from RxSchedulers.applySchedulers. The callback is built with loading shown
        // and the holder's own context.
        ApiClient.getInstance().getApi().replyFreeConsult(item.getId(),AccountManager.getUserId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ChatStartCallback(FreeConsultAdapter.this, helper.itemView.getContext(), true, item, helper));
    }
}
