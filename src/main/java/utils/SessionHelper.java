/*
 * Clears the stored login session through AccountManager, then cancels every notification this app
 * posted. The cancelling is skipped when the application instance or the notification service is
 * not available.
 */
package utils;

import android.app.NotificationManager;
import android.content.Context;

import com.welbebex.doctor.application.MyApplication;

import account.AccountManager;

/**
 * 退出登录后清掉本机的会话: 登录信息和还在通知栏的消息通知
 */
public final class SessionHelper {

    private SessionHelper() {
    }

    public static void clear() {
        AccountManager.clearSession();
        MyApplication app = MyApplication.getInstance();
        if (app != null) {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        }
    }
}
