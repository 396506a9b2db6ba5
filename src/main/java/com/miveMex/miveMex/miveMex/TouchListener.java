/*
 * Touch listener bound to one InterstitialController and one View, both fixed at construction.
 * onTouch is native, and its boolean result tells Android whether the touch event was consumed.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {

    public final InterstitialController handler;
    public final View view;

    // native 初始化
    static {
        egRvJ.classesInit0(411);
    }

    public TouchListener(InterstitialController handler, View view){
        this.handler = handler;
        this.view = view;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
