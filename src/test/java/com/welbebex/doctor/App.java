package com.welbebex.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welbebex.doctor.activity.LoginActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the job tests share: the stand-in backend, the seed doctor's login through the app's login screen, the next screen. */
public final class App {

    private App() {
    }

    /** Logs in as the seed doctor on the app's login screen, as a user does; returns the stand-in. */
    public static StandInServer login() {
        return login("13800000001", "123456");
    }

    /** Logs in with another account of the seed on the app's login screen. */
    public static StandInServer login(String mobile, String password) {
        StandInServer server = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginTest.signIn(login, mobile, password);
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
        return server;
    }

    /** Logs in, then opens the main screen a start with the stored login opens. */
    public static MainActivity main() {
        return main("13800000001", "123456");
    }

    /** The main screen after logging in with another account of the seed. */
    public static MainActivity main(String mobile, String password) {
        login(mobile, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Builds and shows the screen an activity (or a fragment in it) started last, with the Intent it built. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (intent[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent[0].getComponent().getClassName());
            T shown = Robolectric.buildActivity(type, intent[0]).setup().get();
            idle();
            return shown;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's background calls to the stand-in answer and the main thread handle them. */
    public static void idle() {
        for (int i = 0; i < 8; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
