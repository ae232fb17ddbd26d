/*
 * One lesson record filled from two responses, scheduleList's per-day lists and lessonDetail's
 * lesson object, so a field absent from the response that built it stays null. Every value except
 * entry is a string, flags and amounts included, so callers compare them as text and parse numbers
 * themselves. Serializable lets a Lesson be put in an Intent or Bundle extra.
 */
package com.privenix.piggy_app.beans.lesson;

import java.io.Serializable;

/**
 * One lesson, from scheduleList (lessonListByDay[]) and lessonDetail (lessonDetail.lesson).
 * Times are "yyyy-MM-dd HH:mm"; lessonTime is "yyyy-MM-dd(周X) HH:mm-HH:mm".
 */
public class Lesson implements Serializable {
    private String id;
    private String lessonStatus;
    private String startTime;
    private String endTime;
    private String day;
    private String headPic;
    private String name;
    /**
     * A flag held as text; put the literal first in equals, since an absent value is null.
     */
    private String isBackgroundAppointment;
    /**
     * An amount kept as text; callers that parse it must handle null and non-numeric values.
     */
    private String consumeValue;
    private String cost;
    private String cardType;
    /**
     * The only primitive flag: it reads false when the response omits it, while the string flags
     * read null.
     */
    private boolean entry;
    private String lessonTime;
    private String lessonLanguage;
    private String platform;
    private String duration;
    private String content;
    /**
     * Arrival and leave times of both sides as strings, null when the response lacks them.
     */
    private String studentArriveTime;
    private String studentLeaveTime;
    private String teacherArriveTime;
    private String teacherLeaveTime;
    /**
     * The attendance flags of teacher and student, all strings that may be null, so compare with
     * the literal on the left.
     */
    private String classLength;
    private String isTeacherEarly;
    private String isTeacherLate;
    private String isTeacherAbsent;
    private String isStudentLate;
    private String isStudentEarly;
    private String isStudentAbsent;
    /**
     * Another amount held as text, with the same null and parsing caveats as consumeValue.
     */
    private String compensationValue;
    /**
     * A second status string, kept separately from lessonStatus; nothing in this class relates the
     * two.
     */
    private String status;
    private String studentName;

    public String getId() {
        return id;
    }

    public String getLessonStatus() {
        return lessonStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDay() {
        return day;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getName() {
        return name;
    }

    public String getIsBackgroundAppointment() {
        return isBackgroundAppointment;
    }

    public String getConsumeValue() {
        return consumeValue;
    }

    public String getCost() {
        return cost;
    }

    public String getCardType() {
        return cardType;
    }

    public boolean isEntry() {
        return entry;
    }

    public String getLessonTime() {
        return lessonTime;
    }

    public String getLessonLanguage() {
        return lessonLanguage;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDuration() {
        return duration;
    }

    public String getContent() {
        return content;
    }

    public String getStudentArriveTime() {
        return studentArriveTime;
    }

    public String getStudentLeaveTime() {
        return studentLeaveTime;
    }

    public String getTeacherArriveTime() {
        return teacherArriveTime;
    }

    public String getTeacherLeaveTime() {
        return teacherLeaveTime;
    }

    public String getClassLength() {
        return classLength;
    }

    public String getIsTeacherEarly() {
        return isTeacherEarly;
    }

    public String getIsTeacherLate() {
        return isTeacherLate;
    }

    public String getIsTeacherAbsent() {
        return isTeacherAbsent;
    }

    public String getIsStudentLate() {
        return isStudentLate;
    }

    public String getIsStudentEarly() {
        return isStudentEarly;
    }

    public String getIsStudentAbsent() {
        return isStudentAbsent;
    }

    public String getCompensationValue() {
        return compensationValue;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentName() {
        return studentName;
    }
}
