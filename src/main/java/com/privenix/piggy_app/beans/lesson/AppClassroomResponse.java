/*
 * Result fields returned by the classroom endpoints, exposed through getters only. The Boolean
 * fields stay null when absent, so unboxing one directly in an if statement throws
 * NullPointerException.
 */
package com.privenix.piggy_app.beans.lesson;

/**
 * The classroom endpoints' "data". currentLessonRemainDuration is in milliseconds.
 */
public class AppClassroomResponse {
    private Boolean isAllowedGoClass;
    private Boolean isHaveNextClass;
    /**
     * The remaining time of the current lesson in milliseconds, 0 when absent. Example: 90000 is
     * one and a half minutes.
     */
    private long currentLessonRemainDuration;
    private String currentLessonStartTime;
    private Boolean isExitSuccess;
    private String message;

    public Boolean getIsAllowedGoClass() {
        return isAllowedGoClass;
    }

    public Boolean getIsHaveNextClass() {
        return isHaveNextClass;
    }

    public long getCurrentLessonRemainDuration() {
        return currentLessonRemainDuration;
    }

    public String getCurrentLessonStartTime() {
        return currentLessonStartTime;
    }

    public Boolean getIsExitSuccess() {
        return isExitSuccess;
    }

    public String getMessage() {
        return message;
    }
}
