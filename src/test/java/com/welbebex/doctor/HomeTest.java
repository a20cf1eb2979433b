package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.welbebex.doctor.activity.LaunchActivity;
import com.welbebex.doctor.activity.MainAcitivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.MainZsActivity;
import com.welbebex.doctor.activity.MyRecipeActivity;
import com.welbebex.doctor.activity.PayConsultActivity;
import com.welbebex.doctor.bean.NotifyData;
import com.welbebex.doctor.fragment.HomePageZsFragment;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.welbebex.doctor.session.activity.NotifyCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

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

    static HomePageZsFragment home(FragmentActivity main) {
        App.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frag_container) != null);
        return (HomePageZsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frag_container);
    }

    // a patient's message sent while the doctor was away shows, on the next start, as a notification that opens the
    // app; a push notification's data opens its screen
    @Test
    public void messageWhileAwayIsNotifiedAndOpensTheApp() {
        sendWhileAway("PU1", "医生您好，我头痛三天了", "orderid", "0");
        App.start();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        App.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("PU1", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("医生您好，我头痛三天了", shadowOf(shown.get(0)).getContentText());
        assertEquals(LaunchActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // a push notification's data (a new paid consultation) opens its screen once the home page has loaded
        NotifyData data = new NotifyData();
        data.code = "1";
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", data);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, pushed).setup().get();
        App.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PayConsultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // the message centre (from the home tab's unread count) lists the conversations and routes them by message type;
    // a consultation's conversation opens its chat, under way or ended as its order says, once the order is read
    @Test
    public void messageCentreRoutesByMessageType() {
        sendWhileAway("admin", "您有一张处方待审核", "messageType", "处方审核");
        sendWhileAway("PU2", "医生，这个药饭前吃还是饭后吃？", "orderid", "0", "user_id", "PU2", "user_nickname", "李四");
        sendWhileAway("PU1", "医生，吃药后头痛好些了", "orderid", "O1", "user_id", "PU1", "user_nickname", "张三");
        MainActivity main = App.start();
        TextView unread = home(main).requireView().findViewById(R.id.unread_msg_number);
        App.waitFor(() -> unread.getVisibility() == View.VISIBLE);
        unread.performClick();
        NotifyCenterActivity centre = App.next(main);
        ListView list = (ListView) Screens.first(centre.getWindow().getDecorView(), ListView.class::isInstance);
        shadowOf(list).performItemClick(position(list, "admin"));
        assertEquals(MyRecipeActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(position(list, "PU2"));
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("PU2", chat.getStringExtra("userId"));
        shadowOf(list).performItemClick(position(list, "PU1"));
        App.waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent consultation = shadowOf(centre).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), consultation.getComponent().getClassName());
        assertEquals("PU1", consultation.getStringExtra("userId"));
        assertEquals(false, consultation.getBooleanExtra("isEndConsult", true));
        // 张三 writes again in his free consultation free03, which D1001 answered and ended: its chat opens as ended
        EMClient.getInstance().chatManager().sendFromServer("free03-again", System.currentTimeMillis(), "PU1", "U1001",
                "医生，还是咳嗽", Map.of("orderid", "free03", "user_id", "PU1", "user_nickname", "张三"));
        shadowOf(list).performItemClick(position(list, "PU1"));
        App.waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        assertEquals(true, shadowOf(centre).getNextStartedActivity().getBooleanExtra("isEndConsult", false));
    }

    static int position(ListView list, String conversation) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((EMConversation) list.getItemAtPosition(i)).conversationId().equals(conversation)) {
                return i;
            }
        }
        throw new AssertionError(conversation + " not listed");
    }

    static String url(Intent intent) {
        return intent.getStringExtra("url");
    }

    // the doctor's workspace: its own four tabs; the home tab shows who is logged in, the other tabs his patients,
    // the news and his centre, and 首页 shows the home tab again
    @Test
    public void workspaceTabs() {
        MainActivity main = App.start();
        assertEquals("首页\n患者\n发现\n我的\n", Screens.texts((View) main.findViewById(R.id.rbt_home).getParent()));
        View home = home(main).requireView();
        assertEquals("王医生", ((TextView) home.findViewById(R.id.tv_doc_name)).getText().toString());
        assertEquals("示例第一医院", ((TextView) home.findViewById(R.id.tv_doc_title)).getText().toString());
        main.findViewById(R.id.rbt_patient).performClick();
        App.waitFor(() -> Screens.texts(main.getWindow().getDecorView()).contains("分组管理"));
        main.findViewById(R.id.rbt_doc_net).performClick();
        App.waitFor(() -> Screens.texts(main.getWindow().getDecorView()).contains("健康科普"));
        main.findViewById(R.id.rbt_user_center).performClick();
        App.waitFor(() -> Screens.texts(main.getWindow().getDecorView()).contains("主治医师"));
        String shown = Screens.texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("主治医师") && !shown.contains("健康科普") && !shown.contains("分组管理"));
        main.findViewById(R.id.rbt_home).performClick();
        App.waitFor(() -> home.isShown());
        assertTrue(home.isShown());
    }

    // started again while still logged into chat, the app opens the assistant workspace: banners, news, and the
    // article; a new paid consultation pushed to the app badges its home; logging out leaves the workspace
    @Test
    public void assistantWorkspace() {
        App.start();
        MainZsActivity workspace = App.startAgain();
        View home = home(workspace).requireView();
        App.waitFor(() -> Screens.withText(home, "互联网医院新规解读") != null);
        assertEquals(View.GONE, home.findViewById(R.id.iv_has_new_order).getVisibility());
        LocalBroadcastManager.getInstance(workspace).sendBroadcast(
                new Intent("com.welbebex.doctor.RECEIVED_NEW_ORDER_ACTION").putExtra("extra", "{\"code\":\"1\"}"));
        App.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_has_new_order).getVisibility());
        assertEquals("王医生", ((TextView) home.findViewById(R.id.tv_doc_name)).getText().toString());
        ViewPager banners = (ViewPager) Screens.first(home.findViewById(R.id.banner), ViewPager.class::isInstance);
        assertEquals(2, banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        assertEquals("https://www.medportal.example/activity/chronic-care.html", url(shadowOf(workspace).getNextStartedActivity()));
        NewsTest.tapRow(home, "互联网医院新规解读");
        assertEquals(System.getProperty("welbebex.server") + "/news/3", url(App.next(workspace).getIntent()));
        home.findViewById(R.id.login_out_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(workspace.isFinishing());
    }

    // at start the app asks for the newest version: installed below the seed's 1.0.0 it offers 发现新版本, at 1.0.0 nothing
    @Test
    public void updateOfferedOnlyWhenNewer() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = "0.9.0";
        App.start();
        assertEquals(1, updateOffers());
        installed.versionName = "1.0.0";
        App.start();
        assertEquals(1, updateOffers());
    }

    private static long updateOffers() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> Screens.texts(dialog.getWindow().getDecorView()).contains("发现新版本")).count();
    }

    // the medical-online chat and the AI assistant open with the logged-in doctor
    @Test
    public void medicalOnlinePages() {
        MainActivity main = App.start();
        View home = home(main).requireView();
        home.findViewById(R.id.btn_free).performClick();
        assertEquals("https://www.medportal.example/yszs/#/pages/chat/userChat?doctorId=U1001&doctorName=王医生",
                url(shadowOf(main).getNextStartedActivity()));
        home.findViewById(R.id.linearMedicalOnline).performClick();
        assertEquals("https://www.medportal.example/ai/#/?userId=U1001", url(shadowOf(main).getNextStartedActivity()));
    }

    // with five paid consultations waiting, the paid orders offer 暂停接诊, which rests the doctor; the working state
    // shown on the home tab is switched to 休息 and back to 接诊, and the server keeps it; the paid orders offer
    // 暂停接诊 only while he receives
    @Test
    public void workingState() {
        MainActivity main = App.start();
        TextView state = home(main).requireView().findViewById(R.id.tv_change_state);
        App.waitFor(() -> "接诊(切换)".contentEquals(state.getText()));
        assertEquals("接诊(切换)", state.getText().toString());
        main.findViewById(R.id.btn_pay).performClick();
        Activity orders = App.next(main);
        TextView pause = orders.findViewById(R.id.vChangeToRest);
        App.waitFor(() -> pause.getVisibility() == View.VISIBLE);
        assertEquals("当前排队5人", ((TextView) orders.findViewById(R.id.queueNumber)).getText().toString());
        Spanned link = (Spanned) pause.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(pause);
        App.waitFor(() -> pause.getVisibility() == View.GONE);
        assertEquals("7", String.valueOf(doctor().get("state")));
        for (int choice : new int[] {R.id.tv_rest, R.id.tv_reception}) {
            state.performClick();
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
            String shown = choice == R.id.tv_rest ? "休息(切换)" : "接诊(切换)";
            App.waitFor(() -> shown.contentEquals(state.getText()));
            assertEquals(shown, state.getText().toString());
            assertEquals(choice == R.id.tv_rest ? "7" : "8", String.valueOf(doctor().get("state")));

            main.findViewById(R.id.btn_pay).performClick();
            PayConsultActivity consults = App.next(main);
            App.waitFor(() -> !Screens.text(consults, R.id.queueNumber).isEmpty());
            assertEquals("当前排队5人", Screens.text(consults, R.id.queueNumber));
            assertEquals(choice == R.id.tv_reception, Screens.text(consults, R.id.vChangeToRest).contains("暂停接诊"));
        }
    }

    // the old "mine" tab's state dialog sets the state on the server even when the doctor leaves the screen before
    // the answer comes
    @Test
    public void oldMineStateIsKeptWhenTheScreenIsLeft() {
        App.login();
        ActivityController<MainAcitivity> main = Robolectric.buildActivity(MainAcitivity.class).setup();
        main.get().findViewById(R.id.mine_rbt).performClick();
        App.idle();
        main.get().findViewById(R.id.tvswitchstate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvbebusy).performClick();
        main.pause().stop().destroy();
        App.waitFor(() -> "BEBUSY".equals(doctor().get("onlinestate")));
        App.idle();
        assertEquals("BEBUSY", doctor().get("onlinestate"));
    }

    static Map<String, Object> doctor() {
        return Backend.start().table("doctor").stream().filter(row -> "D1001".equals(row.get("id"))).findFirst().get();
    }

    // the business card: the APP code is a QR code of the download page with the doctor's id, under his name
    @Test
    public void businessCardQrCode() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = App.start();
        home(main).requireView().findViewById(R.id.btn_my_business_card).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(types.getListView()).performItemClick(0);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("王医生", ((TextView) card.findViewById(R.id.tv_doc_name)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_rq_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))));
        assertEquals("https://www.doctorapp.example/app/download.html?nurseId=D1001", read.getText());
    }
}
