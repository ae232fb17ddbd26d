package com.privenix.piggy_app.beans.people;

/**
 * A courseware file of a lesson (viewCourseWare); url is an image URL.
 */
public class Attachment {
    private String url;

    public String getUrl() {
        return url;
    }
}
