/*
 * Wraps the Teacher profile; the field repeats the endpoint name, which gives the getter
 * getGetTeacherInfo.
 */
package com.privenix.piggy_app.beans.people;

/**
 * returnData of mineMessage.
 */
public class TeacherInfo {
    private Teacher getTeacherInfo;

    public Teacher getGetTeacherInfo() {
        return getTeacherInfo;
    }
}
