// Plain stand-in for the app's EaseUI fork (com.hyphenate.easeui), written for this app: call audio
// helpers.
package com.hyphenate.easeui.utils.video;

import android.content.Context;
import android.media.AudioManager;

public class VideoUtil {

    /** Routes call audio to the loudspeaker. */
    public static void openSpeakerOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }
}
