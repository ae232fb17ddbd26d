/*
 * Holds viewCourseWare's attachment list; each Attachment carries one image URL, and
 * ImagePageAdapter takes such a list to show one page per image.
 */
package com.privenix.piggy_app.beans.lesson;

import com.privenix.piggy_app.beans.people.Attachment;

import java.util.List;

/**
 * returnData of viewCourseWare.
 */
public class CourseWareVO {
    private List<Attachment> attachmentList;

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }
}
