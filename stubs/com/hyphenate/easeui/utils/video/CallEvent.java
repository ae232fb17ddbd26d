// Plain stand-in for the app's EaseUI fork (com.hyphenate.easeui), written for this app: a call-state
// change posted over EventBus.
package com.hyphenate.easeui.utils.video;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;

public class CallEvent {

    private final CallState callState;
    private final CallError callError;

    public CallEvent(CallState callState, CallError callError) {
        this.callState = callState;
        this.callError = callError;
    }

    /** True when the event carries a call state. */
    public boolean isState() {
        return callState != null;
    }

    public CallState getCallState() {
        return callState;
    }

    public CallError getCallError() {
        return callError;
    }
}
