/*
 * Holds the backend endpoint addresses as public static strings, grouped by app area, each built
 * once by appending its path to BASE. Callers read a field and send their request to it; nothing
 * here sends a request. The fields are not final, so assigning one changes the address that every
 * later reader sees.
 */
package com.privenix.teacher.base;

import com.privenix.core.app.CoreApplication;
import com.privenix.teacher.R;

/**
 * The backend's endpoints: each is the server_url string resource + "/" + the field's name. All are
 * POSTs.
 */
public class TeacherUrl {

    /**
     * Evaluated once, when the class is first loaded, so server_url is resolved in whatever locale
     * is active then, and CoreApplication must already have its instance. With server_url "S",
     * loginMobile becomes "S/loginMobile".
     */
    private static final String BASE = CoreApplication.getInstance().getString(R.string.server_url) + "/";

    // Sign-in and forgotten password (no token)
    public static String loginMobile = BASE + "loginMobile";
    public static String forgetAccount = BASE + "forgetAccount";
    public static String forgetVerifyCode = BASE + "forgetVerifyCode";
    public static String verifyForgetCode = BASE + "verifyForgetCode";
    public static String forgetPassword = BASE + "forgetPassword";

    // Schedule, lesson and classroom
    public static String scheduleList = BASE + "scheduleList";
    public static String lessonDetail = BASE + "lessonDetail";
    public static String cancelLesson = BASE + "cancelLesson";
    public static String addCheck = BASE + "addCheck";
    public static String addLessonLog = BASE + "addLessonLog";
    public static String enterClassroom = BASE + "enterClassroom";
    public static String exitClassroom = BASE + "exitClassroom";
    public static String stayInClassroom = BASE + "stayInClassroom";
    public static String getRemainDuration = BASE + "getRemainDuration";
    public static String adjust = BASE + "adjust";
    public static String viewCourseWare = BASE + "viewCourseWare";
    public static String uploadCourseWare = BASE + "uploadCourseWare";
    public static String deleteCourseWare = BASE + "deleteCourseWare";

    // Lesson logs
    public static String getClassRecordListPage = BASE + "getClassRecordListPage";
    public static String getAdjustingRecordListPage = BASE + "getAdjustingRecordListPage";
    public static String getCancelRecordListPage = BASE + "getCancelRecordListPage";
    public static String adjustDetail = BASE + "adjustDetail";

    // Mine
    public static String getTeacherMy = BASE + "getTeacherMy";
    public static String mineMessage = BASE + "mineMessage";
    public static String uploadHeadPic = BASE + "uploadHeadPic";
    public static String messageDetail = BASE + "messageDetail";
    public static String sendMobileCode = BASE + "sendMobileCode";
    public static String changeMobile = BASE + "changeMobile";
    public static String changePwd = BASE + "changePwd";
    public static String leave = BASE + "leave";
    public static String getLeaveList = BASE + "getLeaveList";
    public static String cancelLeave = BASE + "cancelLeave";
}
