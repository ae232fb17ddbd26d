// Plain stand-in for the app's EaseUI fork (com.hyphenate.easeui), written for this app: IM sign-in and
// sign-out with the fork's fixed password scheme.
package com.hyphenate.easeui.utils.video;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class ECLoginUtil {

    private static final String PASSWORD = "123456";

    /** Signs in to IM as username, asynchronously. */
    public static void signIn(final String username, Context context) {
        EMClient.getInstance().login(username, PASSWORD, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("ECLoginUtil", "IM signed in as " + username);
            }

            @Override
            public void onError(int code, String error) {
                Log.e("ECLoginUtil", "IM sign-in failed: " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static void logout() {
        EMClient.getInstance().logout(true);
    }
}
