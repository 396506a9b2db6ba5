/*
 * Callbacks for the video lifecycle of express ads. Each callback names the AdItem it concerns, so
 * one listener can serve several ads.
 */
package ads.nativead;

import ad.util.CodeMessage;

/**
 * Told of the video of an express ad.
 */
public interface VideoListener {

    void onVideoInit(AdItem ad);

    void onVideoLoading(AdItem ad);

    void onVideoReady(AdItem ad, int autoPlayTime);

    void onVideoStart(AdItem ad);

    void onVideoPause(AdItem ad);

    void onVideoComplete(AdItem ad);

    /**
     * Errors arrive as a CodeMessage, the form that AdErrorMapper produces.
     */
    void onVideoError(AdItem ad, CodeMessage error);

    void onVideoCached(AdItem ad);

    void onVideoPageOpen(AdItem ad);

    void onVideoPageClose(AdItem ad);
}
