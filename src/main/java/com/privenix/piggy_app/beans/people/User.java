package com.privenix.piggy_app.beans.people;

/**
 * The signed-in user (loginMobile), kept by AppSession; new User() is the signed-out state.
 * isPushOn "1" means push is on.
 */
public class User {
    private String teacherId;
    private String isPushOn;
    private String imUsername;
    private String token;
    private String userName;
    private String phone;
    private String userId;

    public String getTeacherId() {
        return teacherId;
    }

    public String getIsPushOn() {
        return isPushOn;
    }

    public String getImUsername() {
        return imUsername;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }
}
