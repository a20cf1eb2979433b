/*
 * Empties the app's internal and external cache directories but keeps the directories themselves.
 */
package util;

import android.content.Context;

import com.welbebex.doctor.application.MyApplication;

import java.io.File;

/**
 * 退出登录时清掉本地缓存(二维码图片、图片缓存等)
 */
public final class CacheUtil {

    private CacheUtil() {
    }

    public static void clearAll() {
        Context context = MyApplication.getInstance();
        if (context == null) {
            return;
        }
        // The external cache directory may be null, and deleteChildren skips a null directory.
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Contents are deleted first because File.delete fails on a non-empty directory.
                // Failed deletes are ignored.
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
