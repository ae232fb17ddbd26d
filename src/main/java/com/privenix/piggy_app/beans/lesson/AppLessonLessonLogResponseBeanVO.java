package com.privenix.piggy_app.beans.lesson;

import java.util.List;

/**
 * returnData of getClassRecordListPage (cellListMap is a list).
 */
public class AppLessonLessonLogResponseBeanVO {
    private List<AttendLessonRequest> cellListMap;

    public List<AttendLessonRequest> getCellListMap() {
        return cellListMap;
    }
}
