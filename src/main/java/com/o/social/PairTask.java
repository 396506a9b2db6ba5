/*
 * Runnable with two final ints for its native run; it drops the SocialManager argument and keeps
 * only first and second.
 */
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
     * Argument order is kept.
     */
    public PairTask(SocialManager agent, int first, int second) {
        this.first = first;
        this.second = second;
    }
}
