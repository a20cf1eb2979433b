/*
 * Handles the API response for finishing a chat order: on success it casts the result to Boolean,
 * posts the chat's order id on the default EventBus, then finishes the activity that hosts the
 * chat fragment.
 */
package com.welbebex.doctor.session.fragment;

import android.content.Context;

import network.ApiObserver;

import org.greenrobot.eventbus.EventBus;

class FinishOrderCallback extends ApiObserver {
    final  ChatFragment chatFragment;

    FinishOrderCallback(ChatFragment chatFragment, Context context, boolean isShowLoading) {
        super(context, isShowLoading);
        this.chatFragment = chatFragment;
    }

    @Override
    protected void onSuccess(Object object) {
         onOrderConfirmed((Boolean) object);
    }


    /**
     * The Boolean value is never checked, so any successful response posts the order id and closes
     * the chat screen.
     */
    protected void onOrderConfirmed(Boolean aBoolean) {
        EventBus.getDefault().post(ChatFragment.getChatParameter(chatFragment).orderid);
        chatFragment.requireActivity().finish();
    }
}
