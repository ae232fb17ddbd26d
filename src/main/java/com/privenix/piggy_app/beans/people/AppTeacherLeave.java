/*
 * One row of the leave list. Every field except canCancel is only read, while canCancel also has a
 * setter so it can be changed after parsing.
 */
package com.privenix.piggy_app.beans.people;

/**
 * One leave record. status 0 on leave, anything else cancelled.
 */
public class AppTeacherLeave {
    private String id;
    private String submitTimeShow;
    private String leaveTimeShow;
    private String leaveDays;
    /**
     * Primitive int, so a missing status reads as 0, which under the class rule means on leave.
     */
    private int status;
    /**
     * The only writable field; changing it alters the local object and sends nothing to the
     * server.
     */
    private boolean canCancel;

    public String getId() {
        return id;
    }

    public String getSubmitTimeShow() {
        return submitTimeShow;
    }

    public String getLeaveTimeShow() {
        return leaveTimeShow;
    }

    public String getLeaveDays() {
        return leaveDays;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }
}
