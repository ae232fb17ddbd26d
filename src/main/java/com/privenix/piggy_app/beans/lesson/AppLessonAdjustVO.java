/*
 * Holds the single lessonAdjust object, which is null until parsing fills it.
 */
package com.privenix.piggy_app.beans.lesson;

/**
 * returnData of adjustDetail.
 */
public class AppLessonAdjustVO {
    private AppLessonAdjust lessonAdjust;

    public AppLessonAdjust getLessonAdjust() {
        return lessonAdjust;
    }
}
