// Plain stand-in for the Hyphenate call SDK (com.hyphenate.media), written for this app: a video view
// for the local or remote side of a call; a plain view, rendering nothing.
package com.hyphenate.media;

import android.content.Context;

import com.superrtc.sdk.VideoView;

public class EMCallSurfaceView extends VideoView {

    private Renderer renderer = new Renderer();

    public EMCallSurfaceView(Context context) {
        super(context);
    }

    /** The renderer, or null once released. */
    public Renderer getRenderer() {
        return renderer;
    }

    public void release() {
        renderer = null;
    }

    public static class Renderer {
        public void dispose() {
        }
    }
}
