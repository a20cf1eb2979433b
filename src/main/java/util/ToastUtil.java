/*
 * Shows short toasts through the application instance from MyApplication, so callers need no
 * Context. Both the text form and the resource-id form lead to show(CharSequence), which does
 * nothing for null text or before the application instance exists. The other methods are plain
 * aliases.
 */
package util;

import android.widget.Toast;

import com.welbebex.doctor.application.MyApplication;

/**
 * 全局 Toast
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(CharSequence msg) {
        if (msg != null && MyApplication.getInstance() != null) {
            Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        if (MyApplication.getInstance() != null) {
            show(MyApplication.getInstance().getString(resId));
        }
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }
}
