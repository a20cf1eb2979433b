/*
 * Matches a push notification code against three fixed string codes and reports whether the app
 * may post notifications. Each isX test calls equals on the constant, so a null code gives false
 * without an exception.
 */
package util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 推送通知(NotifyData.code)的类型, 以及通知栏权限
 */
public final class NotifyTypeUtil {

    /** 新的付费咨询订单 */
    public static final String PAY_CONSULT = "1";
    /** 患者报到 */
    public static final String PATIENT_REPORT = "2";
    /** 药房新订单 */
    public static final String PHARMACY_ORDER = "3";

    private NotifyTypeUtil() {
    }

    public static boolean isPayConsult(String code) {
        return PAY_CONSULT.equals(code);
    }

    public static boolean isPatientReport(String code) {
        return PATIENT_REPORT.equals(code);
    }

    public static boolean isPharmacyOrder(String code) {
        return PHARMACY_ORDER.equals(code);
    }

    public static boolean isNotificationEnabled(Context context) {
        // False when the user has turned off notifications for this app in system settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
