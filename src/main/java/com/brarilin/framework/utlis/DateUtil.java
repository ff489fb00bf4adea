package com.brarilin.framework.utlis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on the device's time zone.
 */
public class DateUtil {

    /**
     * True when the moment lies before today's midnight, i.e. on an earlier day (0 included).
     */
    public static boolean judgeIsTodayBefore(long timeMillis) {
        Calendar today = Calendar.getInstance();
        // HOUR_OF_DAY rather than HOUR, so the result is midnight even in the afternoon.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return timeMillis < today.getTimeInMillis();
    }

    /**
     * A millisecond time stamp as "yyyy-MM-dd"; text that is not a number is returned unchanged.
     */
    public static String stampToDate(String stamp) {
        try {
            long time = Long.parseLong(stamp.trim());
            // A new formatter per call, since SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        } catch (NumberFormatException | NullPointerException e) {
            return stamp;
        }
    }
}
