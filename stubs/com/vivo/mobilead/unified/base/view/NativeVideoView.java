/*
 * Stand-in for vivo's ad service (not rebuilt): the video of a native ad, a solid placeholder that
 * tells its listener when it starts and pauses.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {

    private MediaListener listener;

    public NativeVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(30, 120, 60));
    }

    public void setMediaListener(MediaListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    public void pause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void release() {
        listener = null;
    }
}
