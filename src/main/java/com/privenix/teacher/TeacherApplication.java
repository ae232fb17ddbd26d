package com.privenix.teacher;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.hyphenate.chat.EMClient;
import com.privenix.core.app.CoreApplication;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.Logcat;
import com.privenix.teacher.easemob.CallManager;

/**
 * The app's Application: registers with the push service (its device id goes to the login
 * request), starts the IM client and the call handling. greenDAO opens its database on first use
 * (GreenDaoManager).
 */
public class TeacherApplication extends CoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initPush();
        EMClient.getInstance().init(this);
        CallManager.getInstance().init(this);
    }

    private void initPush() {
        PushServiceFactory.init(this);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                AppSession.setDeviceId(pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logcat.e("push register: " + errorCode + " " + errorMessage);
            }
        });
    }
}
