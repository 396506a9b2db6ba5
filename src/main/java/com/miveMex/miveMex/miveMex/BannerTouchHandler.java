/*
 * Receives MotionEvents through TouchEventListener and keeps the RewardVideoAdListener passed at
 * construction, so the natively implemented ooOOOOo0 handler can reach that listener for each
 * event.
 */
package com.miveMex.miveMex.miveMex;

import app.view.TouchEventListener;

import android.support.util.egRvJ;
import android.view.MotionEvent;

public class BannerTouchHandler implements TouchEventListener {
    public final RewardVideoAdListener rewardListener;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(44);
    }

    public BannerTouchHandler(RewardVideoAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public native void ooOOOOo0(MotionEvent event);
}
