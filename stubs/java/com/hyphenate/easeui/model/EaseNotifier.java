// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui.model): tells about new messages.
// As EaseUI's notifier does, a new message becomes a system notification (sender and text) under EaseUI's one notification
// id, and tapping it opens the app's launch Intent. It needs the context EaseUI.init gave it.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class EaseNotifier {
    private static final int NOTIFY_ID = 0525;
    private static final String CHANNEL_ID = "hyphenate_chatuidemo_notification";

    private Context appContext;

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public synchronized void onNewMsg(EMMessage message) {
        if (appContext == null) {
            Log.w("EaseNotifier", "EaseUI not initialized, message " + message.getMsgId() + " not shown");
            return;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "新消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        PendingIntent open = PendingIntent.getActivity(appContext, NOTIFY_ID, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = appContext.getApplicationInfo().icon;
        String text = EaseCommonUtils.getMessageDigest(message, appContext);
        Notification notification = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFrom())
                .setContentText(text)
                .setTicker(message.getFrom() + ": " + text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true)
                .setContentIntent(open)
                .build();
        manager.notify(NOTIFY_ID, notification);
    }
}
