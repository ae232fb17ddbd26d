/*
 * A read-only record of one lesson adjust application. Every field, including the status and the
 * compensation, is a String exactly as received, so comparisons are string comparisons and
 * arithmetic needs parsing.
 */
package com.privenix.piggy_app.beans.lesson;

/**
 * One adjust application (adjustDetail). adjustStatus: "0" asking, "1" agreed, "2"/"3" refused.
 * oldTimeShow/newTimeShow have the shape of Lesson.lessonTime.
 */
public class AppLessonAdjust {
    private String lessonId;
    private String studentNickName;
    /**
     * Compare with equals, not ==. Both "2" and "3" mean refused, so a refusal check has to accept
     * either one.
     */
    private String adjustStatus;
    private String oldTimeShow;
    private String newTimeShow;
    private String reason;
    private String applyTimeShow;
    /**
     * A String, so parse it before doing any arithmetic, and expect null when it is absent.
     */
    private String compensateValue;
    private String approveTime;

    public String getLessonId() {
        return lessonId;
    }

    public String getStudentNickName() {
        return studentNickName;
    }

    public String getAdjustStatus() {
        return adjustStatus;
    }

    public String getOldTimeShow() {
        return oldTimeShow;
    }

    public String getNewTimeShow() {
        return newTimeShow;
    }

    public String getReason() {
        return reason;
    }

    public String getApplyTimeShow() {
        return applyTimeShow;
    }

    public String getCompensateValue() {
        return compensateValue;
    }

    public String getApproveTime() {
        return approveTime;
    }
}
