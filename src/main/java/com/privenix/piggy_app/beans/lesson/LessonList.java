package com.privenix.piggy_app.beans.lesson;

import java.util.List;

/**
 * returnData of scheduleList: the month's days that have lessons.
 */
public class LessonList {
    private List<AppSchedule> lessonList;

    public List<AppSchedule> getLessonList() {
        return lessonList;
    }
}
