// Plain stand-in for the superrtc video engine (com.superrtc.sdk) under the Hyphenate call SDK, written
// for this app: a plain SurfaceView that renders nothing.
package com.superrtc.sdk;

import android.content.Context;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {

    public enum EMCallViewScaleMode {
        EMCallViewScaleModeAspectFill
    }

    public VideoView(Context context) {
        super(context);
    }

    public void setScaleMode(EMCallViewScaleMode mode) {
    }
}
