package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.welbebex.doctor.activity.LaunchActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.MyRecipeActivity;
import com.welbebex.doctor.fragment.HomePageZsFragment;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.welbebex.doctor.session.activity.NotifyCenterActivity;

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

    /** A message from another IM account (a patient's app, the server's notices) to the seed doctor while he is away. */
    static void sendWhileAway(String from, String text, String... attributes) {
        EMClient im = EMClient.getInstance();
        im.logout(true);
        im.login(from, from, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMMessage message = EMMessage.createTxtSendMessage(text, "U1001");
                for (int i = 0; i < attributes.length; i += 2) {
                    message.setAttribute(attributes[i], attributes[i + 1]);
                }
                im.chatManager().sendMessage(message);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        im.logout(true);
    }

    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static HomePageZsFragment home(MainActivity main) {
        App.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frag_container) != null);
        return (HomePageZsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frag_container);
    }

    // C4: a patient's message sent while the doctor was away shows, on the next start, as a notification that opens the app
    @Test
    public void messageWhileAwayIsNotifiedAndOpensTheApp() {
        sendWhileAway("PU1", "医生您好，我头痛三天了", "orderid", "0");
        start();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        App.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("PU1", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("医生您好，我头痛三天了", shadowOf(shown.get(0)).getContentText());
        assertEquals(LaunchActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // C3: the message centre (from the home tab's unread count) lists the conversations and routes them by message type
    @Test
    public void messageCentreRoutesByMessageType() {
        sendWhileAway("admin", "您有一张处方待审核", "messageType", "处方审核");
        sendWhileAway("PU2", "医生，这个药饭前吃还是饭后吃？", "orderid", "0", "user_id", "PU2", "user_nickname", "李四");
        MainActivity main = start();
        TextView unread = home(main).requireView().findViewById(R.id.unread_msg_number);
        App.waitFor(() -> unread.getVisibility() == View.VISIBLE);
        unread.performClick();
        NotifyCenterActivity centre = App.next(main);
        ListView list = first(centre.getWindow().getDecorView(), ListView.class);
        shadowOf(list).performItemClick(position(list, "admin"));
        assertEquals(MyRecipeActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(position(list, "PU2"));
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("PU2", chat.getStringExtra("userId"));
    }

    private static int position(ListView list, String conversation) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((EMConversation) list.getItemAtPosition(i)).conversationId().equals(conversation)) {
                return i;
            }
        }
        throw new AssertionError(conversation + " not listed");
    }
}
