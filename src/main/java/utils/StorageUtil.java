/*
 * Reports whether external storage is mounted for reading and writing; isAvailable only delegates
 * to that check.
 */
package utils;

import android.os.Environment;

/**
 * 存储状态
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    /** 外部存储已挂载, 可读写 */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isAvailable() {
        return isExternalStorageAvailable();
    }
}
