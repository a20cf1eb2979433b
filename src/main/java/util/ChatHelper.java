package util;

import android.content.Context;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;

import java.util.List;

/**
 * 环信(聊天)初始化: 同意隐私协议后调用一次, 新消息交给 EaseUI 的通知
 */
public final class ChatHelper {

    public static final ChatHelper INSTANCE = new ChatHelper();

    private boolean initialized;

    private ChatHelper() {
    }

    public void init(Context context) {
        EaseUI.getInstance().init(context, new EMOptions());
        if (initialized) {
            return;
        }
        initialized = true;
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EaseUI.getInstance().getNotifier().onNewMsg(message);
                }
            }
        });
    }
}
