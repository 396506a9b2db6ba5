/*
 * View.OnTouchListener that ties a RewardAdState to one target View. Under Android's contract, a
 * true result from the native onTouch consumes the event, so the touched view's own handling does
 * not receive it.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;
import android.view.MotionEvent;
import android.view.View;

public class ViewTouchListener implements View.OnTouchListener {
    public final RewardAdState videoAgent;
    public final View targetView;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(613);
    }

    public ViewTouchListener(RewardAdState videoAgent, View targetView) {
        this.videoAgent = videoAgent;
        this.targetView = targetView;
    }

    @Override
    public native boolean onTouch(View view, MotionEvent event);
}
