package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.welbebex.doctor.activity.LaunchActivity;
import com.welbebex.doctor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The app's start with the seed doctor's stored login: privacy agreed, then the screen the start opens. */
    static MainActivity start() {
        App.login();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment privacy = (DialogFragment) launch.getSupportFragmentManager().findFragmentByTag("privacyDialog");
        privacy.requireView().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return App.next(launch);
    }

    // C4: a patient's message sent while the doctor was away shows, on the next start, as a notification that opens the app
    @Test
    public void messageWhileAwayIsNotifiedAndOpensTheApp() {
        EMClient im = EMClient.getInstance();
        im.logout(true);
        im.login("PU1", "pu1", new EMCallBack() {
            @Override
            public void onSuccess() {
                im.chatManager().sendMessage(EMMessage.createTxtSendMessage("医生您好，我头痛三天了", "U1001"));
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        im.logout(true);
        start();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        App.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("PU1", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("医生您好，我头痛三天了", shadowOf(shown.get(0)).getContentText());
        assertEquals(LaunchActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
