/*
 * Runtime permission requests. with(...) finds the FragmentActivity, permission(...) collects
 * names, and request(...) answers at once when all are granted; otherwise it adds a headless
 * RequestFragment carrying the list and callback. In its first onResume the fragment asks the
 * system for the ordinary permissions. Then, on Android 11 and later, it opens the
 * all-files-access settings page if MANAGE_EXTERNAL_STORAGE is still missing. Once done, finish()
 * re-reads the real grant state, removes the fragment and reports granted and denied lists to the
 * callback. The static helpers open the app's settings pages.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 运行时权限申请: with(界面).permission(...).request(callback).
 * 已授予的直接回调; 其余用一个不显示的 Fragment 向系统申请(所有文件访问权限 MANAGE_EXTERNAL_STORAGE 去系统设置页开),
 * 结果交给 callback.
 */
public final class PermissionRequester {

    /**
     * Only used when adding; requests made back to back add separate fragments under the same tag.
     */
    private static final String FRAGMENT_TAG = "permission.PermissionRequester";

    private final FragmentActivity activity;
    /**
     * Keeps the order of first mention; permission() drops duplicates.
     */
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Context context) {
        Context base = context;
        // Walks ContextWrapper layers, so a ContextThemeWrapper around an activity yields that
        // activity; an Application context has no activity underneath and throws.
        while (!(base instanceof FragmentActivity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (!(base instanceof FragmentActivity)) {
            throw new IllegalArgumentException("PermissionRequester needs a FragmentActivity: " + context);
        }
        return new PermissionRequester((FragmentActivity) base);
    }

    public static PermissionRequester with(Fragment fragment) {
        return new PermissionRequester(fragment.requireActivity());
    }

    public PermissionRequester permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public void request(PermissionCallback callback) {
        // When every listed permission is already granted, or the list is empty, onGranted runs
        // synchronously with all = true and no fragment is added.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        // The fragment gets the whole list, not just the missing ones, so its report covers every
        // requested permission. These plain fields are not saved and must be set before the
        // commit.
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        // Allowing state loss lets this run after onSaveInstanceState; the fragment starts asking
        // once it reaches onResume.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** 打开本应用的系统设置页(申请所有文件访问权限时打开该权限的设置页) */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // When the device has no activity for the specific settings page, the general app details
        // page is opened instead.
        try {
            activity.startActivity(settingsIntent(activity, permissions));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(appDetailsIntent(activity));
        }
    }

    public static void startPermissionActivity(Fragment fragment, List<String> permissions) {
        startPermissionActivity(fragment.requireActivity(), permissions);
    }

    public static void openSettings(Activity activity, List<String> permissions) {
        startPermissionActivity(activity, permissions);
    }

    /** 权限被永久拒绝: 提示用户去设置里打开 */
    public static void showSettingsDialog(Fragment fragment, List<String> permissions) {
        // The positive button opens settings for the same permissions and the negative one only
        // dismisses; the fragment must be attached or requireActivity throws.
        Activity activity = fragment.requireActivity();
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("需要的权限已被拒绝，请在设置中打开后再使用该功能")
                .setPositiveButton("去设置", (dialog, which) -> startPermissionActivity(activity, permissions))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    static boolean isGranted(Context context, String permission) {
        // Below Android 11, all-files access counts as granted only when both READ_ and
        // WRITE_EXTERNAL_STORAGE are.
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Intent settingsIntent(Context context, List<String> permissions) {
        // Only on Android 11+ with MANAGE_EXTERNAL_STORAGE in the list does this open that
        // permission's page for this package; every other case, a null list included, gets the app
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions != null
                && permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        }
        return appDetailsIntent(context);
    }

    private static Intent appDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }

    /** 不显示的 Fragment: 向系统申请权限并收结果, 收完就移除自己 */
    public static final class RequestFragment extends Fragment {
        /**
         * Separate codes let the two result callbacks tell the permission dialog from the settings
         * page.
         */
        private static final int REQUEST_PERMISSIONS = 1024;
        private static final int REQUEST_MANAGE_STORAGE = 1025;

        /**
         * Filled by request() before the commit; with the empty default, finish() reports nothing.
         */
        List<String> permissions = Collections.emptyList();
        PermissionCallback callback;
        /**
         * onResume runs again when the system dialog or settings page closes; this flag keeps it
         * from asking a second time.
         */
        private boolean requested;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system restores after recreation has lost its callback, since these
            // fields are not saved, so it removes itself without asking.
            if (callback == null) {
                // 界面重建后没有回调可交结果了
                remove();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (requested || callback == null) {
                return;
            }
            requested = true;
            // Collects what is still missing and can go through the system dialog. For example,
            // [CAMERA, MANAGE_EXTERNAL_STORAGE] with none granted gives [CAMERA,
            // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] on Android 10; on Android 11 it gives
            // [CAMERA], followed by the settings page.
            List<String> normal = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(requireContext(), permission) && !isSpecial(permission)) {
                    if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                        normal.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        normal.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        normal.add(permission);
                    }
                }
            }
            if (normal.isEmpty()) {
                requestSpecialOrFinish();
            } else {
                requestPermissions(normal.toArray(new String[0]), REQUEST_PERMISSIONS);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The result arrays are ignored, so a denial here still moves on to the settings step;
            // finish() reads the real state afterwards.
            if (requestCode == REQUEST_PERMISSIONS) {
                requestSpecialOrFinish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // resultCode is not checked; finish() asks isExternalStorageManager itself.
            if (requestCode == REQUEST_MANAGE_STORAGE) {
                finish();
            }
        }

        private void requestSpecialOrFinish() {
            // The settings page opens only when all-files access was requested and is still
            // missing on Android 11+; returning here waits for onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    && !Environment.isExternalStorageManager()) {
                try {
                    startActivityForResult(settingsIntent(requireContext(), Arrays.asList(Manifest.permission.MANAGE_EXTERNAL_STORAGE)), REQUEST_MANAGE_STORAGE);
                    return;
                } catch (ActivityNotFoundException e) {
                    // 没有该设置页, 按未授予处理
                }
            }
            finish();
        }

        private void finish() {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            // never turns true if any denied permission is read as no longer askable. All-files
            // access on Android 11+ always counts; any other permission counts when
            // shouldShowRequestPermissionRationale returns false after this request. Below Android
            // 11, all-files access uses WRITE_EXTERNAL_STORAGE's rationale.
            for (String permission : permissions) {
                if (isGranted(requireContext(), permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    String rationale = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                            ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission;
                    if (isSpecial(permission) || !shouldShowRequestPermissionRationale(rationale)) {
                        never = true;
                    }
                }
            }
            // The callback is taken and cleared before removal, so a later onResume finds none and
            // nothing is reported twice.
            PermissionCallback result = callback;
            callback = null;
            remove();
            // Both calls may fire, granted first. For example, CAMERA granted and RECORD_AUDIO
            // refused with "don't ask again" gives onGranted([CAMERA], false), then
            // onDenied([RECORD_AUDIO], true).
            if (!granted.isEmpty()) {
                result.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                result.onDenied(denied, never);
            }
        }

        private void remove() {
            // Allowing state loss lets the removal go through even when results arrive after state
            // was saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private static boolean isSpecial(String permission) {
            // Only all-files access on Android 11+ goes through a settings page rather than the
            // system dialog.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
        }
    }
}
