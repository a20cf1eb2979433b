package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.welbebex.doctor.activity.FreeConsultActivity;
import com.welbebex.doctor.activity.MainAcitivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.MedicalRecordsActivity;
import com.welbebex.doctor.model.FreeConsultModel;
import com.welbebex.doctor.model.PayConsultModel;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.welbebex.doctor.view.XListView;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    private static final EMCallBack IGNORED = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }
    };

    private Activity orders;

    /** The views of a screen that show this text. */
    private static List<View> shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Taps row `position` of a list (its footer: the view in it). */
    private static void tapRow(RecyclerView list, int position) {
        View row = Screens.row(list, position);
        (row.hasOnClickListeners() ? row : ((ViewGroup) row).getChildAt(0)).performClick();
    }

    private static String chatTitle(Activity chat) {
        ViewGroup page = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.container)).getChildAt(0);
        ViewGroup titleBar = (ViewGroup) page.getChildAt(0);
        return ((TextView) titleBar.getChildAt(1)).getText().toString();
    }

    // the paid orders from the home page: the seed's ten, the filter (video, waiting) leaves 李四's, which opens her chat
    @Test
    public void paidOrdersFilterAndOpenTheChat() {
        MainActivity main = App.start();
        main.findViewById(R.id.btn_pay).performClick();
        orders = App.next(main);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(List.of("张三", "李四", "赵五", "张三", "赵五", "张三", "张三", "李四", "赵五", "李四"), names(adapter));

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

    // on the old screens, where a first login lands, 患者咨询 lists the text orders; a tap opens the chat with that patient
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

    // on the old screens 申请医生 lists the free questions the doctor answered; loading more adds the next page, not the first again
    @Test
    public void oldAnsweredQuestionsLoadTheNextPage() {
        App.login();
        MainAcitivity home = Robolectric.buildActivity(MainAcitivity.class).setup().get();
        home.findViewById(R.id.doc_apply_btn).performClick();
        Activity questions = App.next(home);
        XListView answered = questions.findViewById(R.id.xlvPhone);
        App.waitFor(() -> answered.getAdapter().getCount() > 2);
        int shown = answered.getAdapter().getCount();
        answered.mFooterView.performClick();
        App.idle();
        assertEquals(shown, answered.getAdapter().getCount());
    }

    private static RecyclerView tabList(FreeConsultActivity free, int tab) {
        return free.getSupportFragmentManager().getFragments().get(tab).requireView().findViewById(R.id.recyclerView);
    }

    // the free question pool (opened by the main screen's free_hint): take 张三's question from its detail, reply to 李四's
    // from the list; both open the patient's chat and then show as answered, taken by the doctor
    @Test
    public void freeQuestionsTakenAndAnswered() {
        StandInServer server = Backend.start();
        App.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("free_hint", true)).setup().get();
        FreeConsultActivity free = App.next(main);
        RecyclerView pool = tabList(free, 0);
        BaseQuickAdapter<?, ?> poolAdapter = (BaseQuickAdapter<?, ?>) pool.getAdapter();
        App.waitFor(() -> questions(poolAdapter).containsAll(List.of(PRESSURE, SUGAR)));

        tapRow(pool, questions(poolAdapter).indexOf(PRESSURE));
        Activity detail = App.next(free);
        assertEquals(PRESSURE, ((TextView) detail.findViewById(R.id.tv_problem)).getText().toString());
        detail.findViewById(R.id.btn_cancel).performClick();
        assertEquals("张三", chatTitle(App.next(detail)));

        Screens.row(pool, questions(poolAdapter).indexOf(SUGAR)).findViewById(R.id.tv_reply).performClick();
        assertEquals("李四", chatTitle(App.next(free)));

        ((TabLayout) free.findViewById(R.id.tabLayout)).getTabAt(1).select();
        App.idle();
        BaseQuickAdapter<?, ?> answered = (BaseQuickAdapter<?, ?>) tabList(free, 1).getAdapter();
        App.waitFor(() -> questions(answered).size() >= 3);
        assertTrue(questions(answered).containsAll(List.of(PRESSURE, SUGAR, "感冒后一直咳嗽怎么办？")));
        assertEquals("D1001", server.table("order").stream().filter(row -> row.get("id").equals("free04")).findFirst().get().get("doctorId"));
    }

    private static final String PRESSURE = "最近血压偏高，早上头晕，需要调整用药吗？";
    private static final String SUGAR = "空腹血糖7.2，需要开始吃药吗？";

    private static List<String> questions(BaseQuickAdapter<?, ?> adapter) {
        return adapter.getData().stream().map(item -> ((FreeConsultModel) item).getProblem()).collect(Collectors.toList());
    }

    /** The chat of paid order row `position` (O1 张三 0, O4 张三's group 3, O5 赵五 4), opened from the home page's paid orders. */
    private ChatActivity paidChat(int position) {
        MainActivity main = App.start();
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

    /** Taps what shows this label (a menu item, a button, a message of the chat). */
    private static void tap(Activity activity, String label) {
        View view = shown(activity, label).get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        App.idle();
    }

    /** The patient, on his phone, answers the doctor (the IM server then delivers it); returns the last message he had got. */
    private static String patientAnswers(String patient, String text, String attribute, String value) {
        EMClient im = EMClient.getInstance();
        im.logout(false);
        im.login(patient, patient, IGNORED);
        EMConversation got = im.chatManager().getConversation("U1001");
        String last = got == null ? null : ((EMTextMessageBody) got.getLastMessage().getBody()).getMessage();
        EMMessage answer = EMMessage.createTxtSendMessage(text, "U1001");
        answer.setAttribute("messageType", "图文订单");
        if (attribute != null) {
            answer.setAttribute(attribute, value);
        }
        im.logout(false);
        im.login("U1001", "im123456", IGNORED);
        im.chatManager().sendMessage(answer);
        App.idle();
        return last;
    }

    // in 张三's chat the doctor's message reaches him and his answer shows; the session is reported to the server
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

    // a video call to 张三 from his chat, with the order; without the IM connection the chat says so and calls no one
    @Test
    public void videoCallFromTheChat() {
        ChatActivity chat = paidChat(0);
        EMClient.getInstance().logout(false);
        tap(chat, "视频通话");
        assertEquals(chat.getString(R.string.not_connect_to_server), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("EaseCallKit").isEmpty());

        EMClient.getInstance().login("U1001", "im123456", IGNORED);
        tap(chat, "视频通话");
        String call = ShadowLog.getLogsForTag("EaseCallKit").get(0).msg;
        assertTrue(call, call.startsWith("startSingleCall SINGLE_VIDEO_CALL to PU1") && call.contains("orderId=O1"));
    }

    // ending 赵五's consultation: asked first, then the server keeps it ended, the chat closes and the order list shows 已结束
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

    /** Taps a child view of a list row as a finger does (the touch listeners the screen adds see it). */
    private static void touch(RecyclerView list, View child) {
        Rect bounds = new Rect(0, 0, child.getWidth(), child.getHeight());
        list.offsetDescendantRectToMyCoords(child, bounds);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bounds.centerX(), bounds.centerY(), 0));
        }
        App.idle();
    }

    /** The screen `shown` closed with a result: its caller gets it. */
    private static void returnTo(Activity caller, Activity shown) {
        shadowOf(caller).receiveResult(shown.getIntent(), shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        App.idle();
    }

    // quick replies from the chat: an empty one is refused, a new one is added and deleted again, a kept one is sent to the patient
    @Test
    public void quickRepliesManagedAndInserted() {
        StandInServer server = Backend.start();
        ChatActivity chat = paidChat(0);
        tap(chat, "快捷回复");
        Activity replies = App.next(chat);
        RecyclerView list = replies.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        App.waitFor(() -> adapter.getData().size() == 2);

        tapRow(list, 2);
        Activity edit = App.next(replies);
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写内容后再保存", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_content)).setText("明天上午来医院复查。");
        edit.findViewById(R.id.tv_right).performClick();
        returnTo(replies, edit);
        App.waitFor(() -> adapter.getData().size() == 3);
        assertTrue(server.table("fastReply").stream().anyMatch(row -> "明天上午来医院复查。".equals(row.get("title")) && "D1001".equals(row.get("doctorId"))));

        touch(list, Screens.row(list, 2).findViewById(R.id.iv_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor(() -> adapter.getData().size() == 2);
        assertTrue(server.table("fastReply").stream().noneMatch(row -> "明天上午来医院复查。".equals(row.get("title"))));

        touch(list, Screens.row(list, 1).findViewById(R.id.tv_content));
        assertTrue(replies.isFinishing());
        returnTo(chat, replies);
        assertEquals("请按时服药，三天后复诊。", patientAnswers("PU1", "好的", null, null));
    }

    // the complaint page from the chat shows its reasons; submitting sends nothing (no server path in the app) and stays
    @Test
    public void complaintPageShowsTheReasons() {
        ChatActivity chat = paidChat(0);
        tap(chat, "投诉");
        Activity complaint = App.next(chat);
        for (String reason : new String[] {"诈骗", "广告骚扰", "敏感信息", "色情", "其他"}) {
            assertEquals(reason, 1, shown(complaint, reason).size());
        }
        complaint.findViewById(R.id.llcheat).performClick();
        complaint.findViewById(R.id.btsubmitcomplaint).performClick();
        App.idle();
        assertTrue(!complaint.isFinishing() && shadowOf(complaint).getNextStartedActivity() == null);
    }

    // from 张三's group consultation the doctor invites two colleagues: a search lists only the doctors it matches,
    // none chosen is refused, the two chosen join the IM group
    @Test
    public void groupConsultationInvitesDoctors() {
        ChatActivity chat = paidChat(3);
        tap(chat, chat.getString(R.string.initiateConsultation));
        Activity doctors = App.next(chat);
        RecyclerView list = doctors.findViewById(R.id.lv_drug);
        App.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Screens.search(doctors.findViewById(R.id.searchView), "刘");
        App.waitFor(() -> list.getAdapter().getItemCount() == 1);
        String found = Screens.texts(list);
        assertTrue(found, list.getAdapter().getItemCount() == 1 && found.contains("刘医生") && !found.contains("陈医生"));
        Screens.search(doctors.findViewById(R.id.searchView), "医生");
        App.waitFor(() -> list.getAdapter().getItemCount() == 2);
        doctors.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择医生", ShadowToast.getTextOfLatestToast());
        tapRow(list, 0);
        tapRow(list, 1);
        doctors.findViewById(R.id.btn_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(doctors.isFinishing());
        assertEquals(3, EMClient.getInstance().groupManager().getGroup("GRP1").getMemberCount());
    }

    // 张三 sends a report (two pictures); the doctor opens it from the chat, writes the reading, the server keeps it and 张三 gets it
    @Test
    public void reportReadAndSentBack() {
        StandInServer server = Backend.start();
        ChatActivity chat = paidChat(0);
        patientAnswers("PU1", "[检查单]", "report", "{\"id\":\"RP1\",\"imgUrl\":\"report/RP1-1.jpg,report/RP1-2.jpg\",\"personalName\":\"张三\",\"gmtCreateDate\":1733800000000}");
        tap(chat, "点击解读");
        Activity reading = App.next(chat);
        assertEquals("/2", ((TextView) reading.findViewById(R.id.allSize)).getText().toString());
        reading.findViewById(R.id.vComment).performClick();
        ((EditText) reading.findViewById(R.id.vContentEt)).setText("血常规未见异常，注意休息。");
        reading.findViewById(R.id.vSubmit).performClick();
        App.waitFor(reading::isFinishing);
        assertEquals("血常规未见异常，注意休息。", server.table("report").stream().filter(row -> row.get("id").equals("RP1")).findFirst().get().get("remark"));
        returnTo(chat, reading);
        assertEquals("[检查单解读结果]", patientAnswers("PU1", "谢谢医生", null, null));
    }

    // pharmacy consultations from the home page: the queue of two, a later one refused until the first is answered, the first one's chat,
    // which loads its order: its archive opens the patient's records
    @Test
    public void pharmacyConsultsAnsweredInTurn() {
        MainActivity main = App.start();
        main.findViewById(R.id.btn_pharmacy).performClick();
        Activity queue = App.next(main);
        ListView list = queue.findViewById(R.id.list_view);
        App.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("当前等待人数2人", ((TextView) queue.findViewById(R.id.tv_wait_num)).getText().toString());
        assertEquals("疾病：2型糖尿病", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_remark)).getText().toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TextView refusal = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(refusal.getText().toString().contains("请按照排队顺序先行解答"));
        assertEquals(null, shadowOf(queue).getNextStartedActivity());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatActivity chat = App.next(queue);
        assertEquals("李四", chatTitle(chat));
        App.waitFor(() -> indent(chat) != null);
        tap(chat, "就诊档案");
        Intent archive = shadowOf(chat).getNextStartedActivity();
        assertEquals(MedicalRecordsActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals("F2", archive.getStringExtra("personalId"));
    }

    // refund requests from my centre: 张三's agreed, 李四's refused with a reason (both kept by the server), the settled one's chat opens ended
    @Test
    public void refundsAgreedRefusedAndTalkedAbout() {
        StandInServer server = Backend.start();
        MainActivity main = App.start();
        main.findViewById(R.id.rbt_user_center).performClick();
        App.waitFor(() -> main.findViewById(R.id.refundAudit) != null && main.findViewById(R.id.refundAudit).isShown());
        main.findViewById(R.id.refundAudit).performClick();
        Activity refunds = App.next(main);
        RecyclerView list = refunds.findViewById(R.id.recycle_view);
        App.waitFor(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals(View.INVISIBLE, Screens.row(list, 2).findViewById(R.id.fl_operation).getVisibility());

        Screens.row(list, 0).findViewById(R.id.btn_agree).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor(() -> "已同意".contentEquals(((TextView) Screens.row(list, 0).findViewById(R.id.tv_state)).getText()));
        assertEquals("0", String.valueOf(refund(server, "RF1").get("state")));

        Screens.row(list, 1).findViewById(R.id.btn_refuse).performClick();
        Activity reason = App.next(refunds);
        ((EditText) reason.findViewById(R.id.et_content)).setText("已按时回复，不符合退款条件");
        reason.findViewById(R.id.tv_right).performClick();
        returnTo(refunds, reason);
        App.waitFor(() -> "已拒绝".contentEquals(((TextView) Screens.row(list, 1).findViewById(R.id.tv_state)).getText()));
        assertEquals("已按时回复，不符合退款条件", refund(server, "RF2").get("advice"));

        Screens.row(list, 2).findViewById(R.id.tv_chat).performClick();
        assertEquals("咨询已结束", chatTitle(App.next(refunds)));
    }

    private static Map<String, Object> refund(StandInServer server, String id) {
        return server.table("refund").stream().filter(row -> row.get("id").equals(id)).findFirst().get();
    }
}
