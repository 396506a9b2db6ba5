/*
 * Holds a single final int id for the native run; the SocialManager constructor argument is not
 * kept.
 */
package com.o.social;

import android.support.util.egRvJ;

public class IdTask implements Runnable {
    public final int id;

    static {
        egRvJ.classesInit0(576);
    }

    @Override
    public native void run();
    public IdTask(SocialManager agent, int id) {
        this.id = id;
    }
}
