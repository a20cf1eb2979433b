/*
 * Writes to the Android log and turns any message into text with String.valueOf, so a null message
 * prints as "null". d, log, debug and print write at debug level, i and info at info level, warn
 * at warning level, and e and error at error level.
 */
package util;

import android.util.Log;

/**
 * 日志
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        d(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void print(String tag, Object msg) {
        d(tag, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        i(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        e(tag, msg);
    }
}
