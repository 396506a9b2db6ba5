/*
 * Runnable keeping only a final int id for its native run; the SocialManager argument is ignored.
 */
package com.o.social;

import android.support.util.egRvJ;

public class IdLogoutTask implements Runnable {
    public final int id;

    static {
        egRvJ.classesInit0(526);
    }

    @Override
    public native void run();
    public IdLogoutTask(SocialManager agent, int id) {
        this.id = id;
    }
}
