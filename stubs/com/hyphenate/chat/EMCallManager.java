// Plain stand-in for the Hyphenate IM SDK (com.hyphenate), written for this app: the video call state
// machine. Local actions tell the listeners their state (makeVideoCall CONNECTING, answerCall ACCEPTED,
// endCall DISCONNECTED/ERROR_NONE, rejectCall DISCONNECTED/REJECTED). The other party is not rebuilt: a
// test or a run acts as them with deliverCallState and deliverIncomingCall. Surfaces and the camera are
// no-ops. Listeners are called on the main thread.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {

    private static final String INCOMING_CALL_ACTION = "com.hyphenate.action.INCOMING_CALL";

    private enum Phase { IDLE, OUTGOING, INCOMING, ACTIVE }

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private Phase phase = Phase.IDLE;

    EMCallManager() {
    }

    /** Calls username; refused when not signed in, with no user name, or during another call. */
    public void makeVideoCall(String username, String ext) throws HyphenateException {
        if (!EMClient.getInstance().isConnected()) {
            throw new HyphenateException("not signed in");
        }
        if (username == null || username.isEmpty()) {
            throw new HyphenateException("invalid user name");
        }
        if (phase != Phase.IDLE) {
            throw new HyphenateException("already in a call");
        }
        phase = Phase.OUTGOING;
        notifyListeners(CallState.CONNECTING, CallError.ERROR_NONE);
    }

    public void answerCall() throws HyphenateException {
        if (phase != Phase.INCOMING) {
            throw new HyphenateException("no incoming call");
        }
        phase = Phase.ACTIVE;
        notifyListeners(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    public void rejectCall() throws HyphenateException {
        if (phase != Phase.INCOMING) {
            throw new HyphenateException("no incoming call");
        }
        phase = Phase.IDLE;
        notifyListeners(CallState.DISCONNECTED, CallError.REJECTED);
    }

    public void endCall() throws HyphenateException {
        if (phase == Phase.IDLE) {
            throw new HyphenateException("no active call");
        }
        phase = Phase.IDLE;
        notifyListeners(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void setCameraFacing(int facing) throws HyphenateException {
    }

    public void setSurfaceView(EMCallSurfaceView local, EMCallSurfaceView opposite) {
    }

    public void setCameraDataProcessor(EMCameraDataProcessor processor) {
    }

    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }

    /** The other party: a call state reaches the listeners (ACCEPTED opens the call, DISCONNECTED ends it). */
    public void deliverCallState(CallState state, CallError error) {
        if (state == CallState.ACCEPTED) {
            phase = Phase.ACTIVE;
        } else if (state == CallState.DISCONNECTED) {
            phase = Phase.IDLE;
        }
        notifyListeners(state, error);
    }

    /**
     * The other party calls: while signed in and not in a call, broadcasts getIncomingCallBroadcastAction()
     * to this app with extras "from", "type" = "video" and "ext"; the call then waits for answer or reject.
     */
    public void deliverIncomingCall(String from, String ext) {
        Context context = EMClient.getInstance().getContext();
        if (!EMClient.getInstance().isConnected() || phase != Phase.IDLE) {
            return;
        }
        phase = Phase.INCOMING;
        context.sendBroadcast(new Intent(INCOMING_CALL_ACTION).setPackage(context.getPackageName())
                .putExtra("from", from).putExtra("type", "video").putExtra("ext", ext));
    }

    private void notifyListeners(final CallState state, final CallError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMCallStateChangeListener listener : listeners) {
                    listener.onCallStateChanged(state, error);
                }
            }
        });
    }
}
