/*
 * Walks a first start of the app in one test: launch screen, the privacy dialog if shown, login
 * with auto-login, then the home screen, printing the visible text of each. Backend.start runs
 * before any activity is built. Each step idles the main looper so posted work and screen changes
 * happen before the next screen is read from the launching activity's started intent.
 */
package com.welbebex.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welbebex.doctor.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app's start, for the README: runs LaunchActivity under Robolectric against the stand-in backend,
 * answers each screen as a first-time user would, and prints what each screen shows.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Backend.start();
        // Granted before LaunchActivity is built, so any check it makes for this permission sees
        // it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle(Duration.ZERO);
        print(launch);
        DialogFragment privacy = (DialogFragment) ((LaunchActivity) launch).getSupportFragmentManager().findFragmentByTag("privacyDialog");
        // The dialog is looked up by its tag and is null when the launch screen did not show it,
        // in which case the step is skipped.
        if (privacy != null) {
            System.out.println("== dialog: privacy");
            print(privacy.requireView(), "  ");
            System.out.println(">> tap 同意");
            privacy.requireView().findViewById(R.id.btn_agree).performClick();
        }
        idle(Duration.ofSeconds(1));
        Activity login = next(launch);
        print(login);
        ((TextView) login.findViewById(R.id.mobile)).setText("13800000001");
        ((TextView) login.findViewById(R.id.password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.auto_login)).setChecked(true);
        System.out.println(">> log in as 13800000001");
        login.findViewById(R.id.sign_in_button).performClick();
        Intent main = null;
        // Polls at most 100 times, each a 50 ms real sleep plus 100 ms of looper time, so about 10
        // s of simulated time; if login never starts an activity, main stays null and the home
        // screen is not built.
        for (int i = 0; i < 100 && main == null; i++) {
            idle(Duration.ofMillis(100));
            main = shadowOf(login).getNextStartedActivity();
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        if (main != null) {
            // Building from the intent hands the home screen the extras the login put in it.
            Activity home = Robolectric.buildActivity(activityClass(main), main).setup().get();
            idle(Duration.ofSeconds(1));
            print(home);
        }
    }

    /**
     * The real sleep gives background threads time to post their results before idleFor advances
     * the main looper clock by duration and runs whatever falls due; Duration.ZERO runs only tasks
     * already due.
     */
    private static void idle(Duration duration) {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked: a class that is not an Activity passes here and fails only
            // when Robolectric builds it.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity next(Activity from) {
        // Assumes the activity started another one; a null intent throws in activityClass.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Returning here also skips every child of a hidden group.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shows the text, else the hint in parentheses, else nothing; an empty result prints
            // no line.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children keep the same indent, so the printed output is a flat list in view-tree
            // order.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
