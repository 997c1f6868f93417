package main.sheet.check;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the time picked in the year picker.
 */
public class TimeUtils {

    /** The day of {@code millseconds} as yyyy-MM-dd. */
    public static String getSimpleTime(long millseconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millseconds));
    }
}
