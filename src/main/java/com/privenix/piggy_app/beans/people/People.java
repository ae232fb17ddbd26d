/*
 * Wraps the User returned by loginMobile; getUser is null when it is absent.
 */
package com.privenix.piggy_app.beans.people;

/**
 * returnData of loginMobile.
 */
public class People {
    private User user;

    public User getUser() {
        return user;
    }
}
