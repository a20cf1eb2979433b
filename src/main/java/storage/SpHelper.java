/*
 * Static wrapper that reads and writes values through SPreferencesmyy, so both share the same
 * values.
 */
package storage;

import android.content.Context;

import com.welbebex.doctor.util.SPreferencesmyy;

/**
 * 本地偏好(隐私协议等), 与 SPreferencesmyy 同一份存储
 */
public final class SpHelper {

    private SpHelper() {
    }

    public static void put(Context context, String key, Object value) {
        SPreferencesmyy.setData(context, key, value);
    }

    /**
     * The unchecked cast takes the type from def; a stored value of another type fails where the
     * caller uses it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        return (T) SPreferencesmyy.getData(context, key, def);
    }
}
