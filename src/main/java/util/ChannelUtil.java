/*
 * Reads the CHANNEL meta-data string from the app's manifest to tell whether this build is the
 * qionglai channel.
 */
package util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.welbebex.doctor.application.MyApplication;

/**
 * 渠道: 清单 meta-data "CHANNEL" 的值, 没有时为标准渠道
 */
public final class ChannelUtil {

    private static final String QIONGLAI = "qionglai";

    private ChannelUtil() {
    }

    /** 邛崃渠道(中药用法有邛崃专用的频次、单位和剂量) */
    public static boolean isQionglai() {
        return QIONGLAI.equals(getChannel());
    }

    /**
     * These failures all give an empty string, so isQionglai returns false: no application
     * instance, no meta-data, a missing key, or a failed package lookup. The manifest is read
     * again on every call.
     */
    private static String getChannel() {
        MyApplication app = MyApplication.getInstance();
        if (app == null) {
            return "";
        }
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
