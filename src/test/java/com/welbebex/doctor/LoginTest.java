package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welbebex.doctor.activity.LoginActivity;
import com.welbebex.doctor.activity.MainAcitivity;
import com.welbebex.doctor.application.MyApplication;
import com.welbebex.doctor.fragment.HomePageFragment;
import com.welbebex.doctor.fragment.MineFragment;
import com.welbebex.doctor.fragment.PatientFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import account.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A fresh login screen for each test, built in setUp after the backend is started.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields, ticks auto-login so the session is stored, and presses sign in. It then
     * runs the main looper once, so local validation toasts show at once while server replies may
     * still be pending.
     */
    static void signIn(LoginActivity login, String mobile, String password) {
        ((TextView) login.findViewById(R.id.mobile)).setText(mobile);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.auto_login)).setChecked(true);
        login.findViewById(R.id.sign_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // an empty phone number is refused before anything is sent
    @Test
    public void emptyPhoneIsRefused() {
        signIn(login, "", "123456");
        // The empty phone is caught before any request, so the toast can be checked right away
        // without waiting.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // a wrong password is refused by the server with the code's message
    @Test
    public void wrongPasswordIsRefused() {
        signIn(login, "13800000001", "wrong");
        // The server's refusal arrives asynchronously, so the test polls for its toast instead of
        // asserting at once.
        App.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // AccountManager reports an empty user id when no session was stored.
        assertEquals("", AccountManager.getUserId());
    }

    // the right password reaches the main screen and the session holds the doctor, logged into the chat with the
    // password the server keeps for him; the main screen has its own four tabs, each showing its page
    @Test
    public void rightPasswordOpensMainWithTheDoctorsSession() {
        signIn(login, "13800000001", "123456");
        Intent[] next = new Intent[1];
        App.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainAcitivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("U1001", AccountManager.getUserId());
        assertEquals("D1001", AccountManager.getDoctorId());
        assertEquals("U1001", MyApplication.getInstance().getUserName());
        // The IM password differs from the login password typed in, so it must have come from the
        // server's reply.
        assertEquals("im123456", MyApplication.getInstance().getPassword());

        MainAcitivity main = Robolectric.buildActivity(MainAcitivity.class, next[0]).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_bottom_group);
        // Screens.texts joins each text with a trailing newline, so the four tab labels read in
        // their layout order.
        assertEquals("首页\n患者\n通讯录\n我的\n", Screens.texts(tabs));
        // Each pair is a tab button and the fragment class it should show. Home comes last, so
        // every click moves away from the page shown before it, and the return to the home page is
        // checked too.
        Object[][] pages = {{R.id.patient_rbt, PatientFragment.class}, {R.id.contacts_rbt, MineFragment.class},
                {R.id.mine_rbt, MineFragment.class}, {R.id.home_page_rbt, HomePageFragment.class}};
        for (Object[] page : pages) {
            main.findViewById((Integer) page[0]).performClick();
            App.idle();
            // Reads the fragment currently placed in the container after the click's transaction
            // has run.
            assertEquals(page[1], main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        }
    }
}
