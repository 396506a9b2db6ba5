/*
 * Bridges IndexListener to a RewardVideoAdListener: its single ooOOOOo0 callback receives an int
 * index and runs natively with the stored listener as its only state.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;

import callback.IndexListener;

public class AdIndexCallback implements IndexListener {
    public final RewardVideoAdListener rewardListener;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(17);
    }

    public AdIndexCallback(RewardVideoAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public native void ooOOOOo0(int index);
}
