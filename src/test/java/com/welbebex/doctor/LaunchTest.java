package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.welbebex.doctor.activity.LaunchActivity;
import com.welbebex.doctor.activity.LoginActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.hyphenate.chat.EMClient;
import com.welbebex.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        // Started before every test so each one has a backend to talk to; the later tests take the
        // same call's return value to reach its tables.
        Backend.start();
        // READ_PHONE_STATE is granted up front so every activity built in these tests sees the
        // permission as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    static DialogFragment privacyDialog(LaunchActivity activity) {
        // Running the queued main-looper work first lets the fragment transaction that shows the
        // dialog commit. Without it, the tag lookup could miss a dialog that is about to appear.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no fragment has this tag, which is how the remembered-agreement check
        // tells that no dialog was shown.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacyDialog");
    }

    // the privacy dialog on first start; agreeing opens the login screen and is remembered
    @Test
    public void agreeingOpensLoginAndIsRemembered() {
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        DialogFragment dialog = privacyDialog(first);
        assertTrue(dialog.getDialog().isShowing());
        dialog.requireView().findViewById(R.id.btn_agree).performClick();
        // Moves the main looper's clock one second ahead, so work posted with a delay of up to a
        // second runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.mobile) instanceof EditText);
        assertTrue(login.findViewById(R.id.password) instanceof EditText);

        // A second launch in the same test reads the agreement stored by the first one, so no
        // dialog is added.
        LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull(privacyDialog(second));
    }

    // refusing the privacy dialog closes the app
    @Test
    public void refusingClosesTheApp() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        privacyDialog(activity).requireView().findViewById(R.id.tv_not_agree).performClick();
        assertTrue(activity.isFinishing());
        // Refusing must not start any screen; getNextStartedActivity returns null when nothing was
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // with a stored login the next start asks the server for the IM status, logs into IM and opens the main screen
    @Test
    public void storedLoginStartsOnTheMainScreen() {
        // Logging out of IM first means the current-user check at the end can only pass if this
        // launch logged in again.
        EMClient.getInstance().logout(true);
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        privacyDialog(first).requireView().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        // The sign-in ticks auto-login, which is what lets the next LaunchActivity find a stored
        // login.
        LoginTest.signIn(login, "13800000001", "123456");
        // Login runs against the server off the main thread, so the test polls until the login
        // screen has started its next activity.
        App.waitFor(() -> shadowOf(login).getNextStartedActivity() != null);

        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A one-element array holds the intent because the lambda can only capture effectively
        // final locals. The intent is kept when the poll finds it because getNextStartedActivity
        // removes it from the shadow's queue.
        Intent[] next = new Intent[1];
        App.waitFor(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("U1001", EMClient.getInstance().getCurrentUser());
    }

    // a stored login whose account the server no longer has (cancelled elsewhere) starts on the login screen
    @Test
    public void storedLoginOfAGoneAccountStartsOnTheLoginScreen() {
        StandInServer server = Backend.start();
        App.login("13800000009", "123456");
        Map<String, Object> doctor = server.table("doctor").stream().filter(row -> "D1009".equals(row.get("id"))).findFirst().get();
        // Deleting the doctor row makes the server no longer know the account behind the stored
        // login.
        server.table("doctor").remove(doctor);
        try {
            EMClient.getInstance().logout(true);
            LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            privacyDialog(again).requireView().findViewById(R.id.btn_agree).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent[] next = new Intent[1];
            App.waitFor(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null);
            assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            // The row is put back even if an assertion fails, so later tests that share the
            // backend still find doctor D1009.
            server.table("doctor").add(doctor);
        }
    }
}
