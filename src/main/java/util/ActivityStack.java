/*
 * Tracks each activity from creation to destruction through application lifecycle callbacks, so
 * finishAll can close all open screens at once. register has to run at startup before any screen
 * is created, or earlier screens are never listed. Calling it a second time adds each new activity
 * twice.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下还开着的界面, 注销账号时一并关掉(MyApplication 启动时调 register)
 */
public final class ActivityStack {

    /**
     * The callbacks fill and empty this list, and finishAll reads it.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static void finishAll() {
        // finishAll iterates over a copy because finishing can lead to onActivityDestroyed
        // removing entries from the list. Activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
