package com.privenix.piggy_app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" strings (not core's DateUtil).
 * Unparseable input gives null / 0 / false instead of an exception.
 */
public class DateUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Day of the week of a "yyyy-MM-dd…" string, 1 (Sunday) to 7 (Saturday); 0 if unparseable.
     */
    public static int getWeekByDate(String date) {
        Date d = parse(date, "yyyy-MM-dd");
        if (d == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * True only if startDate is strictly before endDate, both parsed with pattern.
     */
    public static boolean isStartDateBeforeEndDate(String startDate, String endDate, String pattern) {
        Date start = parse(startDate, pattern);
        Date end = parse(endDate, pattern);
        return start != null && end != null && start.before(end);
    }

    public static Date getDateTimeForString(String dateTime) {
        return parse(dateTime, DATE_TIME);
    }

    public static String getStringFromDate(Date date) {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(date);
    }

    /**
     * 1 if a is later than b, 0 if equal, -1 if earlier (millisecond level).
     */
    public static int timeliness(Date a, Date b) {
        return Long.signum(a.getTime() - b.getTime());
    }
}
