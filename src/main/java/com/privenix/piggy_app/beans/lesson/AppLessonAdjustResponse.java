/*
 * Read-only adjust result with no setters, so a deserializer fills its fields. It is Serializable
 * so it can travel in an Intent extra, and its AppLessonCell lists are Serializable as well.
 */
package com.privenix.piggy_app.beans.lesson;

import java.io.Serializable;
import java.util.List;

/**
 * The adjust result, handed on to the success screen. applyTime is "yyyy-MM-dd HH:mm:ss".
 */
public class AppLessonAdjustResponse implements Serializable {
    /**
     * A Boolean object, so it is null, not false, when the response omits it; check for null
     * before unboxing.
     */
    private Boolean isAdjustSuccess;
    private String message;
    private List<AppLessonCell> oldCellList;
    private List<AppLessonCell> newCellList;
    private String applyTime;
    private String reason;
    /**
     * Primitive, so a missing value reads as 0.0.
     */
    private double expendPeriod;

    public Boolean getIsAdjustSuccess() {
        return isAdjustSuccess;
    }

    public String getMessage() {
        return message;
    }

    public List<AppLessonCell> getOldCellList() {
        return oldCellList;
    }

    public List<AppLessonCell> getNewCellList() {
        return newCellList;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getReason() {
        return reason;
    }

    public double getExpendPeriod() {
        return expendPeriod;
    }
}
