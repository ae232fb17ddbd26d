package com.privenix.teacher.easemob;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.privenix.core.util.Logcat;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the video call page. It receives the call's CallEvents over EventBus (the subclass
 * holds the @Subscribe method) while it lives. finish() only closes the page (the call may go on in
 * the floating window); onFinish() means the call is over. Back does not close the page.
 */
public abstract class CallActivity extends FragmentActivity {

    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        stopEvents();
        super.onDestroy();
    }

    /** The screen stays on during the call. */
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void answerCall() {
        try {
            EMClient.getInstance().callManager().answerCall();
        } catch (HyphenateException e) {
            Logcat.e("answerCall: " + e);
        }
    }

    protected void rejectCall() {
        try {
            EMClient.getInstance().callManager().rejectCall();
        } catch (HyphenateException e) {
            Logcat.e("rejectCall: " + e);
        }
    }

    protected void endCall() {
        CallManager.getInstance().endCall();
    }

    /**
     * The call is over: hangs up if it is still on, resets CallManager and closes the page. Events
     * stop first, so the hang-up's own DISCONNECTED does not reach this page again.
     */
    protected void onFinish() {
        stopEvents();
        if (CallManager.getInstance().getCallState() != CallManager.CallState.DISCONNECTED) {
            CallManager.getInstance().endCall();
        }
        CallManager.getInstance().reset();
        finish();
    }

    /** Back is left to the subclass, which moves the call into the floating window. */
    @Override
    public void onBackPressed() {
    }

    private void stopEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
