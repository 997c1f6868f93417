/*
 * Reads and writes values in the "sp_data" file. put picks the typed setter from the value's
 * runtime class, and get picks the typed getter from the default's class. A key must be read with
 * a default of the type it was stored with, or SharedPreferences throws ClassCastException.
 */
package main.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Stored flags (privacy consent "sp_privacy", refused location...), typed by the default value given. */
public class SPUtil {
    private static final String FILE = "sp_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as text, so a Double 1.5 becomes "1.5" and null becomes
            // "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // With a null default, a missing key reads back as null.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }
}
