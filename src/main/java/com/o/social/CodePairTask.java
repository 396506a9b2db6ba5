/*
 * Runnable carrying two final ints for its native run; the SocialManager argument is accepted but
 * not stored, so run cannot reach it through a field.
 */
package com.o.social;

import android.support.util.egRvJ;

public class CodePairTask implements Runnable {
    public final int first;
    public final int second;

    static {
        egRvJ.classesInit0(88);
    }

    @Override
    public native void run();
    public CodePairTask(SocialManager agent, int first, int second) {
        this.first = first;
        this.second = second;
    }
}
