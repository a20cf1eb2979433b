/*
 * Creates the high-importance "order" notification channel once per process on Android 8.0 and
 * later, where notifications need a channel. The initialized flag makes later init calls return at
 * once.
 */
package util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 推送: 建好新订单通知用的通知渠道(厂商推送 HMS/OPPO 的令牌由各自的服务交给环信)
 */
public final class PushManager {

    private static final String ORDER_CHANNEL_ID = "order";

    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        // The flag is set before the work is done, so a call that finds no NotificationManager
        // still counts as done.
        initialized = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Creating a channel whose id already exists does not reset the user's settings
                // for it.
                manager.createNotificationChannel(new NotificationChannel(ORDER_CHANNEL_ID, "新订单通知", NotificationManager.IMPORTANCE_HIGH));
            }
        }
        Logger.d("PushManager", "push initialized");
    }
}
