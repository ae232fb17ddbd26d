// Plain stand-in for the Alibaba Cloud push service (com.alibaba.sdk.android.push), written for this
// app: the process-wide push service. The device id and the channel switch are kept in its own
// SharedPreferences; a delivered message is an explicit broadcast to this app.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MessageReceiver;

import java.util.UUID;

public class PushServiceFactory {

    private static Service service;

    public static void init(Context context) {
        ((Service) getCloudPushService()).context = context.getApplicationContext();
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new Service();
        }
        return service;
    }

    private static class Service implements CloudPushService {
        private Context context;
        private boolean registered;

        private SharedPreferences prefs() {
            return context.getSharedPreferences("cloud_push_stand_in", Context.MODE_PRIVATE);
        }

        @Override
        public void register(Context ctx, final CommonCallback callback) {
            // Registration never fails and makes no network call here. The device id is a random
            // UUID kept in SharedPreferences, and onSuccess is always posted. The Alibaba Cloud
            // SDK's register contacts the push server instead and can end in onFailed.
            context = ctx.getApplicationContext();
            String id = prefs().getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs().edit().putString("deviceId", id).apply();
            }
            registered = true;
            final String deviceId = id;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceId);
                }
            });
        }

        @Override
        public String getDeviceId() {
            return context == null ? null : prefs().getString("deviceId", null);
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            switchChannel(true, callback);
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            switchChannel(false, callback);
        }

        private void switchChannel(boolean on, final CommonCallback callback) {
            final String error = !registered ? "NOT_REGISTERED" : !online() ? "NETWORK_UNAVAILABLE" : null;
            if (error == null) {
                prefs().edit().putBoolean("channelOn", on).apply();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        callback.onSuccess("success");
                    } else {
                        callback.onFailed(error, "NOT_REGISTERED".equals(error)
                                ? "push service not registered" : "no network connection");
                    }
                }
            });
        }

        private boolean online() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            return network != null && network.isConnected();
        }

        @Override
        public void deliverMessage(String title, String content) {
            if (!registered || !prefs().getBoolean("channelOn", true)) {
                return;
            }
            context.sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE)
                    .setPackage(context.getPackageName())
                    .putExtra("messageId", UUID.randomUUID().toString().replace("-", ""))
                    .putExtra("title", title)
                    .putExtra("content", content));
        }
    }
}
