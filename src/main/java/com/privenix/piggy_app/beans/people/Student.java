/*
 * Student shown with a lesson. It is Serializable so it can go into an Intent extra, just as
 * Lesson can.
 */
package com.privenix.piggy_app.beans.people;

import java.io.Serializable;

/**
 * The student of a lesson (lessonDetail, enterClassroom).
 */
public class Student implements Serializable {
    private String nickname;
    private String headPic;
    /**
     * Kept as text and null when the response omits it.
     */
    private String imUsername;

    public String getNickname() {
        return nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getImUsername() {
        return imUsername;
    }
}
