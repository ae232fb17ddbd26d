// Plain stand-in for the Alibaba Cloud push service (com.alibaba.sdk.android.push), written for this
// app: registration, the push channel switch, and deliverMessage for the other side (a test or a run
// acting as the push server).
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    /** Registers this device; the device id is made once and kept. onSuccess gets the device id. */
    void register(Context context, CommonCallback callback);

    /** The device id, or null before the first register. */
    String getDeviceId();

    /** onFailed when not registered or offline, else the channel opens and onSuccess. */
    void turnOnPushChannel(CommonCallback callback);

    /** onFailed when not registered or offline, else the channel closes and onSuccess. */
    void turnOffPushChannel(CommonCallback callback);

    /**
     * Acts as the push server: when registered and the channel is on, broadcasts
     * MessageReceiver.ACTION_MESSAGE to this app with extras "messageId", "title" and "content".
     */
    void deliverMessage(String title, String content);
}
