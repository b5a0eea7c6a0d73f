package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for AndroidUtilCode's TimeUtils (not served in an android.support form): only the members this app calls.
 * Time strings use "yyyy-MM-dd HH:mm:ss"; a span unit is a number of milliseconds (TimeConstants).
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    private static DateFormat defaultFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /** (millis - now) in the given unit: negative for a moment in the past. */
    public static long getTimeSpanByNow(long millis, int unit) {
        return (millis - getNowMills()) / unit;
    }

    /** (time - now) in the given unit; an unparsable time counts as -1 ms. */
    public static long getTimeSpanByNow(String time, int unit) {
        return getTimeSpanByNow(string2Millis(time), unit);
    }

    /** The time plus timeSpan units, in milliseconds. */
    public static long getMillis(String time, long timeSpan, int unit) {
        return string2Millis(time) + timeSpan * unit;
    }

    /** Now plus timeSpan units, in milliseconds. */
    public static long getMillisByNow(long timeSpan, int unit) {
        return getNowMills() + timeSpan * unit;
    }

    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /** null when the text does not match the format. */
    public static Date string2Date(String time, DateFormat format) {
        try {
            return format.parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static long string2Millis(String time) {
        Date date = string2Date(time, defaultFormat());
        return date != null ? date.getTime() : -1L;
    }
}
