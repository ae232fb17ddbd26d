package com.privenix.core.util;

import android.content.Context;

import com.privenix.greendao.model.Message;

/**
 * Display texts of stored push messages.
 */
public class PushMessageUtil {

    /**
     * The row title for a message, by its type, in English when the app language is "en" and in
     * Chinese otherwise; a generic title for an unknown type.
     */
    public static String getMessageTitleShow(Context context, Message message) {
        boolean en = "en".equals(AppSession.getLanguage());
        String type = message.getMessageType() == null ? "" : message.getMessageType();
        switch (type) {
            case "SYSTEM_MESSAGE":
                return en ? "System message" : "系统消息";
            case "TEACHER_LEAVE":
                return en ? "Leave" : "请假通知";
            case "TEACHER_SICK_LEAVE":
                return en ? "Sick leave" : "病假通知";
            case "LESSON_REMIND":
                return en ? "Lesson reminder" : "上课提醒";
            case "CANCEL_LESSON":
                return en ? "Lesson cancelled" : "取消课程";
            case "ADJUST_LESSON":
                return en ? "Lesson rescheduled" : "调课通知";
            case "ADD_THIRD_PLATFORM_LESSON_LOG_REMIND":
                return en ? "Lesson log reminder" : "填写课程日志提醒";
            case "APPOINTMENT_LESSON":
                return en ? "Lesson booked" : "预约课程";
            case "APPROVAL_ADJUST_LESSON":
                return en ? "Reschedule approval" : "调课审批";
            case "APPROVAL_CANCEL_LESSON":
                return en ? "Cancellation approval" : "取消课程审批";
            case "ADD_LESSON_RECORD":
                return en ? "Lesson record" : "课程记录";
            case "CARD_EXPIRE_REMIND":
                return en ? "Card expiry reminder" : "课卡到期提醒";
            default:
                return en ? "Message" : "消息";
        }
    }
}
