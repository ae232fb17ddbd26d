/*
 * Turns each pushed message into an unread Message row. The content is parsed as JSON, its fields
 * are copied, the row is stamped with the signed-in user, inserted through greenDAO and then
 * announced by the unread-count broadcast. A key that is missing becomes "" through optString, and
 * a createTime that parses to null falls back to the time of arrival.
 */
package com.privenix.push;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.DateUtil;
import com.privenix.core.util.Logcat;
import com.privenix.greendao.GreenDaoManager;
import com.privenix.greendao.model.Message;
import com.privenix.teacher.receiver.MyUnreadMessageUpdateReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Receives pushed messages (declared in the manifest). The content is the JSON of one message
 * {"messageType","message","enMessage","messageBusinessId","createTime","userId"}; it is stored
 * unread for the signed-in teacher and the unread-count broadcast goes out.
 */
public class PushMessageReceiver extends MessageReceiver {

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        String content = cPushMessage.getContent();
        JSONObject json;
        try {
            // A null content becomes "", which JSONObject rejects, so it ends in the same
            // log-and-return branch as malformed text.
            json = new JSONObject(content == null ? "" : content);
        } catch (JSONException e) {
            Logcat.e("push message not readable: " + content);
            // Returning drops the message: nothing is stored and no broadcast is sent.
            return;
        }
        Date createTime = DateUtil.parseString(json.optString("createTime"), "yyyy-MM-dd HH:mm:ss");
        Message message = new Message();
        // The user id comes from the session when the message arrives, not from the payload's
        // userId key, which is never read.
        message.setUserId(AppSession.getUserId());
        message.setUserType(3);
        message.setMessageType(json.optString("messageType"));
        message.setMessage(json.optString("message"));
        message.setEnMessage(json.optString("enMessage"));
        message.setMessageBusinessId(json.optString("messageBusinessId"));
        message.setCreateTime(createTime == null ? new Date() : createTime);
        // "0" marks the row unread; updateMessageStatus in the base activity later sets it to "1"
        // for read.
        message.setStatus("0");
        // The insert comes before the broadcast, so a receiver that counts rows on that broadcast
        // already sees the new one.
        GreenDaoManager.getInstance(context).getmDaoSession().getMessageDao().insert(message);
        MyUnreadMessageUpdateReceiver.send(context);
    }
}
