package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.EMCallBack;
import com.welbebex.doctor.activity.FreeConsultActivity;
import com.welbebex.doctor.activity.LaunchActivity;
import com.welbebex.doctor.activity.MainAcitivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.model.FreeConsultModel;
import com.welbebex.doctor.model.PayConsultModel;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    private Activity orders;

    /** The app's start with the seed doctor's stored login (a fresh process: no IM login yet): privacy agreed, the main screen. */
    private static MainActivity start() {
        EMClient.getInstance().logout(true);
        App.login();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) launch.getSupportFragmentManager().findFragmentByTag("privacyDialog")).requireView()
                .findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return App.next(launch);
    }

    /** The views of a screen that show this text. */
    private static List<View> shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Taps row `position` of a list, scrolled into view. */
    private static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, list.getWidth(), list.getHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String chatTitle(Activity chat) {
        ViewGroup page = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.container)).getChildAt(0);
        ViewGroup titleBar = (ViewGroup) page.getChildAt(0);
        return ((TextView) titleBar.getChildAt(1)).getText().toString();
    }

    // E1: the paid orders from the home page: all four of the seed, the filter (video, waiting) leaves 李四's, which opens her chat
    @Test
    public void paidOrdersFilterAndOpenTheChat() {
        MainActivity main = start();
        main.findViewById(R.id.btn_pay).performClick();
        Activity orders = App.next(main);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(List.of("张三", "李四", "赵五", "张三", "赵五"), names(adapter));

        ((TextView) orders.findViewById(R.id.tv_right)).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) filter.findViewById(R.id.rbtn_video)).setChecked(true);
        ((RadioButton) filter.findViewById(R.id.rbtn_wait_answer)).setChecked(true);
        filter.findViewById(R.id.btn_ok).performClick();
        App.waitFor(() -> adapter.getData().size() == 1);
        assertEquals(List.of("李四"), names(adapter));
        tapRow(list, 0);
        ChatActivity chat = App.next(orders);
        assertEquals("李四", chatTitle(chat));
    }

    private static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        App.waitFor(() -> !adapter.getData().isEmpty());
        return adapter.getData().stream().map(item -> ((PayConsultModel.PayConsultItem) item).getNickname()).collect(Collectors.toList());
    }

    // E1 (old screens, where a first login lands): 患者咨询 lists the text orders; a tap opens the chat with that patient
    @Test
    public void oldPatientConsultOpensTheChat() {
        App.login();
        MainAcitivity home = Robolectric.buildActivity(MainAcitivity.class).setup().get();
        home.findViewById(R.id.patient_consult_btn).performClick();
        Activity consults = App.next(home);
        ListView list = consults.findViewById(R.id.xlvImageText);
        App.waitFor(() -> list.getAdapter().getCount() > 2);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("张三", ((TextView) first.findViewById(R.id.tvimageviename)).getText().toString());
        first.performClick();
        ChatActivity chat = App.next(consults);
        assertEquals("张三", chatTitle(chat));
    }

    private static RecyclerView tabList(Activity free, int tab) {
        return free.findViewById(R.id.my_consult_fl) == null ? null
                : ((androidx.fragment.app.FragmentActivity) free).getSupportFragmentManager().getFragments().get(tab).requireView().findViewById(R.id.recyclerView);
    }

    // E2: the free question pool (opened by the main screen's free_hint): take 李四's question from its detail, reply to 赵五's from the list; both then show as answered
    @Test
    public void freeQuestionsTakenAndAnswered() {
        StandInServer server = Backend.start();
        start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("free_hint", true)).setup().get();
        FreeConsultActivity free = App.next(main);
        RecyclerView pool = tabList(free, 0);
        BaseQuickAdapter<?, ?> poolAdapter = (BaseQuickAdapter<?, ?>) pool.getAdapter();
        App.waitFor(() -> poolAdapter.getData().size() == 2);
        assertEquals(List.of("李四", "赵五"), poolAdapter.getData().stream().map(item -> ((FreeConsultModel) item).getFileName()).collect(Collectors.toList()));

        tapRow(pool, 0);
        Activity detail = App.next(free);
        assertEquals("最近总是失眠多梦，需要吃药吗？", ((TextView) detail.findViewById(R.id.tv_problem)).getText().toString());
        detail.findViewById(R.id.btn_cancel).performClick();
        assertEquals("李四", chatTitle(App.next(detail)));

        pool.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_reply).performClick();
        assertEquals("赵五", chatTitle(App.next(free)));

        ((com.google.android.material.tabs.TabLayout) free.findViewById(R.id.tabLayout)).getTabAt(1).select();
        App.idle();
        BaseQuickAdapter<?, ?> answered = (BaseQuickAdapter<?, ?>) tabList(free, 1).getAdapter();
        App.waitFor(() -> answered.getData().size() == 3);
        assertEquals(List.of("李四", "赵五", "张三"), answered.getData().stream().map(item -> ((FreeConsultModel) item).getFileName()).collect(Collectors.toList()));
        Map<String, Object> taken = server.table("order").stream().filter(row -> row.get("id").equals("free01")).findFirst().get();
        assertEquals("D1001", taken.get("doctorId"));
    }

    /** The chat of paid order row `position` (O1 张三 0, O4 张三's group 3, O5 赵五 4), opened from the home page's paid orders. */
    private ChatActivity paidChat(int position) {
        MainActivity main = start();
        main.findViewById(R.id.btn_pay).performClick();
        orders = App.next(main);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        App.waitFor(() -> list.getAdapter().getItemCount() > 4);
        tapRow(list, position);
        ChatActivity chat = App.next(orders);
        App.waitFor(() -> indent(chat) != null);
        return chat;
    }

    private static Object indent(ChatActivity chat) {
        return ((com.welbebex.doctor.session.fragment.ChatFragment) chat.getSupportFragmentManager().getFragments().get(0)).indent;
    }

    /** Taps an item of the chat's extend menu, or its send button. */
    private static void tap(Activity activity, String label) {
        shown(activity, label).get(0).performClick();
        App.idle();
    }

    /** The patient, on his phone, answers the doctor (the IM server then delivers it); returns the last message he had got. */
    private static String patientAnswers(String patient, String text, String attribute, String value) {
        EMClient im = EMClient.getInstance();
        EMCallBack ignored = new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }
        };
        im.logout(false);
        im.login(patient, patient, ignored);
        EMMessage last = im.chatManager().getConversation("U1001").getLastMessage();
        EMMessage answer = EMMessage.createTxtSendMessage(text, "U1001");
        answer.setAttribute("messageType", "图文订单");
        if (attribute != null) {
            answer.setAttribute(attribute, value);
        }
        im.logout(false);
        im.login("U1001", "im123456", ignored);
        im.chatManager().sendMessage(answer);
        App.idle();
        return ((EMTextMessageBody) last.getBody()).getMessage();
    }

    // E3: in 张三's chat the doctor's message reaches him and his answer shows; the session is reported to the server
    @Test
    public void chatWithThePatient() {
        StandInServer server = Backend.start();
        ChatActivity chat = paidChat(0);
        firstEditText(chat).setText("请问现在体温多少？");
        tap(chat, "发送");
        assertEquals("请问现在体温多少？", patientAnswers("PU1", "38度，还是头痛", null, null));
        assertEquals(1, shown(chat, "请问现在体温多少？").size());
        assertEquals(1, shown(chat, "38度，还是头痛").size());
        assertTrue(server.table("session").stream().anyMatch(row -> "O1".equals(row.get("orderId")) && "PU1".equals(row.get("userId"))));
    }

    private static EditText firstEditText(Activity activity) {
        ArrayList<View> all = activity.getWindow().getDecorView().getTouchables();
        return (EditText) all.stream().filter(view -> view instanceof EditText).findFirst().get();
    }

    // E4: a video call to 张三 from his chat, with the order; without the IM connection the chat says so and calls no one
    @Test
    public void videoCallFromTheChat() {
        ChatActivity chat = paidChat(0);
        EMClient.getInstance().logout(false);
        tap(chat, "视频通话");
        assertEquals(chat.getString(R.string.not_connect_to_server), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("EaseCallKit").isEmpty());

        EMClient.getInstance().login("U1001", "im123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        tap(chat, "视频通话");
        String call = ShadowLog.getLogsForTag("EaseCallKit").get(0).msg;
        assertTrue(call, call.startsWith("startSingleCall SINGLE_VIDEO_CALL to PU1") && call.contains("orderId=O1"));
    }

    // E5: ending 赵五's consultation: asked first, then the server keeps it ended, the chat closes and the order list shows 已结束
    @Test
    public void endTheConsultation() {
        StandInServer server = Backend.start();
        ChatActivity chat = paidChat(4);
        tap(chat, "结束问诊");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定结束本次咨询吗?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor(chat::isFinishing);
        assertTrue(chat.isFinishing());
        Map<String, Object> order = server.table("order").stream().filter(row -> row.get("id").equals("O5")).findFirst().get();
        assertEquals("已结束", order.get("state"));
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        assertEquals("已结束", ((PayConsultModel.PayConsultItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(4)).getState());
    }
}
