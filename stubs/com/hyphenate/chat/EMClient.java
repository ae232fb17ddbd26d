// Plain stand-in for the Hyphenate IM SDK (com.hyphenate), written for this app: the IM client. The IM
// server is a sign-in service that is not rebuilt, so login succeeds for any non-empty user name; the
// client keeps the sign-in state and the current user in memory.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMCallManager callManager = new EMCallManager();
    private Context context;
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    /** The signed-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    /** Signs in asynchronously; the callback runs on the main thread. */
    public void login(final String user, String pwd, final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null || user.isEmpty()) {
                    callback.onError(101, "invalid user name");
                } else {
                    currentUser = user;
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }
}
