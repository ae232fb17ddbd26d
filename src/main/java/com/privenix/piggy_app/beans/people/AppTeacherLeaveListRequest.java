package com.privenix.piggy_app.beans.people;

import java.util.List;

/**
 * One month of leave records; date is "yyyy年MM月".
 */
public class AppTeacherLeaveListRequest {
    private String date;
    private List<AppTeacherLeave> appTeacherLeaveList;

    public String getDate() {
        return date;
    }

    public List<AppTeacherLeave> getAppTeacherLeaveList() {
        return appTeacherLeaveList;
    }
}
