/*
 * Carries lessonDetail's data: the server clock in today, and a nested bean that pairs the Lesson
 * with its Student.
 */
package com.privenix.piggy_app.beans.lesson;

import com.privenix.piggy_app.beans.people.Student;

/**
 * returnData of lessonDetail. today is the server's "yyyy-MM-dd HH:mm:ss".
 */
public class LessonDetailVO {
    /**
     * Parsing it with DateUtil.getDateTimeForString gives a Date, or null if the text does not
     * match the pattern.
     */
    private String today;
    private LessonDetailBean lessonDetail;

    public String getToday() {
        return today;
    }

    public LessonDetailBean getLessonDetail() {
        return lessonDetail;
    }

    /**
     * Static nested so it can be created alone; either field is null if absent.
     */
    public static class LessonDetailBean {
        private Lesson lesson;
        private Student student;

        public Lesson getLesson() {
            return lesson;
        }

        public Student getStudent() {
            return student;
        }
    }
}
