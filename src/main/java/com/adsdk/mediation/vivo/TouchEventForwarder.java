/*
 * Implements TouchEventListener by handing each MotionEvent to a native method. It keeps the
 * MotionTarget given at construction.
 */
package com.adsdk.mediation.vivo;

import android.support.util.UqsE;
import android.view.MotionEvent;

import touch.TouchEventListener;

public class TouchEventForwarder implements TouchEventListener {
    public final MotionTarget target;

    public TouchEventForwarder(MotionTarget target) {
        this.target = target;
    }

    static {
        UqsE.classesInit0(248);
    }

    @Override
    public native void Oo0OOOO(MotionEvent event);
}
