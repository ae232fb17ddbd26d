package com.privenix.piggy_app.beans.people;

import java.util.List;

/**
 * returnData of getLeaveList: one page of month groups.
 */
public class TeacherLeaveList {
    private List<AppTeacherLeaveListRequest> getTeacherListPage;

    public List<AppTeacherLeaveListRequest> getGetTeacherListPage() {
        return getTeacherListPage;
    }
}
