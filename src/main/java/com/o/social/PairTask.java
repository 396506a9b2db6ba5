package com.o.social;

import android.support.util.egRvJ;

public class PairTask implements Runnable {
    public final int first;
    public final int second;

    static {
        egRvJ.classesInit0(521);
    }

    @Override
    public native void run();
    /**
     * Argument order is kept: i becomes first, i2 second.
     */
    public PairTask(SocialManager agent, int i, int i2) {
        this.first = i;
        this.second = i2;
    }
}
