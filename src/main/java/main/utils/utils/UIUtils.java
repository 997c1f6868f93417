/*
 * Static UI helpers: theme color lookup, format checks for ID card and mobile numbers, a shared
 * one-second click throttle, and adult checks that read the birthdate inside an ID number and
 * compare its eighteenth anniversary with now or with the end of the current year.
 */
package main.utils.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.apkfuns.logutils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UI开发相关工具类
 */
public class UIUtils {

    /**
     * Shared by every caller of isNotFastClick, so a tap on any control restarts the one-second
     * window.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 获取当前主题中指定属性的颜色值
     *
     * @return int 颜色值，未找到时返回0
     */
    public static int getThemeColor(Context context, int resId) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(resId, tv, true))
            return tv.data;
        else
            return 0;
    }

    /**
     * Matches 15 digits, or 17 digits followed by a digit or an uppercase X; a lowercase x is
     * rejected.
     */
    public static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";

    public static boolean isIDCard(String idCard) {
        return Pattern.matches(REGEX_ID_CARD, idCard);
    }

    public static boolean isMobileNum(String number) {
        // Accepts exactly 11 digits whose first digit is 1.
        Pattern p = Pattern.compile("^(1[0-9])\\d{9}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    public static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        boolean isClick = (time - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        // Stored even when the click is rejected, so taps less than a second apart keep failing
        // until there is a one-second pause.
        lastClickTime = time;
        return isClick;
    }

    public static boolean isAdult(String idCardNumber) {
        boolean validation = false;
        if (!TextUtils.isEmpty(idCardNumber) && (15 == idCardNumber.length() || 18 == idCardNumber.length())) {
            // The birthdate starts at index 6: six YYMMDD digits prefixed with 19 for 15-digit
            // numbers, or eight YYYYMMDD digits for 18-digit numbers; non-digits here throw
            // NumberFormatException.
            String birthdateString = 15 == idCardNumber.length() ? "19" + idCardNumber.substring(6, 12) : idCardNumber.substring(6, 14);
            Calendar birthday = Calendar.getInstance();
            // Sets the eighteenth birthday at 23:59, with the month minus one because Calendar
            // months start at zero; seconds and milliseconds keep the current time's values.
            birthday.set(Integer.parseInt(birthdateString.substring(0, 4)) + 18, Integer.parseInt(birthdateString.substring(4, 6)) - 1, Integer.parseInt(birthdateString.substring(6)),23,59);
            if (0 <= System.currentTimeMillis() - birthday.getTimeInMillis()) {
                validation = true;
            }
        }
        return validation;
    }

    public static boolean isAdultThisYear(String idCardNumber) {
        boolean validation = false;
        if (!TextUtils.isEmpty(idCardNumber) && (15 == idCardNumber.length() || 18 == idCardNumber.length())) {
            String birthdateString = 15 == idCardNumber.length() ? "19" + idCardNumber.substring(6, 12) : idCardNumber.substring(6, 14);
            Calendar birthday = Calendar.getInstance();
            birthday.set(Integer.parseInt(birthdateString.substring(0, 4)) + 18, Integer.parseInt(birthdateString.substring(4, 6)) - 1, Integer.parseInt(birthdateString.substring(6)),23,59);
            int year = Calendar.getInstance().get(Calendar.YEAR);
            LogUtils.d(year);
            // The last second of the current year, so anyone turning 18 at any time this year
            // passes.
            String compareDate = year + "-12-31 23:59:59";
            LogUtils.d(compareDate);
            if (0 <= timeStrToMillis(compareDate) - birthday.getTimeInMillis()) {
                validation = true;
            }
        }
        return validation;
    }

    public static Long timeStrToMillis(String timeStr) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long timestamp = simpleDateFormat.parse(timeStr).getTime();
            return timestamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned on any parse failure, which makes the comparison in isAdultThisYear fail for
        // any birthday after the epoch.
        return -1L;
    }
}
