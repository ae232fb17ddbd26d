package com.privenix.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Tells a screen that the stored messages changed (a push arrived, one was read or deleted), so it
 * can recount the unread ones. The broadcast stays inside the app (package set, receiver not
 * exported).
 */
public class MyUnreadMessageUpdateReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.privenix.teacher.action.UNREAD_MESSAGE_UPDATE";

    public interface Callback {
        void unreadMessageChanged();
    }

    private final Callback callback;

    public MyUnreadMessageUpdateReceiver(Callback callback) {
        this.callback = callback;
    }

    public static void register(Context context, MyUnreadMessageUpdateReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregister(Context context, MyUnreadMessageUpdateReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /** Sent by whatever inserts or changes Message rows. */
    public static void send(Context context) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.unreadMessageChanged();
    }
}
