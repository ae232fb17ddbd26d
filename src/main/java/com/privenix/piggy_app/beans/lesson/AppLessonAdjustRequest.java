/*
 * Request body for adjusting a lesson, filled only through setters; with no getters, the JSON has
 * to be built from the private fields.
 */
package com.privenix.piggy_app.beans.lesson;

import java.util.List;

/**
 * JSON body of adjust: the new cells picked for a lesson.
 */
public class AppLessonAdjustRequest {
    private String applyId;
    private String applyUserType;
    private String lessonId;
    private String reason;
    /**
     * A primitive double, so it stays 0.0 when never set, unlike the String fields, which stay
     * null.
     */
    private double expendPeriod;
    /**
     * Stored as the same list reference, so later changes the caller makes to that list appear in
     * this request.
     */
    private List<AppLessonCell> newCellList;

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyUserType(String applyUserType) {
        this.applyUserType = applyUserType;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setExpendPeriod(double expendPeriod) {
        this.expendPeriod = expendPeriod;
    }

    public void setNewCellList(List<AppLessonCell> newCellList) {
        this.newCellList = newCellList;
    }
}
