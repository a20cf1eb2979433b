/*
 * Sets up EaseUI once and attaches two listeners. Each received message is passed to EaseUI's
 * notifier. A disconnect caused by a login on another device opens MainActivity with the conflict
 * extra set to true. A flag guards init, so repeated calls do nothing.
 */
package util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.application.MyApplication;

import java.util.List;

/**
 * 环信(聊天)初始化: 同意隐私协议后调用一次, 新消息交给 EaseUI 的通知; 账号在别处登录时打开首页并带 conflict
 */
public final class ChatHelper {

    /**
     * A single shared instance; the constructor is private.
     */
    public static final ChatHelper INSTANCE = new ChatHelper();

    private boolean initialized;

    private ChatHelper() {
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        // EaseUI is set up with default EMOptions before the listeners are added to EMClient.
        EaseUI.getInstance().init(context, new EMOptions());
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EaseUI.getInstance().getNotifier().onNewMsg(message);
                }
            }
        });
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int errorCode) {
                // Other disconnect codes are ignored here.
                if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    Context app = MyApplication.getInstance();
                    // The start comes from the application context, so NEW_TASK is required.
                    // CLEAR_TOP closes the screens above an existing MainActivity.
                    app.startActivity(new Intent(app, MainActivity.class).putExtra("conflict", true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });
    }
}
