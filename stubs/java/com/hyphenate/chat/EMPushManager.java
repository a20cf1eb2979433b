// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): push settings of the current user.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMPushManager {
    private String pushNickname;

    EMPushManager() {
    }

    public void asyncUpdatePushNickname(String nickname, EMCallBack callback) {
        synchronized (this) {
            pushNickname = nickname;
        }
        callback.onSuccess();
    }
}
