package com.privenix.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text conversions in the default locale. Parsing is SimpleDateFormat's lenient prefix
 * parse: text after the pattern is ignored and unpadded numbers are accepted.
 */
public class DateUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Reformats value from one pattern to another; "" if it can't be parsed. */
    public static String formatString(String value, String fromPattern, String toPattern) {
        Date date = parseString(value, fromPattern);
        return date == null ? "" : formatDate(date, toPattern);
    }

    /** "" for a null date. */
    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /** Epoch milliseconds as text in pattern. */
    public static String formatTime(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    /** Null if value is null or can't be parsed. */
    public static Date parseString(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The parsed date, or now if value can't be parsed. */
    public static Calendar getCalendarByString(String value, String pattern) {
        Calendar calendar = Calendar.getInstance();
        Date date = parseString(value, pattern);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /** True iff first is strictly later than second; false if either can't be parsed. */
    public static boolean compareTime(String first, String second, String pattern) {
        Date a = parseString(first, pattern);
        Date b = parseString(second, pattern);
        return a != null && b != null && a.getTime() > b.getTime();
    }

    /** Calendar days from start to end (same day 0). */
    public static int daysBetween(String start, String end, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return (int) (dayNumber(format.parse(end)) - dayNumber(format.parse(start)));
    }

    private static long dayNumber(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        long local = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        return (long) Math.floor((double) local / DAY);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getNowDay() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }
}
