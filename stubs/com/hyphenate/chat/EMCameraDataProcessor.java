// Plain stand-in for the Hyphenate IM SDK (com.hyphenate), written for this app: a hook on camera
// frames. The stand-in has no camera, so it is never called.
package com.hyphenate.chat;

import android.hardware.Camera;

public interface EMCameraDataProcessor {
    void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngel);
}
