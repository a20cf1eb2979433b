// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui.model): tells about new messages.
// The app never hands EaseUI a context, so the new message is logged rather than shown as a system notification.
package com.hyphenate.easeui.model;

import android.util.Log;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {
    public void onNewMsg(EMMessage message) {
        Log.i("EaseNotifier", "new message " + message.getMsgId() + " from " + message.getFrom());
    }
}
