/*
 * Opens the chat for a free consultation once the server accepts the doctor's reply. It keeps the
 * adapter, consult item and view holder given at construction. On success it builds a
 * ChatParameter from that item and starts ChatActivity, using the holder's item view for the
 * context.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.bean.ChatParameter;
import com.welbebex.doctor.model.FreeConsultModel;
import com.welbebex.doctor.session.activity.ChatActivity;

import network.ApiObserver;

class ChatStartCallback extends ApiObserver {
    final FreeConsultAdapter adapter;
    final FreeConsultModel model;
    final BaseViewHolder holder;

    ChatStartCallback(FreeConsultAdapter adapter, Context context, boolean needShowLoading, FreeConsultModel itemData, BaseViewHolder helper) {
        super(context, needShowLoading);
        this.adapter = adapter;
        this.model = itemData;
        this.holder = helper;
    }

    @Override
    protected void onSuccess(Object baseNull) {
        // The response body is not used. Every chat field, including the patient id and the
        // consult id, comes from the item captured at construction.
        ChatParameter chatParameter = new ChatParameter(model.getHead(), model.getFileName(), model.getUsrUserId(), "免费订单", model.getId());
        ChatActivity.start(holder.itemView.getContext(), false, false, chatParameter,model.getUsrUserId());
    }
}
