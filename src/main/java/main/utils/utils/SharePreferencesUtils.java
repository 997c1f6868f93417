/*
 * Typed get and set pairs over the "smartbus" file, kept apart from SPUtil's "sp_data". Each call
 * looks the file up again, and each setter writes with apply.
 */
package main.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session values (userName, passWord, userId, cookiess, gtCid...), kept in one
 * SharedPreferences file.
 */
public class SharePreferencesUtils {
    private static final String FILE = "smartbus";

    /**
     * Android returns the same SharedPreferences object for a name within the process, so
     * repeating the lookup on every call costs little.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // The new value can be read at once, while the disk write finishes in the background.
        sp(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * A key stored with a different type makes this throw ClassCastException, not return the
     * default.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
