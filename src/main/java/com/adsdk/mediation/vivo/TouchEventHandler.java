/*
 * Implements TouchEventListener with a native handler for each MotionEvent. It holds the
 * TouchTarget set by the constructor.
 */
package com.adsdk.mediation.vivo;

import android.support.util.UqsE;
import android.view.MotionEvent;

import touch.TouchEventListener;

public class TouchEventHandler implements TouchEventListener {
    public final TouchTarget target;

    public TouchEventHandler(TouchTarget target) {
        this.target = target;
    }

    static {
        UqsE.classesInit0(342);
    }

    @Override
    public native void Oo0OOOO(MotionEvent ev);
}
