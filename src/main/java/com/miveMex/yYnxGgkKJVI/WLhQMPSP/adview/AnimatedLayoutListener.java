/*
 * Implements a global-layout listener bound to an AdCardView, carrying a fixed set of size,
 * offset, scale, radius and duration values plus a few mutable counters. It can be registered on a
 * ViewTreeObserver and is then called on each layout pass. Only onGlobalLayout, declared native,
 * can act on these values.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.ViewTreeObserver;

public class AnimatedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdCardView host;
    public final int targetWidth;
    public final int targetHeight;
    public final int offsetX;
    public final int offsetY;
    public final float scaleX;
    public final float scaleY;
    public final int radius;
    public final int duration;
    /**
     * stepCount and stepIndex start at zero for each new listener.
     */
    public int stepCount = 0;
    public int stepIndex = 0;
    /**
     * These two and the step counters are the only fields not fixed at construction, so they alone
     * can carry state between layout callbacks.
     */
    public int lastWidth;
    public int lastHeight;

    static {
        egRvJ.classes2Init0(284);
    }

    public AnimatedLayoutListener(AdCardView host, int targetWidth, int targetHeight, int offsetX, int offsetY, float scaleX, float scaleY, int radius, int duration) {
        this.host = host;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.radius = radius;
        this.duration = duration;
    }

    @Override
    public native void onGlobalLayout();
}
