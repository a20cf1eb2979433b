/*
 * Drives the "my patients" screens, starting from a MyPatientFragment added onto MainActivity:
 * patient details and editing, the health record and daily monitoring, hospital patient search and
 * adding, group messages over IM, follow-up charts, check-in rules and groups, and referrals. Most
 * tests also take the server from Backend.start() and check its tables once the UI reports
 * success. The helpers build on one another: patients loads the list, open taps a named patient
 * and returns the detail screen, and pick and sign handle list dialogs and the signature pad. IM
 * checks switch the one IM client between the doctor's and the patients' accounts, so the doctor
 * must be logged in again before sending.
 */
package com.welbebex.doctor;

import static com.welbebex.doctor.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbebex.doctor.activity.EditPatientInfoActivity;
import com.welbebex.doctor.activity.GroupingSetActivity;
import com.welbebex.doctor.activity.NewGroupActivity;
import com.welbebex.doctor.activity.PatientReportSettingActivity;
import com.welbebex.doctor.activity.PatientTransferTreatmentActivity;
import com.welbebex.doctor.activity.SignatureActivity;
import com.welbebex.doctor.activity.HospitalPatientDetailActivity;
import com.welbebex.doctor.activity.ListViewActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.MultiplePatientActivity;
import com.welbebex.doctor.activity.MultipleSendMessageActivity;
import com.welbebex.doctor.activity.PatientDetailActivity;
import com.welbebex.doctor.activity.PatientSearchActivity;
import com.welbebex.doctor.activity.UserDailyMonitoringActivity;
import com.welbebex.doctor.adapter.MultiplePatientAdapter;
import com.welbebex.doctor.activity.UserHealthRecordActivity;
import com.welbebex.doctor.activity.follow.FollowChartDetailActivity;
import com.welbebex.doctor.activity.follow.FollowChatListActivity;
import com.welbebex.doctor.activity.follow.NewFollowChartActivity;
import com.welbebex.doctor.fragment.MyPatientFragment;
import com.welbebex.doctor.model.PatientListModel;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The new "my patients" family, started with the Intents their callers build (MyPatientFragment's list first). */
@RunWith(RobolectricTestRunner.class)
public class MyPatientsTest {

    /** The main screen with the patients list fragment, loaded from the server's groups. */
    private static MyPatientFragment patients(MainActivity main) {
        // Added to android.R.id.content with commitNow, so the fragment's view exists as soon as
        // this line returns and can be searched.
        MyPatientFragment fragment = new MyPatientFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until at least two groups have loaded from the server; the tests rely on the seed
        // having that many.
        App.waitFor(() -> fragment.getPatientLists().size() >= 2);
        return fragment;
    }

    /** Taps a patient, by name, in the list, as MyPatientFragment's child click does. */
    private static PatientDetailActivity open(MainActivity main, MyPatientFragment fragment, String name) {
        ExpandableListView list = fragment.getView().findViewById(R.id.patient_expand_list);
        // Walks the groups and then their children in order, so the first patient with that name
        // is the one opened.
        for (int group = 0; group < fragment.getPatientLists().size(); group++) {
            List<?> patients = (List<?>) fragment.getPatientLists().get(group);
            for (int child = 0; child < patients.size(); child++) {
                if (name.equals(((PatientListModel.MyPatient) patients.get(child)).getUsrPersonalFileName())) {
                    // The group is expanded first, since a child of a collapsed group has no flat
                    // list position to click.
                    list.expandGroup(group);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
                    return App.next(main);
                }
            }
        }
        // Reached only when no group holds the name, so a missing patient fails here rather than
        // later on a null.
        throw new AssertionError(name + " is not listed");
    }

    /** Logs this account into the IM stand-in, as the app's start does for the doctor (a patient's app for a patient). */
    static void imLogin(String user) {
        // The one IM client serves one account at a time, so any current account is logged out
        // before the new login.
        EMClient.getInstance().logout(false);
        // the doctor's IM password is the seed's; the other accounts' is their name, as the other tests use them
        EMClient.getInstance().login(user, user.equals("U1001") ? "im123456" : user, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // A failed IM login is turned into an AssertionError instead of being ignored.
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** What a patient's app shows as the last text it received. */
    private static String lastTextReceivedBy(String patient) {
        imLogin(patient);
        // The conversation is keyed by the doctor's account, so this reads what the doctor sent to
        // this patient; null when there is none, and the last message must be a text message for
        // the cast to hold.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("U1001");
        return conversation == null ? null : ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage();
    }

    // a patient's page shows him, his group and his prescriptions; follow-up is switched on; his follow-up
    // chat opens; his remark and group are changed
    @Test
    public void patientIsShownAndEdited() {
        MainActivity main = App.main();
        StandInServer server = Backend.start();
        PatientDetailActivity detail = open(main, patients(main), "张三");
        assertEquals("张三", text(detail, R.id.vPatientName));
        assertEquals("男", text(detail, R.id.vPatientGender));
        assertEquals("我的患者", text(detail, R.id.tv_group));
        RecyclerView recipes = detail.findViewById(R.id.vRecipeList);
        App.waitFor(() -> Screens.texts(recipes).contains("CF2024030603"));
        // Exactly one prescription must be in the adapter's data, not merely the one found on
        // screen.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) recipes.getAdapter()).getData().size());
        ((ToggleButton) detail.findViewById(R.id.toggleButton_sf)).setChecked(true);
        // Switching the follow-up toggle on goes to the server, so its success toast is awaited.
        App.waitFor(() -> "开启成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.vPatientConsult).performClick();
        ChatActivity chat = App.next(detail);
        // The chat is opened with the follow-up chat id as userId, not with the patient's user id.
        assertEquals("CG1", chat.getIntent().getStringExtra("userId"));
        // The toast is still the earlier one, so opening the chat raised no load-failure toast.
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast()); // no 随访信息加载失败, and the chat has its follow-up order

        detail.findViewById(R.id.tv_right).performClick();
        EditPatientInfoActivity edit = App.next(detail);
        edit.findViewById(R.id.tv_right).performClick();
        // Saving with nothing changed is refused; the remark and group are changed only after this
        // check.
        assertEquals("您没有做任何修改", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_remark)).setText("每周复查血压");
        edit.findViewById(R.id.tv_group).performClick();
        ListViewActivity groups = App.next(edit);
        ListView groupList = groups.findViewById(R.id.lv_hospital);
        App.waitFor(() -> groupList.getCount() >= 2);
        // Position 1 is the second group in the list; the stored subgroup id checked at the end is
        // expected to be 2.
        groupList.performItemClick(null, 1, 1);
        // Hands the group list's result back to the edit screen, since the two activities were not
        // linked by a real result delivery.
        PatientTabTest.returnResult(groups, edit);
        edit.findViewById(R.id.tv_right).performClick();
        App.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = server.table("patient").stream()
                .filter(row -> "PU1".equals(row.get("friendUsrUserId"))).findFirst().get();
        assertEquals("每周复查血压", stored.get("remark"));
        // A number read from the server row can print as "2.0"; removing ".0" leaves "2", so the
        // id is compared whatever numeric form it was stored in.
        assertEquals("2", String.valueOf(stored.get("usrSubgroupId")).replace(".0", ""));
    }

    // the health record and the daily monitoring of a patient, blood pressure as systolic/diastolic, with the day measured
    @Test
    public void healthRecordAndDailyMonitoring() {
        MainActivity main = App.main();
        PatientDetailActivity detail = open(main, patients(main), "张三");
        detail.findViewById(R.id.patient_health_record).performClick();
        UserHealthRecordActivity record = App.next(detail);
        // The record loads from the server; a non-empty name marks the load as finished.
        App.waitFor(() -> text(record, R.id.tv_name).length() > 0);
        assertEquals("张三", text(record, R.id.tv_name));
        assertTrue(text(record, R.id.tv_drug_allergy).contains("青霉素"));
        record.findViewById(R.id.daily_monitoring).performClick();
        UserDailyMonitoringActivity daily = App.next(record);
        RecyclerView days = daily.findViewById(R.id.recycle_view);
        App.waitFor(() -> days.getAdapter().getItemCount() >= 2);
        // Blood pressure is shown as systolic/diastolic with the unit, row 0 holding 135/85 and
        // row 1 holding 142/90.
        assertEquals("血压: 135/85 mmHg", ((TextView) Screens.row(days, 0).findViewById(R.id.tv_blood_pressure)).getText().toString());
        assertEquals("血压: 142/90 mmHg", ((TextView) Screens.row(days, 1).findViewById(R.id.tv_blood_pressure)).getText().toString());
        // The measured day is shown in year, month and day form with a fixed label before it.
        assertEquals("数据采集时间: 2025年12月01日", ((TextView) Screens.row(days, 0).findViewById(R.id.tv_time)).getText().toString());
    }

    // a hospital patient found by part of his name shows his hospital records and is added to my patients
    @Test
    public void hospitalPatientIsFoundAndAdded() {
        MainActivity main = App.main();
        StandInServer server = Backend.start();
        ArrayList<Object> mine = new ArrayList<>();
        // All groups are flattened into one list, because PatientSearchActivity.start takes the
        // doctor's patients as a single ArrayList, hence the raw cast.
        for (Object group : patients(main).getPatientLists()) {
            mine.addAll((List<?>) group);
        }
        PatientSearchActivity.start(main, (ArrayList) mine);
        PatientSearchActivity search = App.next(main);
        // The search box's EditText is taken as its child at index 1, so this depends on that
        // child order.
        EditText key = (EditText) ((android.view.ViewGroup) search.findViewById(R.id.searchView)).getChildAt(1);
        key.setText("吴");
        // Sends the search action straight to the EditText, as the keyboard's search key would.
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.vHospitalPatient);
        // Both hospital records matching the key must be listed; the first row is the one opened
        // below.
        App.waitFor(() -> found.getAdapter().getItemCount() == 2);
        assertEquals(2, found.getAdapter().getItemCount());
        Screens.row(found, 0).performClick();
        HospitalPatientDetailActivity patient = App.next(search);
        assertEquals("吴九", text(patient, R.id.vPatientName));
        assertTrue(Screens.texts(patient.findViewById(R.id.vMedicalHistory)).contains("既往史:冠心病3年"));
        patient.findViewById(R.id.tv_right).performClick();
        App.waitFor(patient::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The added patient is found in the server's patient table by the hospital record's
        // id-card field.
        assertTrue(server.table("patient").stream().anyMatch(row -> "110101196701010077".equals(row.get("idcard"))));
        List<String> listed = new ArrayList<>();
        // patients(main) adds a new fragment that loads from the server again, so the added
        // patient must appear in a fresh load.
        for (Object group : patients(main).getPatientLists()) {
            for (Object added : (List<?>) group) {
                listed.add(((PatientListModel.MyPatient) added).getUsrPersonalFileName());
            }
        }
        assertTrue(listed.toString(), listed.contains("吴九"));
    }

    // one text sent to two chosen patients reaches both, and so does a bookmarked article sent next
    @Test
    public void textIsSentToChosenPatients() {
        MainActivity main = App.main();
        MyPatientFragment fragment = patients(main);
        fragment.getView().findViewById(R.id.tvMultipleSend).performClick();
        // The doctor is logged into IM before the chooser opens, so the sends go out from the
        // doctor's account.
        imLogin("U1001");
        MultiplePatientActivity choose = App.next(main);
        RecyclerView list = choose.findViewById(R.id.recycle_view);
        ((android.widget.CheckBox) Screens.row(list, 0).findViewById(R.id.isCheck)).setChecked(true);
        ((android.widget.CheckBox) Screens.row(list, 1).findViewById(R.id.isCheck)).setChecked(true);
        choose.findViewById(R.id.tv_right).performClick();
        MultipleSendMessageActivity send = App.next(choose);
        ((EditText) send.findViewById(R.id.et_sendmessage)).setText("本周六义诊");
        send.findViewById(R.id.btn_send).performClick();
        // The send screen finishes right away, so the received texts can be read straight after.
        assertTrue(send.isFinishing());
        // Each chosen patient's last received text must be the sent text, one entry per patient.
        assertEquals(List.of("本周六义诊", "本周六义诊"), lastTextsOfChosen(list));

        choose.findViewById(R.id.tv_right).performClick();
        MultipleSendMessageActivity article = App.next(choose);
        // The share entry opens the bookmarks screen instead of sending typed text.
        article.findViewById(R.id.ll_share).performClick();
        android.app.Activity bookmarks = App.next(article);
        App.waitFor(() -> Screens.withText(bookmarks.getWindow().getDecorView(), "电子处方流转试点") != null);
        // Tapping the article and returning its result to the send screen sends it; each patient
        // then receives "[链接]" followed by the title.
        NewsTest.tapRow(bookmarks.getWindow().getDecorView(), "电子处方流转试点");
        PatientTabTest.returnResult(bookmarks, article);
        assertTrue(article.isFinishing());
        assertEquals(List.of("[链接]电子处方流转试点", "[链接]电子处方流转试点"), lastTextsOfChosen(list));
    }

    /** The last text each of the two chosen patients (the list's first two) received; the doctor's IM login again after. */
    private static List<String> lastTextsOfChosen(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Reads exactly two patients, matching the two boxes checked in the test.
        for (int chosen = 0; chosen < 2; chosen++) {
            PatientListModel.MyPatient patient = (PatientListModel.MyPatient) ((MultiplePatientAdapter) list.getAdapter()).getItem(chosen);
            texts.add(lastTextReceivedBy(patient.getFriendUsrUserId()));
        }
        // lastTextReceivedBy leaves the last patient logged in, so the doctor is logged back in
        // for the steps that follow.
        imLogin("U1001");
        return texts;
    }

    // a patient's follow-up charts; a new one is refused without a visit record, then sent with one and listed as the
    // next, by the doctor, today; the advice on the chart the patient answered shows on that chart
    @Test
    public void followChartsAreListedAndSent() {
        MainActivity main = App.main();
        StandInServer server = Backend.start();
        PatientDetailActivity detail = open(main, patients(main), "张三");
        detail.findViewById(R.id.vFollowChart).performClick();
        FollowChatListActivity charts = App.next(detail);
        RecyclerView list = charts.findViewById(R.id.recycle_view);
        App.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // The count before sending gives the new chart's place: it should sit at index before and
        // be numbered before + 1.
        int before = list.getAdapter().getItemCount();
        assertEquals("第1次随访", ((TextView) Screens.row(list, 0).findViewById(R.id.vFollowCount)).getText().toString());
        charts.findViewById(R.id.tv_right).performClick();
        NewFollowChartActivity chart = App.next(charts);
        App.waitFor(() -> text(chart, R.id.vPatientName).length() > 0);
        assertEquals("张三", text(chart, R.id.vPatientName));
        chart.findViewById(R.id.tv_right).performClick();
        // No visit record has been chosen yet, so sending is refused with this toast.
        assertEquals("请选择就诊记录", ShadowToast.getTextOfLatestToast());
        chart.findViewById(R.id.vSelectRecord).performClick();
        // Chooses the first visit record in the dialog; the server row must then carry
        // medRecipeInfoId 101 once any ".0" is removed.
        pick(0);
        chart.findViewById(R.id.tv_right).performClick();
        App.waitFor(chart::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("followChart").stream().anyMatch(row -> "101".equals(String.valueOf(row.get("medRecipeInfoId")).replace(".0", ""))));
        // The list reloads after the chart screen finishes, so the wait ends once exactly one more
        // row is listed.
        App.waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals(before + 1, list.getAdapter().getItemCount());
        View sent = Screens.row(list, before);
        // For example, with 2 charts before, the new row is at index 2 and reads 第3次随访.
        assertEquals("第" + (before + 1) + "次随访", ((TextView) sent.findViewById(R.id.vFollowCount)).getText().toString());
        assertEquals("王医生", ((TextView) sent.findViewById(R.id.vDoctor)).getText().toString());
        // Today's date in the yyyy-MM-dd form that the list row shows.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date()),
                ((TextView) sent.findViewById(R.id.vTime)).getText().toString());

        // Row 0 is the chart the patient answered, which the doctor now reviews.
        Screens.tapRow(list, 0);
        FollowChartDetailActivity answered = App.next(charts);
        // vSubmit exists only once the detail has loaded, so its presence marks the screen as
        // ready.
        App.waitFor(() -> answered.findViewById(R.id.vSubmit) != null);
        ((EditText) answered.findViewById(R.id.vAdviceEdit)).setText("继续服药，低盐饮食");
        ((android.view.ViewGroup) answered.findViewById(R.id.vClassifyFlow)).getChildAt(0).performClick();
        ((android.widget.CompoundButton) answered.findViewById(R.id.vNextFollowTime)).setChecked(true);
        ((android.widget.DatePicker) answered.findViewById(R.id.vDatePicker)).updateDate(2027, 0, 15);
        answered.findViewById(R.id.vSubmit).performClick();
        App.waitFor(answered::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After the review is submitted, row 0's status must change to the reviewed text.
        App.waitFor(() -> "已审核".equals(((TextView) Screens.row(list, 0).findViewById(R.id.vChartStatus)).getText().toString()));
        Screens.tapRow(list, 0);
        FollowChartDetailActivity done = App.next(charts);
        // The reopened detail is awaited until vAdvice exists, then must show the saved advice and
        // next follow-up date.
        App.waitFor(() -> done.findViewById(R.id.vAdvice) != null);
        assertEquals("继续服药，低盐饮食", text(done, R.id.vAdvice));
        assertTrue(text(done, R.id.vNextFollowTime).contains("2027-01-15"));
    }

    // check-in rules are saved and shown on reopening; a group is created there, a nameless one refused, and
    // listed by its name; another is renamed and made the default, in its one row
    @Test
    public void checkInRulesAndGroupsAreSaved() {
        MainActivity main = App.main();
        StandInServer server = Backend.start();
        main.startActivity(new android.content.Intent(main, PatientReportSettingActivity.class));
        PatientReportSettingActivity setting = App.next(main);
        ToggleButton open = setting.findViewById(R.id.toggleButton_patient_report);
        // The setting loads as on from the server, so the wait ends once the toggle is checked.
        App.waitFor(open::isChecked);
        assertTrue(open.isChecked());
        open.setChecked(false);
        // Saves the setting as off; a new screen opened afterwards must show the stored value.
        setting.findViewById(R.id.tv_right).performClick();
        App.waitFor(setting::isFinishing);
        main.startActivity(new android.content.Intent(main, PatientReportSettingActivity.class));
        PatientReportSettingActivity again = App.next(main);
        App.idle();
        assertEquals(false, ((ToggleButton) again.findViewById(R.id.toggleButton_patient_report)).isChecked());

        again.findViewById(R.id.tv_grouping_set).performClick();
        GroupingSetActivity groups = App.next(again);
        ListView list = groups.findViewById(R.id.lv_group);
        // At least three groups must load before one is added; the count here is the baseline.
        App.waitFor(() -> list.getCount() >= 3);
        int before = list.getCount();
        groups.findViewById(R.id.tv_right).performClick();
        NewGroupActivity create = App.next(groups);
        // Saving without a group name is refused with this toast.
        create.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写分组名", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_group_name)).setText("高血压随访");
        ((ToggleButton) create.findViewById(R.id.toggleButton_top)).setChecked(true);
        create.findViewById(R.id.tv_right).performClick();
        App.waitFor(create::isFinishing);
        assertEquals("创建分组成功", ShadowToast.getTextOfLatestToast());
        // The result goes back to the group list, but the count is then checked on a fresh
        // GroupingSetActivity opened from again, so it comes from a new load.
        PatientTabTest.returnResult(create, groups);
        again.findViewById(R.id.tv_grouping_set).performClick();
        GroupingSetActivity reopened = App.next(again);
        ListView after = reopened.findViewById(R.id.lv_group);
        App.waitFor(() -> after.getCount() == before + 1);
        assertEquals(before + 1, after.getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < after.getCount(); i++) {
            // Row views are built through the adapter's getView, so every name is read whether or
            // not that row is laid out on screen.
            names.add(((TextView) after.getAdapter().getView(i, null, after).findViewById(R.id.item_tv)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("高血压随访"));

        // The group is found by its current name and tapped, which opens the edit screen for that
        // group.
        after.performItemClick(null, names.indexOf("术后复查"), 0);
        NewGroupActivity rename = App.next(reopened);
        ((EditText) rename.findViewById(R.id.et_group_name)).setText("术后随访");
        ((ToggleButton) rename.findViewById(R.id.toggleButton_default)).setChecked(true);
        rename.findViewById(R.id.tv_right).performClick();
        App.waitFor(rename::isFinishing);
        assertEquals("修改分组信息成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> renamed = server.table("patientGroup").stream()
                .filter(row -> "5".equals(String.valueOf(row.get("usrSubgroupId")))).collect(java.util.stream.Collectors.toList());
        assertEquals(1, renamed.size());
        assertEquals("术后随访", renamed.get(0).get("usrSubgroupname"));
        // The rows with isDefault 1 must be exactly that one row, so making it the default cleared
        // the flag on every other group.
        assertEquals(renamed, server.table("patientGroup").stream()
                .filter(row -> "1".equals(String.valueOf(row.get("isDefault")))).collect(java.util.stream.Collectors.toList()));
    }

    // a referral is refused until complete, then sent with fee type, hospital, texts and the doctor's signature
    @Test
    public void referralIsSentSigned() {
        MainActivity main = App.main();
        StandInServer server = Backend.start();
        PatientDetailActivity detail = open(main, patients(main), "张三");
        detail.findViewById(R.id.tv_transfer_treatment).performClick();
        PatientTransferTreatmentActivity transfer = App.next(detail);
        App.waitFor(() -> transfer.findViewById(R.id.vSubmit) != null);
        assertEquals("张三", text(transfer, R.id.vPatientName));
        transfer.findViewById(R.id.vSubmit).performClick();
        // The first missing field reported is the fee type.
        assertEquals("请选择费别", ShadowToast.getTextOfLatestToast());
        transfer.findViewById(R.id.vCostType).performClick();
        // Picks the second fee type, then the first hospital in the hospital dialog, which is the
        // name checked at the end.
        pick(1);
        transfer.findViewById(R.id.vTransferHospital).performClick();
        pick(0);
        ((TextView) transfer.findViewById(R.id.vDiseaseAbstract)).setText("血压控制不佳");
        ((TextView) transfer.findViewById(R.id.vTransferReason)).setText("需调整用药");
        transfer.findViewById(R.id.vSubmit).performClick();
        // With everything else filled in, only the signature is still missing.
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        sign(transfer);
        transfer.findViewById(R.id.vSubmit).performClick();
        App.waitFor(transfer::isFinishing);
        // The sent referral is found in the server's transfer table by its reason text.
        Map<String, Object> sent = server.table("transfer").stream().filter(row -> "需调整用药".equals(row.get("referralResult"))).findFirst().get();
        assertEquals("示例第二医院", sent.get("hspHospitalName"));
        assertEquals("需调整用药", sent.get("referralResult"));
        // The stored signature must be a string starting with http.
        assertTrue(String.valueOf(sent.get("doctorSign")).startsWith("http"));
    }

    /** Taps an item of the list dialog shown last. */
    static void pick(int which) {
        // The latest dialog must be an androidx AlertDialog with a list, or this cast fails.
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the item with which as both its position and its id, then idles so the dialog's
        // handler runs.
        items.performItemClick(null, which, which);
        App.idle();
    }

    /** Signs on the signature screen the referral's sign image opens, and hands the signature back. */
    static void sign(android.app.Activity referral) {
        referral.findViewById(R.id.vSignImage).performClick();
        SignatureActivity sign = App.next(referral);
        View pad = sign.findViewById(R.id.signature_pad);
        long now = android.os.SystemClock.uptimeMillis();
        // A down, a move and an up event, 20 ms apart, draw one stroke across the pad from (10,10)
        // through (60,40) to (90,80).
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 40, android.view.MotionEvent.ACTION_UP, 90, 80, 0));
        // Saves the pad, then hands the signature screen's result back to the referral screen.
        sign.findViewById(R.id.btn_save).performClick();
        PatientTabTest.returnResult(sign, referral);
    }
}
