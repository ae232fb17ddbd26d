/*
 * Builds display labels for class and appointment times from timestamp strings. getClassTime joins
 * begin's date, a localized weekday name from getWeekStringFromStringXML and a start-end time
 * range; getAppointmentTime does the same without the weekday.
 */
package com.privenix.teacher.utils;

import android.content.Context;

import com.privenix.core.util.DateUtil;
import com.privenix.teacher.R;

import java.util.Calendar;

public class TeacherUtil {

    /**
     * The week argument is matched against the Calendar day-of-week constants, SUNDAY through
     * SATURDAY; any other value falls through and returns the empty string.
     */
    public static String getWeekStringFromStringXML(Context context, int week) {
        String weekStr = "";
        switch (week) {
            case Calendar.SUNDAY:
                weekStr = context.getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                weekStr = context.getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                weekStr = context.getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                weekStr = context.getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                weekStr = context.getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                weekStr = context.getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                weekStr = context.getString(R.string.saturday);
                break;
        }
        return weekStr;
    }

    /**
     * The result is shaped like "yyyy/MM/dd(weekday) HH:mm-HH:mm". Only begin supplies the date
     * and weekday, so end adds just its hour and minute even if it falls on another day.
     */
    public static String getClassTime(Context context, String begin, String end) {
        String date_ymd = DateUtil.formatString(begin, "yyyy-MM-dd", "yyyy/MM/dd");
        // The weekday comes from a different DateUtil than the formatting calls.
        int week = com.privenix.piggy_app.util.DateUtil.getWeekByDate(begin);
        String weekStr = getWeekStringFromStringXML(context, week);
        String date_w = "(" + weekStr + ")";
        String date_hm_begin = DateUtil.formatString(begin, "yyyy-MM-dd HH:mm", "HH:mm");
        String date_hm_end = DateUtil.formatString(end, "yyyy-MM-dd HH:mm", "HH:mm");
        return date_ymd + date_w + " " + date_hm_begin + "-" + date_hm_end;
    }

    public static String getAppointmentTime(String begin, String end) {
        String date_ymd = DateUtil.formatString(begin, "yyyy-MM-dd", "yyyy/MM/dd");
        String date_hm_begin = DateUtil.formatString(begin, "yyyy-MM-dd HH:mm", "HH:mm");
        String date_hm_end = DateUtil.formatString(end, "yyyy-MM-dd HH:mm", "HH:mm");
        return date_ymd + " " + date_hm_begin + "-" + date_hm_end;
    }
}
