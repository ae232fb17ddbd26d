/*
 * Wraps the adjust result under data; it is null until a deserializer fills it.
 */
package com.privenix.piggy_app.beans.lesson;

/**
 * returnData of adjust.
 */
public class AppLessonAdjustResponseVO {
    private AppLessonAdjustResponse data;

    public AppLessonAdjustResponse getData() {
        return data;
    }
}
