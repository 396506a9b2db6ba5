package com.o.social;

import android.support.util.egRvJ;

public class StateTask implements Runnable {
    public final int id;

    static {
        egRvJ.classesInit0(387);
    }

    @Override
    public native void run();
    /**
     * Only id is stored; the manager parameter goes unused.
     */
    public StateTask(SocialManager agent, int id) {
        this.id = id;
    }
}
