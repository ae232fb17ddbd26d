/*
 * Wraps an AppClassroomResponse together with the day, the remaining time and the student for the
 * classroom calls, with getters only.
 */
package com.privenix.piggy_app.beans.lesson;

import com.privenix.piggy_app.beans.people.Student;

/**
 * returnData of enterClassroom, stayInClassroom, getRemainDuration and exitClassroom.
 * remainDuration is in milliseconds.
 */
public class AppClassroomResponseVO {
    private AppClassroomResponse data;
    private String today;
    /**
     * Milliseconds, as a primitive, so an absent value reads as 0. It is separate from data's
     * currentLessonRemainDuration.
     */
    private long remainDuration;
    private Student student;

    public AppClassroomResponse getData() {
        return data;
    }

    public String getToday() {
        return today;
    }

    public long getRemainDuration() {
        return remainDuration;
    }

    public Student getStudent() {
        return student;
    }
}
