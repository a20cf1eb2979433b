package com.welbebex.doctor;

import static com.welbebex.doctor.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.doctor.activity.BeGoodAtChoiceActivity;
import com.welbebex.doctor.activity.ChangeDocTitleActivity;
import com.welbebex.doctor.activity.ExamineApplyForActivity;
import com.welbebex.doctor.activity.ExamineDefeatedActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.ModifyDoctorInfoActivity;
import com.welbebex.doctor.activity.MyFansActivity;
import com.welbebex.doctor.activity.PatientEvaluateActivity;
import com.welbebex.doctor.activity.SignatureActivity;
import com.welbebex.doctor.activity.WriteIntroActivity;
import com.welbebex.doctor.fragment.DoctorCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Each test starts from App.login or App.main, so the order the tests run in does not matter
 * except through the server rows they change.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The main screen's "my centre" tab once its summary has loaded. */
    static DoctorCenterFragment doctorCentre() {
        // Uses the default logged-in doctor, whose name is 王医生.
        return doctorCentre(App.main(), "王医生");
    }

    static DoctorCenterFragment doctorCentre(MainActivity main, String name) {
        // The home screen is shown first so the user-centre button exists before it is clicked.
        HomeTest.home(main);
        main.findViewById(R.id.rbt_user_center).performClick();
        App.idle();
        // Picks the first DoctorCenterFragment among the attached fragments; get() throws
        // NoSuchElementException if the tab did not attach one.
        DoctorCenterFragment centre = (DoctorCenterFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DoctorCenterFragment).findFirst().get();
        // The summary loads from the server, so this polls until the name view holds the expected
        // doctor. That wait is what makes the other fields safe to read afterwards.
        App.waitFor(() -> name.contentEquals(((TextView) centre.requireView().findViewById(R.id.tv_doc_name)).getText()));
        return centre;
    }

    // "my centre" sums up the doctor: name, title, department, fans, evaluations and balance
    @Test
    public void doctorCentreShowsTheSummary() {
        View main = doctorCentre().requireView();
        assertEquals("王医生", ((TextView) main.findViewById(R.id.tv_doc_name)).getText().toString());
        assertEquals("主治医师", ((TextView) main.findViewById(R.id.tv_doc_title)).getText().toString());
        assertEquals("内科", ((TextView) main.findViewById(R.id.tv_doc_division)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_fans_number)).getText().toString());
        assertEquals("4", ((TextView) main.findViewById(R.id.tv_consult_num)).getText().toString());
        // Only the format of the balance is fixed, digits with exactly two decimals such as
        // "12.50", not its value.
        assertTrue(((TextView) main.findViewById(R.id.tv_money)).getText().toString().matches("\\d+\\.\\d\\d"));
    }

    // my fans, from "my centre"
    @Test
    public void myFansAreListed() {
        DoctorCenterFragment centre = doctorCentre();
        centre.requireView().findViewById(R.id.btn_my_fans).performClick();
        MyFansActivity fans = App.next(centre.requireActivity());
        String shown = Screens.texts(fans.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张三") && shown.contains("李四"));
    }

    // patient evaluations, the 很满意 tab first
    @Test
    public void evaluationsAreListedByTab() {
        DoctorCenterFragment centre = doctorCentre();
        centre.requireView().findViewById(R.id.btn_my_evaluate).performClick();
        PatientEvaluateActivity evaluations = App.next(centre.requireActivity());
        String shown = Screens.texts(evaluations.getWindow().getDecorView());
        assertTrue(shown, shown.contains("评价:  医生很耐心，讲得很清楚。") && shown.contains("评价:  回复及时。"));
        assertTrue(shown, !shown.contains("等待时间有点长"));
    }

    // CA registration from "my centre" with the cd-key the server keeps for the doctor; a second tap says it is done
    @Test
    public void caRegistration() {
        // Gives the emulated device an external storage directory before the CA flow runs.
        ShadowEnvironment.addExternalDir("sdcard");
        View centre = doctorCentre().requireView();
        centre.findViewById(R.id.btn_ca_sign).performClick();
        // Registration replies asynchronously, so the test polls for the success toast.
        App.waitFor(() -> "CA签名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CA签名认证成功", ShadowToast.getTextOfLatestToast());
        centre.findViewById(R.id.btn_ca_sign).performClick();
        // No waiting is needed here: the second tap answers at once that registration is already
        // done.
        assertEquals("已完成CA签名认证", ShadowToast.getTextOfLatestToast());
    }

    // a doctor the server has no cd-key for is refused by the CA service, and stays unregistered
    @Test
    public void caRegistrationWithoutCdKeyIsRefused() {
        ShadowEnvironment.addExternalDir("sdcard");
        App.login("13800000009", "123456");
        View centre = doctorCentre(Robolectric.buildActivity(MainActivity.class).setup().get(), "陈医生").requireView();
        // Two taps: both must give the same refusal, which shows the first one left the doctor
        // unregistered. The toast queue is reset each time so the wait cannot be satisfied by the
        // previous tap's toast.
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            centre.findViewById(R.id.btn_ca_sign).performClick();
            App.waitFor(() -> "授权码为空, 无法注册证书".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("授权码为空, 无法注册证书", ShadowToast.getTextOfLatestToast());
        }
    }

    static Map<String, Object> row(String table, String id) {
        // Returns the element of the backend table itself, not a copy, which tests below both read
        // and edit; get() throws if no row has the id.
        return Backend.start().table(table).stream().filter(row -> id.equals(row.get("id"))).findFirst().get();
    }

    // editing my profile: nothing changed is refused; the speciality picker offers my department's diseases; a new
    // department phone goes to audit, shows as such on reopening, and the pending application can be cancelled
    @Test
    public void profileChangeGoesToAuditAndCanBeCancelled() {
        DoctorCenterFragment centre = doctorCentre();
        centre.requireView().findViewById(R.id.tv_edit).performClick();
        ModifyDoctorInfoActivity edit = App.next(centre.requireActivity());
        assertEquals("示例第一医院", text(edit, R.id.tv_hospital_choice));
        // Saving with no field changed is refused locally with a toast.
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("您没有做任何修改", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.ll_disease).performClick();
        BeGoodAtChoiceActivity specialities = App.next(edit);
        App.waitFor(() -> Screens.texts(specialities.findViewById(R.id.recycle_view)).contains("冠心病"));
        // Only the presence of a disease from the doctor's department is checked; the picker is
        // closed without choosing.
        specialities.finish();
        ((EditText) edit.findViewById(R.id.et_department_phone)).setText("010-20000088");
        edit.findViewById(R.id.tv_right).performClick();
        App.waitFor(edit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new phone is stored on the pending application M1 rather than only shown on screen.
        assertEquals("010-20000088", row("modifyInfo", "M1").get("deptPhone"));

        // Reopening with the same intent shows the screen in its under-audit state, which takes
        // the place of the save button with 查看申请.
        ModifyDoctorInfoActivity again = Robolectric.buildActivity(ModifyDoctorInfoActivity.class, edit.getIntent()).setup().get();
        App.waitFor(() -> text(again, R.id.tv_state).startsWith("您申请的资料修改还在审核中"));
        assertEquals("查看申请", text(again, R.id.tv_right));
        Spanned hint = (Spanned) ((TextView) again.findViewById(R.id.tv_state)).getText();
        // Takes the first clickable span overlapping characters 26 to 32 of the audit hint and
        // invokes it directly, which opens the confirmation dialog whose positive button cancels
        // the application.
        hint.getSpans(26, 32, ClickableSpan.class)[0].onClick(again.findViewById(R.id.tv_state));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor(again::isFinishing);
        assertEquals("已放弃本次审核", ShadowToast.getTextOfLatestToast());
        // String.valueOf makes the comparison hold whether the server stores the state as a number
        // or as text.
        assertEquals("0", String.valueOf(row("modifyInfo", "M1").get("medDocDatumState")));
    }

    // my change applications: the rejected one shows why, and is fixed (a new intro) and submitted again, then
    // listed as under audit
    @Test
    public void rejectedApplicationIsFixedAndResubmitted() {
        App.login();
        ExamineApplyForActivity records = Robolectric.buildActivity(ExamineApplyForActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamineApplyForActivity.class)).setup().get();
        ListView list = records.findViewById(R.id.lv_examine_check);
        // The list fills from the server, so the test waits until both applications are there.
        App.waitFor(() -> list.getCount() == 2);
        // Each row gives its time and its audit state, newest first.
        assertEquals("2026-10-20 14:30\n审核失败\n2026-09-05 09:00\n审核通过\n", Screens.texts(list));
        ExamineDefeatedActivity defeated = rejected(records);
        defeated.findViewById(R.id.tv_right).performClick();
        // As on the edit screen, sending the rejected application again unchanged is refused.
        assertEquals("您没有做任何修改", ShadowToast.getTextOfLatestToast());
        defeated.findViewById(R.id.tv_modify_intro).performClick();
        WriteIntroActivity intro = App.next(defeated);
        ((EditText) intro.findViewById(R.id.et_write_intro)).setText("心内科医生，擅长高血压与冠心病的长期管理。");
        intro.findViewById(R.id.tv_right).performClick();
        // The intro screen and the rejected screen are driven separately, so the intro's result is
        // fed back by hand. It is matched to the request intent that the rejected screen started
        // for a result.
        shadowOf(defeated).receiveResult(shadowOf(defeated).getNextStartedActivityForResult().intent,
                shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        defeated.findViewById(R.id.tv_right).performClick();
        App.waitFor(defeated::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("心内科医生，擅长高血压与冠心病的长期管理。", row("modifyInfo", "2001").get("introduce"));
        // State 1 is what the list later shows as 审核中 for the same application.
        assertEquals("1", String.valueOf(row("modifyInfo", "2001").get("medDocDatumState")));
        ExamineApplyForActivity again = Robolectric.buildActivity(ExamineApplyForActivity.class, records.getIntent()).setup().get();
        ListView listed = again.findViewById(R.id.lv_examine_check);
        App.waitFor(() -> listed.getCount() == 2);
        assertEquals("2026-10-20 14:30\n审核中\n2026-09-05 09:00\n审核通过\n", Screens.texts(listed));
    }

    /** The rejected application, opened from the list of my change applications, once it shows why. */
    static ExamineDefeatedActivity rejected(ExamineApplyForActivity records) {
        // Row 0 is the rejected application, since the list puts the newest first.
        shadowOf((ListView) records.findViewById(R.id.lv_examine_check)).performItemClick(0);
        ExamineDefeatedActivity defeated = App.next(records);
        // Waits for the rejection reason to load, so callers get a screen ready to edit.
        App.waitFor(() -> Screens.texts(defeated.getWindow().getDecorView()).contains("审核失败说明：\n职称证明材料不清晰，请重新上传"));
        return defeated;
    }

    // a rejected application fixed by a new department phone alone is submitted with it
    @Test
    public void rejectedApplicationIsResubmittedWithANewPhone() {
        Map<String, Object> application = row("modifyInfo", "2001"), record = row("applyRecord", "2001");
        // Copies of both rows are kept so the finally block can put their values back after the
        // test changes them.
        Map<String, Object> before = new HashMap<>(application), recordBefore = new HashMap<>(record);
        try {
            application.put("medDocDatumState", 2); // rejected, as the seed has it
            // The matching apply record is set to the rejected state as well, so the list and the
            // detail agree.
            record.put("state", 2);
            App.login();
            ExamineApplyForActivity records = Robolectric.buildActivity(ExamineApplyForActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ExamineApplyForActivity.class)).setup().get();
            App.waitFor(() -> ((ListView) records.findViewById(R.id.lv_examine_check)).getCount() == 2);
            ExamineDefeatedActivity defeated = rejected(records);
            ((EditText) defeated.findViewById(R.id.et_department_phone)).setText("010-20000009");
            defeated.findViewById(R.id.tv_right).performClick();
            App.waitFor(defeated::isFinishing);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            // Reading the live row shows the server wrote the new phone onto the application
            // itself.
            assertEquals("010-20000009", application.get("deptPhone"));
        } finally {
            application.clear();
            // Clearing before restoring also drops any key the submission added; the record only
            // has its old values written back.
            application.putAll(before);
            record.putAll(recordBefore);
        }
    }

    /** A finger's stroke across a view. */
    static void draw(View view) {
        // Every event shares one down time and is stamped later than it, as one continuous
        // gesture.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 30, 0));
        // Ten moves 20 ms apart, each 15 px right and 6 px down. The tenth lands at (20+150,
        // 30+60) = (170, 90), the point where the finger lifts.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 15, 30 + i * 6, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 240, MotionEvent.ACTION_UP, 170, 90, 0));
    }

    // the handwritten signature asked for by a chat (startType 1): nothing to save or clear before a stroke; drawn,
    // saved, uploaded, and the URL of the upload is the signature the server keeps for the doctor (the second seed
    // doctor: it goes to review)
    @Test
    public void signatureIsUploadedAndSubmitted() {
        App.login("13800000009", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class).putExtra("startType", 1);
        SignatureActivity pad = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        // Both buttons must be disabled before any stroke; the assertion fails if either one is
        // enabled.
        assertFalse(pad.findViewById(R.id.btn_save).isEnabled() || pad.findViewById(R.id.btn_clean).isEnabled());
        draw(pad.findViewById(R.id.signature_pad));
        assertTrue(pad.findViewById(R.id.btn_save).isEnabled());
        pad.findViewById(R.id.btn_save).performClick();
        App.waitFor(pad::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The doctor's signature must equal the URL of an upload row, which ties the saved
        // signature to the uploaded file.
        Object url = row("doctor", "D1009").get("signature");
        assertTrue(Backend.start().table("upload").stream().anyMatch(upload -> upload.get("url").equals(url)));
        // Status 1 is how the server records the second seed doctor's signature as waiting for
        // review.
        assertEquals("1", String.valueOf(row("doctor", "D1009").get("signatureStatus")));
    }

    // the old title editor, opened as 个人资料 opens it, ticks the doctor's title; a tap moves the tick to the title tapped
    @Test
    public void oldTitleEditorTicksTheTappedTitle() {
        App.login();
        // The doctitle extra carries the doctor's current title, which the editor ticks on
        // opening.
        ChangeDocTitleActivity editor = Robolectric.buildActivity(ChangeDocTitleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeDocTitleActivity.class).putExtra("doctitle", "主治医师")).setup().get();
        ListView titles = editor.findViewById(R.id.lvchangeedittext);
        // The title rows load asynchronously, so this waits until all four are laid out.
        App.waitFor(() -> titles.getChildCount() == 4);
        assertEquals("主治医师", ticked(titles));
        for (int i = 0; i < titles.getChildCount(); i++) {
            if (titled(titles.getChildAt(i)).equals("副主任医师")) {
                // Clicks the row whose label matches; the other rows are left as they are.
                titles.getChildAt(i).performClick();
            }
        }
        // ticked joins every ticked title, so an exact match also shows the old tick was removed.
        assertEquals("副主任医师", ticked(titles));
    }

    /** The titles of a title list whose tick shows. */
    private static String ticked(ListView titles) {
        // Idles first so a click's change to the ticks is applied before the rows are read.
        App.idle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < titles.getChildCount(); i++) {
            if (titles.getChildAt(i).findViewById(R.id.ivselectordoctitle).isSelected()) {
                out.append(titled(titles.getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static String titled(View row) {
        // Reads a row's title from its label view, the same view the loop uses to find the row to
        // tap.
        return ((TextView) row.findViewById(R.id.tvRecommoend)).getText().toString();
    }
}
