/*
 * One page of adjust-application records. Each row has an optional month header, the applicant, a
 * status and the old and new lesson slots as epoch-millisecond ranges. Getters only.
 */
package com.privenix.piggy_app.beans.lesson;

import java.util.List;

/**
 * returnData of getAdjustingRecordListPage. The old/new times are epoch milliseconds.
 */
public class AppLessonAdjustLogResponseVO {
    private List<GetAdjustingRecordListPageBean> getAdjustingRecordListPage;

    /**
     * null when the page is absent, which is different from an empty list, so check for both.
     */
    public List<GetAdjustingRecordListPageBean> getGetAdjustingRecordListPage() {
        return getAdjustingRecordListPage;
    }

    /**
     * A list can start a new month section exactly where month is non-null, because only the first
     * row of each month carries it.
     */
    public static class GetAdjustingRecordListPageBean {
        // "yyyy-MM", only on the first row of a month
        private String month;
        private String lessonAdjustApplyId;
        private String studentNickName;
        private String adjustStatus;
        /**
         * Epoch milliseconds, 0 when missing. The slot length is oldEndTime minus oldStartTime,
         * for example 1800000 for thirty minutes, and the new slot is computed the same way.
         */
        private long oldStartTime;
        private long oldEndTime;
        private long newStartTime;
        private long newEndTime;

        public String getMonth() {
            return month;
        }

        public String getLessonAdjustApplyId() {
            return lessonAdjustApplyId;
        }

        public String getStudentNickName() {
            return studentNickName;
        }

        public String getAdjustStatus() {
            return adjustStatus;
        }

        public long getOldStartTime() {
            return oldStartTime;
        }

        public long getOldEndTime() {
            return oldEndTime;
        }

        public long getNewStartTime() {
            return newStartTime;
        }

        public long getNewEndTime() {
            return newEndTime;
        }
    }
}
