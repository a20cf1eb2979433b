// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui.widget.presenter): builds one row of the chat list for a message.
// A custom row extends it, builds its view in onCreateChatRow and may react to a click in onBubbleClick.
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRowPresenter {
    public View createChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return onCreateChatRow(context, message, position, adapter);
    }

    protected abstract View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter);

    /** Called when the row is clicked and the chat screen's helper has not handled the click. */
    public void onBubbleClick(EMMessage message) {
    }
}
