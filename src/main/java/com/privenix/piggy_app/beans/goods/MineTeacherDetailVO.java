/*
 * Response payload for a teacher's own summary: one nested bean with name, gender, avatar and hour
 * figures. No setter or constructor sets the fields, so each holds only what the code that builds
 * the object writes. An absent field stays null, or 0.0 for the doubles.
 */
package com.privenix.piggy_app.beans.goods;

/**
 * returnData of getTeacherMy. gender "1" male; the three times are lesson periods.
 */
public class MineTeacherDetailVO {
    /**
     * This is null when the response has no such object, so check it before reading the bean.
     */
    private GetTeacherDetailedBean getTeacherDetailed;

    public GetTeacherDetailedBean getGetTeacherDetailed() {
        return getTeacherDetailed;
    }

    public static class GetTeacherDetailedBean {
        private String nickname;
        private String gender;
        private String headPic;
        private String monthFinishHour;
        /**
         * The hour counts here are Strings, while the three periods below are doubles, so mixing
         * them needs parsing first.
         */
        private String todayHour;
        private String todayClassNum;
        /**
         * The doubles are primitives, so a missing value reads as 0.0 and looks the same as zero
         * time.
         */
        private double teachingTime;
        private double compensateTime;
        private double sumTime;

        public String getNickname() {
            return nickname;
        }

        public String getGender() {
            return gender;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getMonthFinishHour() {
            return monthFinishHour;
        }

        public String getTodayHour() {
            return todayHour;
        }

        public String getTodayClassNum() {
            return todayClassNum;
        }

        public double getTeachingTime() {
            return teachingTime;
        }

        public double getCompensateTime() {
            return compensateTime;
        }

        public double getSumTime() {
            return sumTime;
        }
    }
}
