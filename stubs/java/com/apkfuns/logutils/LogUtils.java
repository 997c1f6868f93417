// Stand-in for LogUtils (com.apkfuns.logutils), not served by Maven Central: static log calls
// written to android.util.Log under the tag "LogUtils".
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object object) {
        Log.d(TAG, String.valueOf(object));
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, text(message, args));
    }

    public static void e(Object object) {
        Log.e(TAG, String.valueOf(object));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, text(message, args));
    }

    /** A format string with its arguments, or the message and arguments joined by spaces. */
    private static String text(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        if (message != null && message.contains("%")) {
            try {
                return String.format(message, args);
            } catch (RuntimeException ignored) {
                // not a format string: joined below
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}
