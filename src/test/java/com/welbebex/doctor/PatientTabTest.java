/*
 * Robolectric tests of the main screen's patients tab, its old group management and the check-in
 * requests a notification opens. patientsTab clicks the tab and returns its ExpandableListView
 * once at least two groups are listed. Each test drives screens by clicks, takes the next started
 * activity through App.next and checks texts, toasts and rows of the backend's tables.
 * returnResult hands a picker's result back to the screen that started it, because Robolectric
 * does not deliver activity results by itself. The check-in test uses it twice, once after the
 * disease picker and once after the group picker.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.doctor.activity.AcceptPatientReportActivity;
import com.welbebex.doctor.activity.ChoiceDiseaseActivity;
import com.welbebex.doctor.activity.GroupChoiceActivity;
import com.welbebex.doctor.activity.GroupingManagementActivity;
import com.welbebex.doctor.activity.HeathFileActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.PatientDataActivity;
import com.welbebex.doctor.activity.PatientReportActivity;
import com.welbebex.doctor.activity.PatientReportInfoActivity;
import com.welbebex.doctor.bean.ChatParameter;
import com.welbebex.doctor.bean.NotifyData;
import com.welbebex.doctor.model.PatientReportModel;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The old patients tab of the main screen and the check-in requests a notification opens. */
@RunWith(RobolectricTestRunner.class)
public class PatientTabTest {

    /** The main screen's patients tab, once it lists the groups. */
    private static ExpandableListView patientsTab(MainActivity main) {
        main.findViewById(R.id.rbt_patient).performClick();
        // The null check comes first because the list view exists only once the tab is shown; two
        // or more groups is the sign that the group list has loaded.
        App.waitFor(() -> main.findViewById(R.id.list) != null
                && ((ExpandableListView) main.findViewById(R.id.list)).getExpandableListAdapter().getGroupCount() >= 2);
        return main.findViewById(R.id.list);
    }

    // the patients tab lists the groups with their patients; a patient opens with the right sex, chats and shows his health file
    @Test
    public void patientsTabShowsGroupsAndOpensAPatient() {
        MainActivity main = App.main();
        ExpandableListView list = patientsTab(main);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals("我的患者", groups.getGroup(0));
        list.expandGroup(0);
        // The child count is waited on after expandGroup, as a group's patients may be filled in
        // after the groups themselves.
        App.waitFor(() -> groups.getChildrenCount(0) == 2);
        assertEquals(2, groups.getChildrenCount(0));

        // getChildView with a null convertView builds a fresh row for the first patient; clicking
        // it runs that row's listener, which opens PatientDataActivity.
        groups.getChildView(0, 0, false, null, list).performClick();
        PatientDataActivity patient = App.next(main);
        assertEquals("张三", ((TextView) patient.findViewById(R.id.patient_name_tv)).getText().toString());
        assertEquals("男", ((TextView) patient.findViewById(R.id.patient_sex_tv)).getText().toString());
        patient.findViewById(R.id.btfollowupsetting).performClick();
        App.idle(); // ButterKnife takes clicks again once the main thread has run
        // The follow-up button starts a chat whose intent carries a ChatParameter; its user id and
        // nickname must match the patient shown.
        Intent chat = shadowOf(patient).getNextStartedActivity();
        ChatParameter parameter = (ChatParameter) chat.getSerializableExtra("parameter");
        assertEquals("PU1", parameter.user_id);
        assertEquals("张三", parameter.user_nickname);
        patient.findViewById(R.id.more_patient_data_tv).performClick();
        HeathFileActivity file = App.next(patient);
        // The health file fills in later, so the test waits for the patient's name before it
        // checks the allergy field.
        App.waitFor(() -> "张三".equals(Screens.text(file, R.id.perosonmsg)));
        assertEquals("青霉素", Screens.text(file, R.id.tvyaowuguominshi));
    }

    // the old group management stores a new group and a new name as typed (Chinese); a nameless group is refused
    @Test
    public void oldGroupManagementKeepsChineseNames() {
        MainActivity main = App.main();
        // The server handle is kept so the patientGroup table can be read after each save from the
        // screen.
        StandInServer server = Backend.start();
        main.findViewById(R.id.rbt_patient).performClick();
        App.waitFor(() -> main.findViewById(R.id.btGroupingManagement) != null);
        main.findViewById(R.id.btGroupingManagement).performClick();
        GroupingManagementActivity groups = App.next(main);
        ListView list = groups.findViewById(R.id.lvgroupManager);
        // Three rows is the sign the list has loaded; the count is saved because the new group
        // lands at index before, the end of the list.
        App.waitFor(() -> list.getCount() >= 3);
        int before = list.getCount();
        groups.findViewById(R.id.lladdgroup).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Confirming with an empty name is checked at once, with no wait, and must give the
        // empty-name toast.
        add.findViewById(R.id.btaddgroupok).performClick();
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etaddgroup)).setText("术前 评估");
        // The name holds a space and Chinese characters, and the table check below needs it stored
        // exactly as typed.
        add.findViewById(R.id.btaddgroupok).performClick();
        App.waitFor(() -> list.getCount() == before + 1);
        assertTrue(server.table("patientGroup").stream().anyMatch(row -> "术前 评估".equals(row.get("name"))));

        // The row at index before is the group just added; its click opens the rename dialog.
        list.getAdapter().getView(before, null, list).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etaddgroupdeleteofchange)).setText("术前检查");
        // This button commits the rename, as the table check that follows shows.
        edit.findViewById(R.id.btaddgroupcanceldeleteofchange).performClick();
        App.waitFor(() -> server.table("patientGroup").stream().anyMatch(row -> "术前检查".equals(row.get("name"))));
        assertTrue(server.table("patientGroup").stream().anyMatch(row -> "术前检查".equals(row.get("name"))));
    }

    // a check-in notification opens the waiting requests; one is refused, one accepted with a diagnosis and a group,
    // where the patients tab then lists him
    @Test
    public void checkInRequestsAreRefusedAndAccepted() {
        StandInServer server = App.login();
        // The activity is set up first and then sent a new intent, so the notification path
        // through onNewIntent runs on a live screen; NotifyData code "2" leads to
        // PatientReportActivity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NotifyData data = new NotifyData();
        data.code = "2";
        controller.newIntent(new Intent().putExtra("data", data));
        PatientReportActivity reports = App.next(controller.get());
        ListView waiting = reports.findViewById(R.id.listview);
        App.waitFor(() -> waiting.getCount() >= 2);
        // The waiting count is saved because two requests, one refused and one accepted, should
        // later leave the list.
        int before = waiting.getCount();
        assertTrue(before >= 2);

        // performItemClick with a null view still runs the list's item-click listener for position
        // 0.
        waiting.performItemClick(null, 0, 0);
        PatientReportInfoActivity refused = App.next(reports);
        refused.findViewById(R.id.btn_refuse).performClick();
        // Refusing finishes the info screen; the toast is read only after it finishes.
        App.waitFor(refused::isFinishing);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());

        waiting.performItemClick(null, 1, 1);
        PatientReportInfoActivity info = App.next(reports);
        // The accepted patient's name is taken from the "info" extra, so the final check on the
        // patients tab need not hard-code it.
        String accepted = ((PatientReportModel) info.getIntent().getSerializableExtra("info")).getUsrName();
        info.findViewById(R.id.btn_accept).performClick();
        AcceptPatientReportActivity accept = App.next(info);
        // The tag field opens the disease picker, which searches by the typed keyword; the first
        // hit is chosen.
        accept.findViewById(R.id.tv_tag).performClick();
        ChoiceDiseaseActivity disease = App.next(accept);
        ((EditText) disease.findViewById(R.id.et_keyword)).setText("高血压");
        disease.findViewById(R.id.ib_search).performClick();
        ListView found = disease.findViewById(R.id.listView);
        App.waitFor(() -> found.getCount() > 0);
        found.performItemClick(null, 0, 0);
        // Without this hand-back the accept screen would never see the chosen disease.
        returnResult(disease, accept);
        accept.findViewById(R.id.tv_group).performClick();
        GroupChoiceActivity groups = App.next(accept);
        ((ListView) groups.findViewById(R.id.lv_hospital)).performItemClick(null, 1, 1);
        // Row 1 of the group picker is the group the accept screen then shows, as the next
        // assertion checks.
        returnResult(groups, accept);
        assertEquals("慢病随访", ((TextView) accept.findViewById(R.id.tv_group)).getText().toString());
        // The title bar's right button submits the acceptance with the chosen disease and group.
        accept.findViewById(R.id.tv_right).performClick();
        App.waitFor(accept::isFinishing);
        assertEquals("已接受患者", ShadowToast.getTextOfLatestToast());

        // Switching to the refused tab and back reloads the waiting list, which should then hold
        // exactly two fewer requests.
        reports.findViewById(R.id.rbt_refuse).performClick();
        reports.findViewById(R.id.rbt_wait_accept).performClick();
        App.waitFor(() -> waiting.getCount() == before - 2);
        assertEquals(before - 2, waiting.getCount());

        MainActivity main = controller.get();
        // The same main activity is reused; its patients tab now lists the accepted patient in
        // group 1, "慢病随访".
        ExpandableListView tab = patientsTab(main);
        ExpandableListAdapter tabGroups = tab.getExpandableListAdapter();
        assertEquals("慢病随访", tabGroups.getGroup(1));
        tab.expandGroup(1);
        App.waitFor(() -> tabGroups.getChildrenCount(1) == 2);
        StringBuilder listed = new StringBuilder();
        // The texts of every child row are joined, so the check passes wherever the accepted
        // patient sits in the group.
        for (int child = 0; child < tabGroups.getChildrenCount(1); child++) {
            listed.append(Screens.texts(tabGroups.getChildView(1, child, false, null, tab)));
        }
        assertTrue(listed.toString(), listed.toString().contains(accepted));
    }

    /** Hands what a picker screen set as its result back to the screen that started it. */
    static void returnResult(Activity picker, Activity to) {
        // The picker's own intent identifies the request; Robolectric matches it against the
        // activities `to` started for result to find the request code, so `to` must have started
        // the picker with startActivityForResult.
        shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        App.idle();
    }
}
