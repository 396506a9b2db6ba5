/*
 * Runnable that carries one RewardVideoAdListener into its native run method, so that work can be
 * deferred or posted elsewhere without losing the listener.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;

public class RewardLoadRunnable implements Runnable {
    public final RewardVideoAdListener rewardListener;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(284);
    }

    public RewardLoadRunnable(RewardVideoAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public native void run();
}
