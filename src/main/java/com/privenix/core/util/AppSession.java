package com.privenix.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenix.core.app.CoreApplication;
import com.privenix.piggy_app.beans.people.User;

/**
 * The persisted session: language, signed-in user, teacher id and a few app-wide values, kept in
 * SharedPreferences. Every String getter returns "" when nothing is stored.
 */
public class AppSession {

    private static final String PREFS = "app_session";

    private static final String LANGUAGE = "language";
    private static final String FIRST_RUN = "firstRun";
    private static final String TOKEN = "token";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String PHONE = "phone";
    private static final String IM_USERNAME = "imUsername";
    private static final String TEACHER_ID = "teacherId";
    private static final String LAST_LOGIN_INFO = "lastLoginInfo";
    private static final String DEVICE_ID = "deviceId";
    private static final String MESSAGE_RECEIVE = "messageReceive";
    private static final String LESSON_ID = "lessonId";
    private static final String OTHER_HX_ID = "otherHxId";

    private static SharedPreferences prefs() {
        return CoreApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value == null ? "" : value).apply();
    }

    /** "en", "cn", or "" when not chosen yet. */
    public static String getLanguage() {
        return get(LANGUAGE);
    }

    public static void setLanguage(String lang) {
        put(LANGUAGE, lang);
    }

    /** True until a user has signed in once (setUser with a token). */
    public static boolean isFirstRun() {
        return prefs().getBoolean(FIRST_RUN, true);
    }

    /**
     * Stores the signed-in user; new User() (no token) signs out. A user with a token ends the
     * first run.
     */
    public static void setUser(User user) {
        String token = user.getToken() == null ? "" : user.getToken();
        SharedPreferences.Editor editor = prefs().edit()
                .putString(TOKEN, token)
                .putString(USER_ID, nonNull(user.getUserId()))
                .putString(USER_NAME, nonNull(user.getUserName()))
                .putString(PHONE, nonNull(user.getPhone()))
                .putString(IM_USERNAME, nonNull(user.getImUsername()));
        if (!token.isEmpty()) {
            editor.putBoolean(FIRST_RUN, false);
        }
        editor.apply();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public static String getToken() {
        return get(TOKEN);
    }

    public static String getUserId() {
        return get(USER_ID);
    }

    public static String getUserName() {
        return get(USER_NAME);
    }

    public static String getPhone() {
        return get(PHONE);
    }

    public static void setUserMobile(String mobile) {
        put(PHONE, mobile);
    }

    public static String getImUsername() {
        return get(IM_USERNAME);
    }

    public static String getTeacherId() {
        return get(TEACHER_ID);
    }

    public static void setTeacherId(String id) {
        put(TEACHER_ID, id);
    }

    /** The account last typed on the login screen. */
    public static String getLastLoginInfo() {
        return get(LAST_LOGIN_INFO);
    }

    public static void setLastLoginInfo(String account) {
        put(LAST_LOGIN_INFO, account);
    }

    /** The push service's device id, "" before it registered. */
    public static String getDeviceId() {
        return get(DEVICE_ID);
    }

    public static void setDeviceId(String deviceId) {
        put(DEVICE_ID, deviceId);
    }

    public static boolean isMessageReceive() {
        return prefs().getBoolean(MESSAGE_RECEIVE, true);
    }

    public static void setMessageReceive(boolean on) {
        prefs().edit().putBoolean(MESSAGE_RECEIVE, on).apply();
    }

    /** The lesson of the current video class. */
    public static String getLessonId() {
        return get(LESSON_ID);
    }

    public static void setLessonId(String lessonId) {
        put(LESSON_ID, lessonId);
    }

    /** The IM id of the other party in the current video class. */
    public static String getOtherHxId() {
        return get(OTHER_HX_ID);
    }

    public static void setOtherHxId(String imId) {
        put(OTHER_HX_ID, imId);
    }
}
