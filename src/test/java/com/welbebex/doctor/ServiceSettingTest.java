package com.welbebex.doctor;

import static com.welbebex.doctor.Screens.type;
import static com.welbebex.doctor.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welbebex.doctor.activity.AppointmentTimeSettingActivity;
import com.welbebex.doctor.activity.ConsultSettingActivity;
import com.welbebex.doctor.activity.ConsultTimeSettingActivity;
import com.welbebex.doctor.activity.FreeConsultSettingActivity;
import com.welbebex.doctor.activity.PrivateDoctorSettingActivity;
import com.welbebex.doctor.activity.ReportInterpretationSettingActivity;
import com.welbebex.doctor.activity.ServiceSettingActivity;
import com.welbebex.doctor.activity.TextConsultSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServiceSettingTest {

    // "my centre" → 服务设置: each service opens with the switch and price the doctor has stored; the old
    // consultation setting (MineFragment's 咨询设置) shows the text, phone and video prices, and a price saved
    // there leaves the services' switches as they were
    @Test
    public void servicesShowTheirStoredStateAndPrice() {
        // The wait below needs this map to be the live row the server changes, so later reads see
        // saved values.
        Map<String, Object> stored = setting();
        ServiceSettingActivity services = Screens.fromCentre(R.id.btn_my_service);

        Activity online = open(services, R.id.tv_online_setting);
        // Prices are compared with the field's shown text, so the stored value must be that same
        // string.
        assertEquals(stored.get("messagefee"), text(online, R.id.et_text_price));
        assertEquals(on(stored.get("ismessage")), checked(online, R.id.toggleButton_text));
        Activity privateDoctor = open(services, R.id.tv_private_doctor);
        assertEquals(stored.get("privateDoctorfee"), text(privateDoctor, R.id.et_price));
        assertEquals(on(stored.get("isPrivateDoctor")), checked(privateDoctor, R.id.toggleButton_isOpen));
        Activity video = open(services, R.id.tv_appointment_setting);
        assertEquals(stored.get("videofee"), text(video, R.id.et_price));
        assertEquals(stored.get("videoPeopleNum"), text(video, R.id.et_person_per_time));

        ConsultSettingActivity old = Robolectric.buildActivity(ConsultSettingActivity.class).setup().get();
        // The old screen fills its prices after loading; the video price being filled is the sign
        // to read all three.
        App.waitFor(() -> text(old, R.id.text_pricevideo).length() > 0);
        assertEquals(stored.get("messagefee"), text(old, R.id.text_price));
        assertEquals(stored.get("phonefee"), text(old, R.id.text_price_phone));
        assertEquals(stored.get("videofee"), text(old, R.id.text_pricevideo));
        // The four open flags are joined into one string, so the check after saving catches a
        // change to any of them.
        String open = "" + stored.get("ismessage") + stored.get("isphone") + stored.get("isvideo") + stored.get("isbook");
        type(old, R.id.text_price_phone, "55");
        old.findViewById(R.id.tvright_action_iv).performClick();
        // The test waits for the server's row, since the save reaches it asynchronously.
        App.waitFor(() -> "55".equals(stored.get("phonefee")));
        assertEquals(open, "" + stored.get("ismessage") + stored.get("isphone") + stored.get("isvideo") + stored.get("isbook"));
    }

    // the online consultation's fee and the TCM consultation's switch and fee, saved, show on reopening
    @Test
    public void onlineAndTcmConsultationSaved() {
        App.login();
        // Each entry is opened from a fresh menu, so reopened values come from the server, not
        // from a closed screen.
        TextConsultSettingActivity online = open(menu(), R.id.tv_online_setting);
        type(online, R.id.et_text_price, "35");
        save(online);
        TextConsultSettingActivity tcm = open(menu(), R.id.tv_tcm_setting);
        ((CompoundButton) tcm.findViewById(R.id.toggleButton_text)).setChecked(true);
        type(tcm, R.id.et_text_price, "25");
        save(tcm);

        assertEquals("35", text(open(menu(), R.id.tv_online_setting), R.id.et_text_price));
        Activity reopened = open(menu(), R.id.tv_tcm_setting);
        assertEquals("25", text(reopened, R.id.et_text_price));
        assertTrue(checked(reopened, R.id.toggleButton_text));
    }

    // video appointment: 全选 ticks and unticks a whole period; no patient count is refused; a fee, a count and a
    // Tuesday slot are saved and shown again; the old weekly grid (咨询设置 → 视频咨询时间) keeps the times it shows
    // under the video time table
    @Test
    public void appointmentTimesSaved() {
        App.login();
        AppointmentTimeSettingActivity video = open(menu(), R.id.tv_appointment_setting);
        video.findViewById(R.id.rbt_tuesday).performClick();
        App.idle();
        // Fragment 1 is taken as Tuesday's page once its tab has been pressed.
        View tuesday = video.getSupportFragmentManager().getFragments().get(1).getView();
        CompoundButton evening = (CompoundButton) box(tuesday, "晚上(全选)");
        evening.performClick();
        // 18:00 and 24:00 are checked as the two ends of the evening period.
        assertTrue(evening.isChecked() && ((CompoundButton) box(tuesday, "18:00")).isChecked() && ((CompoundButton) box(tuesday, "24:00")).isChecked());
        evening.performClick();
        assertFalse(((CompoundButton) box(tuesday, "18:00")).isChecked() || ((CompoundButton) box(tuesday, "24:00")).isChecked());
        ((CompoundButton) box(tuesday, "10:00")).setChecked(true);
        type(video, R.id.et_price, "90");
        // The count is emptied so the save is refused for lack of it.
        type(video, R.id.et_person_per_time, "");
        video.findViewById(R.id.tv_right).performClick();
        // Read straight after the click: the refusal must be shown during the click itself, with
        // no wait.
        assertEquals("请设置最多可预约人数", ShadowToast.getTextOfLatestToast());
        type(video, R.id.et_person_per_time, "6");
        save(video);

        AppointmentTimeSettingActivity reopened = open(menu(), R.id.tv_appointment_setting);
        assertEquals("90", text(reopened, R.id.et_price));
        assertEquals("6", text(reopened, R.id.et_person_per_time));
        assertTrue(((CompoundButton) box(reopened.getSupportFragmentManager().getFragments().get(1).getView(), "10:00")).isChecked());

        ConsultSettingActivity old = Robolectric.buildActivity(ConsultSettingActivity.class).setup().get();
        App.waitFor(() -> text(old, R.id.text_pricevideo).length() > 0);
        old.findViewById(R.id.video_consult_time_setting).performClick();
        ConsultTimeSettingActivity grid = App.next(old);
        // Leaving by the back button must keep the times the video table stored, checked below.
        grid.findViewById(R.id.back).performClick();
        App.waitFor(grid::isFinishing);
        Map<?, ?> times = (Map<?, ?>) setting().get("video");
        assertEquals("10:00", times.get("tuesday"));
        // isSet "1" marks the video times as set.
        assertEquals("1", times.get("isSet"));
    }

    // the free-consultation push switch is stored as it is turned and shows so on reopening
    @Test
    public void freePushSwitched() {
        App.login();
        FreeConsultSettingActivity free = open(menu(), R.id.tv_free_setting);
        // The test starts from whatever state is stored, so it holds on either value.
        boolean wasOn = checked(free, R.id.tl_free_push);
        free.findViewById(R.id.tl_free_push).performClick();
        // The switch saves by itself without the save button, so the wait is on the stored flag.
        App.waitFor(() -> on(setting().get("isFreePush")) != wasOn);
        assertEquals(!wasOn, checked(open(menu(), R.id.tv_free_setting), R.id.tl_free_push));
    }

    // private doctor: the agreement must be ticked; opened at a price it shows open, and saving it unchanged
    // keeps it open
    @Test
    public void privateDoctorOpened() {
        App.login();
        PrivateDoctorSettingActivity privateDoctor = open(menu(), R.id.tv_private_doctor);
        // With the agreement unticked, save is refused.
        privateDoctor.findViewById(R.id.tv_right).performClick();
        assertEquals("请阅读并同意私人医生协议说明书", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) privateDoctor.findViewById(R.id.toggleButton_isOpen)).setChecked(true);
        type(privateDoctor, R.id.et_price, "120");
        ((CompoundButton) privateDoctor.findViewById(R.id.isCheck)).setChecked(true);
        save(privateDoctor);

        PrivateDoctorSettingActivity reopened = open(menu(), R.id.tv_private_doctor);
        assertTrue(checked(reopened, R.id.toggleButton_isOpen));
        assertEquals("120", text(reopened, R.id.et_price));
        ((CompoundButton) reopened.findViewById(R.id.isCheck)).setChecked(true);
        save(reopened);
        assertTrue(on(setting().get("isPrivateDoctor")));
    }

    // report interpretation: an empty price is refused; closed at a new price it shows so on reopening
    @Test
    public void reportInterpretationSaved() {
        App.login();
        ReportInterpretationSettingActivity report = open(menu(), R.id.btn_report_interpretation);
        type(report, R.id.et_price, "");
        report.findViewById(R.id.tv_right).performClick();
        assertEquals("请设置价格", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) report.findViewById(R.id.toggleButton)).setChecked(false);
        type(report, R.id.et_price, "18");
        save(report);

        Activity reopened = open(menu(), R.id.btn_report_interpretation);
        assertFalse(checked(reopened, R.id.toggleButton));
        assertEquals("18", text(reopened, R.id.et_price));
    }

    /** The service menu as DoctorCenterFragment opens it, once it has loaded the settings. */
    private static ServiceSettingActivity menu() {
        ServiceSettingActivity services = Robolectric.buildActivity(ServiceSettingActivity.class).setup().get();
        // The entries get their listeners only once the settings have loaded; a click before that
        // would do nothing.
        App.waitFor(() -> services.findViewById(R.id.tv_online_setting).hasOnClickListeners());
        return services;
    }

    private static <T extends Activity> T open(ServiceSettingActivity services, int entry) {
        services.findViewById(entry).performClick();
        return App.next(services);
    }

    /** Presses the title bar's save and waits for the screen to close. */
    private static void save(Activity screen) {
        screen.findViewById(R.id.tv_right).performClick();
        App.waitFor(screen::isFinishing);
        // The toast text is the failure message, so a refused save shows why.
        assertTrue(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
    }

    private static Map<String, Object> setting() {
        // Row 0 of the setting table is taken as the logged-in doctor's settings.
        return Backend.start().table("setting").get(0);
    }

    private static boolean on(Object stored) {
        // A 1 stored as a number or as a string both count as on; anything else, null included, is
        // off.
        return "1".equals(String.valueOf(stored));
    }

    private static boolean checked(Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    /** The check box of a time in a day's time choice. */
    private static View box(View view, String time) {
        // The cast to TextView holds because every CompoundButton is a TextView.
        return Screens.first(view, box -> box instanceof CompoundButton && time.contentEquals(((TextView) box).getText()));
    }
}
