/*
 * Runnable that pairs a RewardVideoAdListener with a View, so the native run method can later act
 * on that specific view together with the listener it belongs to.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;
import android.view.View;

public class RewardViewRunnable implements Runnable {
    public final RewardVideoAdListener listener;
    public final View view;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(404);
    }

    public RewardViewRunnable(RewardVideoAdListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public native void run();
}
