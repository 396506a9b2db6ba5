/*
 * Touch handler that keeps the InterstitialAdListener given at construction, stored as iconAgent,
 * so the natively implemented ooOOOOo0 can act on it for each MotionEvent.
 */
package com.miveMex.miveMex.miveMex;

import app.view.TouchEventListener;

import android.support.util.egRvJ;
import android.view.MotionEvent;

public class IconTouchHandler implements TouchEventListener {
    public final InterstitialAdListener iconAgent;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(430);
    }

    public IconTouchHandler(InterstitialAdListener iconAgent) {
        this.iconAgent = iconAgent;
    }

    @Override
    public native void ooOOOOo0(MotionEvent event);
}
