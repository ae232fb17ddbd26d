package com.privenix.piggy_app.beans.lesson;

import java.util.List;

/**
 * One day of the schedule. timeliness: -1 past day, 0 today, 1 future day (server date).
 */
public class AppSchedule {
    private String day;
    private int timeliness;
    private String dayShow;
    private List<Lesson> lessonListByDay;

    public String getDay() {
        return day;
    }

    public int getTimeliness() {
        return timeliness;
    }

    public String getDayShow() {
        return dayShow;
    }

    public List<Lesson> getLessonListByDay() {
        return lessonListByDay;
    }
}
