/*
 * Global-layout listener bound to a NativeVideoView, its VivoNativeAdContainer and an
 * AdLayoutTarget, all final. The onGlobalLayout body is native. ViewTreeObserver calls it after
 * each layout pass of the tree it is added to, not only the first, so it stays active until it is
 * removed.
 */
package com.adsdk.mediation.vivo;

import android.support.util.UqsE;
import android.view.ViewTreeObserver;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdLayoutTarget layoutTarget;
    public final NativeVideoView videoView;
    public final VivoNativeAdContainer container;

    public LayoutChangeListener(AdLayoutTarget layoutTarget, NativeVideoView videoView, VivoNativeAdContainer container) {
        this.layoutTarget = layoutTarget;
        this.videoView = videoView;
        this.container = container;
    }

    static {
        // Runs once at class initialization.
        UqsE.classesInit0(54);
    }

    @Override
    public native void onGlobalLayout();
}
