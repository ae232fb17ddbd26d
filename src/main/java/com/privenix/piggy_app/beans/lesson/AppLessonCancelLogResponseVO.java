/*
 * Holds one page of cancel records as a list of nested rows. Both classes have only getters, so
 * every field comes from the parsed response and stays null when its key is absent.
 */
package com.privenix.piggy_app.beans.lesson;

import java.util.List;

/**
 * returnData of getCancelRecordListPage.
 */
public class AppLessonCancelLogResponseVO {
    /**
     * The field name repeats the endpoint's name, which is why the bean getter is
     * getGetCancelRecordListPage.
     */
    private List<GetCancelRecordListPageBean> getCancelRecordListPage;

    public List<GetCancelRecordListPageBean> getGetCancelRecordListPage() {
        return getCancelRecordListPage;
    }

    /**
     * Static nested, so a deserializer can create rows without an outer instance; every field is a
     * display string, times and status included.
     */
    public static class GetCancelRecordListPageBean {
        // "yyyy-MM", only on the first row of a month
        private String month;
        private String applyTime;
        private String startTime;
        private String endTime;
        private String studentNickName;
        private String consumeLesson;
        private String cancelStatus;

        public String getMonth() {
            return month;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStudentNickName() {
            return studentNickName;
        }

        public String getConsumeLesson() {
            return consumeLesson;
        }

        public String getCancelStatus() {
            return cancelStatus;
        }
    }
}
