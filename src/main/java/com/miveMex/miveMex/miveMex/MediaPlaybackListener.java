/*
 * Receives video playback events from the vivo SDK's MediaListener for one native ad. It holds the
 * MediaAgent and the AdDataImpl, so each native callback knows which ad an event concerns. The
 * events cover play, pause, start, completion, an error carrying a VivoAdError, and the video
 * being cached.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.adsdk.api.nativead.AdDataImpl;

public class MediaPlaybackListener implements MediaListener {
    public final MediaAgent mediaAgent;
    public final AdDataImpl nativeBean;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(584);
    }

    public MediaPlaybackListener(MediaAgent mediaAgent, AdDataImpl nativeBean) {
        this.mediaAgent = mediaAgent;
        this.nativeBean = nativeBean;
    }

    @Override
    public native void onVideoPlay();

    @Override
    public native void onVideoPause();

    @Override
    public native void onVideoStart();

    @Override
    public native void onVideoCompletion();

    @Override
    public native void onVideoError(VivoAdError err);

    @Override
    public native void onVideoCached();
}
