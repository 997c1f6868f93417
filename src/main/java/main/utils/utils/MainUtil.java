/*
 * Small stateless helpers for screen width, the app label and turning server time values into
 * display text.
 */
package main.utils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具方法
 */
public class MainUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    /**
     * 服务端时间（毫秒数或 yyyy-MM-ddTHH:mm:ss...）转成 yyyy-MM-dd HH:mm:ss
     */
    public static String getTimeString(String time) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (TextUtils.isDigitsOnly(time)) {
            // Digit-only input is read as epoch milliseconds and formatted in the device's default
            // time zone. Digits beyond long range throw NumberFormatException.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(time)));
        }
        // Other text has its T replaced by a space and is cut to 19 characters, which drops
        // fractions and zone suffixes. Shorter text is returned as is.
        String s = time.replace('T', ' ');
        return s.length() > 19 ? s.substring(0, 19) : s;
    }
}
