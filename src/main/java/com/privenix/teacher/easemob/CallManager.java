package com.privenix.teacher.easemob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMCameraDataProcessor;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.video.CallEvent;
import com.hyphenate.exceptions.HyphenateException;
import com.privenix.core.app.CoreApplication;
import com.privenix.core.util.Logcat;
import com.privenix.teacher.ui.main.schedule.ScheduleClassroomActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's side of the video call, over the IM client's call manager: the call's peer (chat id),
 * lesson, direction and state; every IM call state is posted as a CallEvent over EventBus.
 */
public class CallManager {

    /** The call's own state, following the IM states that concern the call itself. */
    public enum CallState {
        DISCONNECTED, CONNECTING, CONNECTED, ACCEPTED
    }

    /** Only video calls are placed. */
    public enum CallType {
        VIDEO
    }

    /** Told when an outgoing call ends because the other side is offline. */
    public interface OfflineCallback {
        void callingOffLine();
    }

    private static CallManager instance;

    private String chatId;
    private String lessonId;
    private boolean inComingCall;
    private CallType callType = CallType.VIDEO;
    private CallState callState = CallState.DISCONNECTED;
    private OfflineCallback offlineCallback;

    private final EMCallStateChangeListener callStateListener = new EMCallStateChangeListener() {
        @Override
        public void onCallStateChanged(CallState state, CallError error) {
            callStateChanged(state, error);
        }
    };

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Run at the application's start (TeacherApplication): no call on, then follows the IM call
     * states (one listener, also when a new Application starts in the same process) and opens the
     * classroom for incoming calls.
     */
    public void init(Context context) {
        reset();
        FloatWindow.reset();
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
        IntentFilter filter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                incomingCall(context, intent.getStringExtra("from"), intent.getStringExtra("ext"));
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private void callStateChanged(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        switch (state) {
            case CONNECTING:
                callState = CallState.CONNECTING;
                break;
            case CONNECTED:
                callState = CallState.CONNECTED;
                break;
            case ACCEPTED:
                callState = CallState.ACCEPTED;
                break;
            case DISCONNECTED:
                callState = CallState.DISCONNECTED;
                FloatWindow.remove();
                // Before the event: the classroom resets this manager when it closes.
                if (error == EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE && offlineCallback != null) {
                    offlineCallback.callingOffLine();
                }
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new CallEvent(state, error));
    }

    /**
     * A student's call: opens the classroom with the answer button. The call's ext JSON carries
     * lessonId, headPic and nickname.
     */
    private void incomingCall(Context context, String from, String ext) {
        JSONObject json;
        try {
            json = new JSONObject(ext == null ? "{}" : ext);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        chatId = from;
        lessonId = json.optString("lessonId");
        inComingCall = true;
        callType = CallType.VIDEO;
        callState = CallState.CONNECTED;
        Intent intent = new Intent(context, ScheduleClassroomActivity.class);
        intent.putExtra("isInComingCall", true);
        intent.putExtra("otherHxId", from);
        intent.putExtra("chatType", EMMessage.ChatType.Chat);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("headPic", json.optString("headPic"));
        intent.putExtra("nickname", json.optString("nickname"));
        intent.putExtra("hasName", true);
        intent.putExtra("isVideo", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Places the video call to chatId, once: nothing happens while a call is on. The ext JSON
     * carries the lesson and its remaining duration. A call the IM client refuses (not signed in)
     * ends: DISCONNECTED follows on the main thread, as the IM client reports its states.
     */
    public void makeCall(long remainDuration) {
        if (callState != CallState.DISCONNECTED) {
            return;
        }
        try {
            JSONObject ext = new JSONObject();
            ext.put("lessonId", lessonId);
            ext.put("remainDuration", remainDuration);
            EMClient.getInstance().callManager().makeVideoCall(chatId, ext.toString());
        } catch (HyphenateException | JSONException e) {
            Logcat.e("makeCall: " + e);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callStateChanged(EMCallStateChangeListener.CallState.DISCONNECTED,
                            EMCallStateChangeListener.CallError.ERROR_TRANSPORT);
                }
            });
        }
    }

    public void endCall() {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (HyphenateException e) {
            Logcat.e("endCall: " + e);
        }
    }

    /** Moves the call into the floating window. */
    public void addFloatWindow() {
        FloatWindow.show(CoreApplication.getInstance().getApplicationContext());
    }

    /** Camera frames go to the call unchanged. */
    public void setCallCameraDataProcessor() {
        EMClient.getInstance().callManager().setCameraDataProcessor(new EMCameraDataProcessor() {
            @Override
            public void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngel) {
            }
        });
    }

    /** After a call: no call on, no direction, no offline callback. */
    void reset() {
        callState = CallState.DISCONNECTED;
        inComingCall = false;
        offlineCallback = null;
    }

    public CallState getCallState() {
        return callState;
    }

    public boolean isInComingCall() {
        return inComingCall;
    }

    public void setInComingCall(boolean inComingCall) {
        this.inComingCall = inComingCall;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public void setOfflineCallback(OfflineCallback offlineCallback) {
        this.offlineCallback = offlineCallback;
    }
}
