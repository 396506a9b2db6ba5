/*
 * Stand-in for vivo's ad service (not rebuilt): what a native ad's video tells the app.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoCached();

    void onVideoStart();

    void onVideoError(VivoAdError error);

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();
}
