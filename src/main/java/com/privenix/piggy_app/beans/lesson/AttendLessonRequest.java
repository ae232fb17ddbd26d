package com.privenix.piggy_app.beans.lesson;

/**
 * One row of the lesson log. month "yyyy-MM" only on the first row of a month; times
 * "yyyy-MM-dd HH:mm"; status is display text.
 */
public class AttendLessonRequest {
    private String month;
    private String lessonId;
    private String startTime;
    private String endTime;
    private boolean lessonNormal;
    private String status;
    private String studentNickName;
    private String consumeValue;

    public String getMonth() {
        return month;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isLessonNormal() {
        return lessonNormal;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentNickName() {
        return studentNickName;
    }

    public String getConsumeValue() {
        return consumeValue;
    }
}
