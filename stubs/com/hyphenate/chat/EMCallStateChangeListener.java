// Plain stand-in for the Hyphenate IM SDK (com.hyphenate), written for this app: told each call state.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {

    enum CallState {
        CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, NETWORK_DISCONNECTED, NETWORK_NORMAL,
        NETWORK_UNSTABLE, VIDEO_PAUSE, VIDEO_RESUME, VOICE_PAUSE, VOICE_RESUME
    }

    /** ERROR_UNAVAILABLE: the other side is offline. */
    enum CallError {
        ERROR_NONE, REJECTED, ERROR_TRANSPORT, ERROR_UNAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE, ERROR_NO_DATA
    }

    void onCallStateChanged(CallState callState, CallError error);
}
