package com.welbebex.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.hyphenate.chat.EMClient;
import com.welbebex.doctor.activity.LaunchActivity;
import com.welbebex.doctor.activity.LoginActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import util.ActivityStack;
import util.ChatHelper;
import util.PushManager;
import util.UpdateChecker;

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
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before (one queue for the whole app) are not the login's
        }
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

    /** The app's start with the seed doctor's stored login, as a new process (no IM login yet): privacy agreed, IM login, the screen it opens. */
    public static <T extends Activity> T start() {
        EMClient.getInstance().logout(true);
        login();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        DialogFragment privacy = LaunchTest.privacyDialog(launch);
        if (privacy != null) {
            privacy.requireView().findViewById(R.id.btn_agree).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(launch);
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

    /**
     * Robolectric gives each test a new application but keeps the loaded classes, so their static state lives on from
     * the tests before; a process of the app starts without it. Registered in META-INF/services, this clears it before
     * each test: the IM stand-ins (accounts, login, listeners, messages) and the app's one-time set-ups as new,
     * no update offer yet, no screens; FileProvider's cached roots (the first test's folders) and ButterKnife's click
     * debounce (its re-enable waits for a main-looper pass that a test ending right after a click never has).
     */
    public static final class FreshProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            try {
                renew(EMClient.getInstance());
                renew(com.easemob.chat.EMChatManager.getInstance());
                renew(ChatHelper.INSTANCE);
                renew(PushManager.getInstance());
                UpdateChecker.updateModel = null;
                ((Collection<?>) field(ActivityStack.class, "ACTIVITIES").get(null)).clear();
                ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
                if (Looper.getMainLooper() != null) { // ButterKnife's class (its Handler) needs it
                    field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Gives a singleton the fields of a newly constructed one. */
        private static void renew(Object single) throws ReflectiveOperationException {
            Constructor<?> constructor = single.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object fresh = constructor.newInstance();
            for (Field field : single.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(single, field.get(fresh));
                }
            }
        }

        private static Field field(Class<?> type, String name) throws NoSuchFieldException {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
    }
}
