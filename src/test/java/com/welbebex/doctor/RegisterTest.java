package com.welbebex.doctor;

import static com.welbebex.doctor.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.welbebex.doctor.activity.ForgetPasswordActivity;
import com.welbebex.doctor.activity.LoginActivity;
import com.welbebex.doctor.activity.ModifyPasswordActivity;
import com.welbebex.doctor.activity.RegisterActivity;
import com.welbebex.doctor.activity.SettingActivity;
import com.welbebex.doctor.activity.account.CompleteDataActivity;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import account.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final StandInServer server = Backend.start();

    /** RegisterActivity of a type, started the way the code starts it (RegisterActivity.start) from the login screen. */
    private static RegisterActivity open(int type) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity.start(login, type);
        return App.next(login);
    }

    /** Asks for an SMS code on the screen and reads the one the server sent to the phone. */
    static String askCode(StandInServer server, Activity screen, int button, String phone) {
        long asked = System.currentTimeMillis();
        screen.findViewById(button).performClick();
        Map<String, Object>[] sent = new Map[1];
        App.waitFor(() -> (sent[0] = server.table("smsCode").stream().filter(row -> phone.equals(row.get("phone"))
                && ((Number) row.get("adddate")).longValue() >= asked).findFirst().orElse(null)) != null);
        return String.valueOf(sent[0].get("smsCode"));
    }

    /** Types the code and the new password twice, presses the screen's button and waits for the next screen. */
    private static String submit(RegisterActivity screen, String code, String password) {
        type(screen, R.id.et_identifying_code, code);
        type(screen, R.id.et_passwd, password);
        type(screen, R.id.et_passwd_verify, password);
        ShadowToast.reset();
        screen.findViewById(R.id.btn_register).performClick();
        App.waitFor(() -> ShadowToast.shownToastCount() > 0 || screen.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in afresh on the login screen; the user id of the session, "" when refused. */
    static String loginAs(String phone, String password) {
        AccountManager.clearSession();
        App.login(phone, password);
        return AccountManager.getUserId();
    }

    // a doctor registers with the SMS code (a wrong code once), lands on the profile form, and the account logs in
    @Test
    public void doctorRegisters() {
        RegisterActivity screen = open(0);
        type(screen, R.id.et_phonenumber, "13800002099");
        String code = askCode(server, screen, R.id.btn_identifying_code, "13800002099");
        assertEquals("请勾选医生协议和隐私政策", submit(screen, code, "Abcdef1!"));
        ((CheckBox) screen.findViewById(R.id.isCheck)).setChecked(true);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", submit(screen, wrong, "Abcdef1!"));

        submit(screen, code, "Abcdef1!");
        CompleteDataActivity form = App.next(screen);
        String userId = form.getIntent().getStringExtra("usrUserId");
        assertEquals(userId, loginAs("13800002099", "Abcdef1!"));
    }

    // a pharmacy registers with its name and contact, goes back to the login screen, and the account logs in
    @Test
    public void pharmacyRegisters() {
        RegisterActivity screen = open(10086);
        type(screen, R.id.et_phonenumber, "13800002098");
        String code = askCode(server, screen, R.id.btn_identifying_code, "13800002098");
        ((CheckBox) screen.findViewById(R.id.isCheck)).setChecked(true);
        assertEquals("请输入药房名称", submit(screen, code, "Abcdef1!"));
        type(screen, R.id.et_invitation_yaofang, "示例社区药房");
        type(screen, R.id.et_invitation_username, "刘药师");
        submit(screen, code, "Abcdef1!");
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> account = server.table("doctor").stream().filter(row -> "13800002098".equals(row.get("phone"))).findFirst().get();
        assertEquals("示例社区药房", account.get("pharmacyName"));
        assertEquals(account.get("usrUserId"), loginAs("13800002098", "Abcdef1!"));
    }

    // forgot password (type 1) for an unknown phone is refused; for the account's phone the new password logs in,
    // and so does the one reset with the SMS code alone (type 10087)
    @Test
    public void passwordResets() {
        RegisterActivity screen = open(1);
        type(screen, R.id.et_phonenumber, "13800002097");
        screen.findViewById(R.id.btn_identifying_code).performClick();
        App.waitFor(() -> "手机号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号不存在", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_phonenumber, "13800002004");
        String code = askCode(server, screen, R.id.btn_identifying_code, "13800002004");
        assertEquals("密码重置成功", submit(screen, code, "Abcdef1!"));
        assertEquals("U2004", loginAs("13800002004", "Abcdef1!"));

        screen = open(10087);
        type(screen, R.id.et_phonenumber, "13800002004");
        code = askCode(server, screen, R.id.btn_identifying_code, "13800002004");
        assertEquals("密码重置成功", submit(screen, code, "Abcdef2!"));
        assertEquals("U2004", loginAs("13800002004", "Abcdef2!"));
    }

    // on the old screen, 忘记密码 on the login screen resets the password with the SMS code; the new one logs in
    @Test
    public void forgottenPasswordFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_password_button).performClick();
        ForgetPasswordActivity screen = App.next(login);
        type(screen, R.id.evfogetpwasswordPhone, "13800002004");
        type(screen, R.id.etpasswordcode, askCode(server, screen, R.id.btforgetObtainCode, "13800002004"));
        type(screen, R.id.etpasswordcodenewpw, "reset66");
        type(screen, R.id.etpasswordcodenewpwagain, "reset66");
        screen.findViewById(R.id.btpasswordNext).performClick();
        App.waitFor(screen::isFinishing);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("U2004", loginAs("13800002004", "reset66"));
    }

    // on the old screens 修改密码 sends the old password: a wrong one is refused and the password stays
    @Test
    public void oldScreenRefusesAWrongOldPassword() {
        App.login("13800000009", "123456");
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(screen, R.id.etoldpwd, "wrong66");
        type(screen, R.id.etnewpwd, "new666");
        type(screen, R.id.etnewpwdagain, "new666");
        screen.findViewById(R.id.btsaveok).performClick();
        App.waitFor(() -> "错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("错误", ShadowToast.getTextOfLatestToast());
        assertEquals("U1009", loginAs("13800000009", "123456"));
    }

    // 修改密码 from the settings changes the password of the doctor's own phone; the old one no longer logs in
    @Test
    public void passwordChangesFromSettings() {
        SettingActivity settings = SettingsTest.settings("13800002003");
        settings.findViewById(R.id.tv_modify_password).performClick();
        RegisterActivity screen = App.next(settings);
        String code = askCode(server, screen, R.id.btn_identifying_code, "13800002003");
        assertEquals("密码重置成功", submit(screen, code, "Abcdef3!"));
        assertEquals("", loginAs("13800002003", "123456"));
        assertEquals("U2003", loginAs("13800002003", "Abcdef3!"));
    }
}
