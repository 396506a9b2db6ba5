/*
 * Receives touch events for a view on behalf of a FloatingAdView; onTouch is declared native.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.MotionEvent;
import android.view.View;

public class FloatingAdView$TouchHandler implements View.OnTouchListener {
    public final FloatingAdView card;

    static {
        egRvJ.classes2Init0(308);
    }

    public FloatingAdView$TouchHandler(FloatingAdView card) {
        this.card = card;
    }

    /**
     * Returning true consumes the event, so the view's own touch handling and any click listener
     * do not run for it.
     */
    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
