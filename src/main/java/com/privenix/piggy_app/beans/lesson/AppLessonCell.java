package com.privenix.piggy_app.beans.lesson;

import java.io.Serializable;

/**
 * A lesson time cell: day "yyyy-MM-dd", dtsStartTime/dtsEndTime "yyyy-MM-dd HH:mm:ss".
 * Also read from the adjust page's "trueArr" array.
 */
public class AppLessonCell implements Serializable {
    private String day;
    private String dtsStartTime;
    private String dtsEndTime;

    public String getDay() {
        return day;
    }

    public String getDtsStartTime() {
        return dtsStartTime;
    }

    public String getDtsEndTime() {
        return dtsEndTime;
    }
}
