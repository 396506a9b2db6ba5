/*
 * Receives vivo video playback callbacks for one AdParam slot on behalf of an AdVideoController.
 * The start, play, pause, completion, error and cached handlers are each native.
 */
package com.adsdk.mediation.vivo;

import android.support.util.UqsE;

import com.adsdk.core.ad.AdParam;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VideoMediaListener implements MediaListener {
    public final AdVideoController videoController;
    public final AdParam adSlot;

    public VideoMediaListener(AdVideoController videoController, AdParam adSlot) {
        this.videoController = videoController;
        this.adSlot = adSlot;
    }

    static {
        UqsE.classesInit0(445);
    }

    @Override
    public native void onVideoPause();

    @Override
    public native void onVideoStart();

    @Override
    public native void onVideoPlay();

    @Override
    public native void onVideoCompletion();

    /**
     * The only callback that carries data. The VivoAdError describes what went wrong during
     * playback.
     */
    @Override
    public native void onVideoError(VivoAdError error);

    /**
     * Called with no arguments, so any handling has to rely on the held videoController and
     * adSlot.
     */
    @Override
    public native void onVideoCached();
}
