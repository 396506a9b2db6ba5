package com.o.social;

import android.support.util.egRvJ;

import callback.ResultCallback;

public class IdCallTask implements Runnable {
    public final int id;
    public final ResultCallback callback;

    static {
        egRvJ.classesInit0(121);
    }

    @Override
    public native void run();
    /**
     * Stores id and callback unchanged, with no null check on either.
     */
    public IdCallTask(SocialManager agent, int id, ResultCallback callback) {
        this.id = id;
        this.callback = callback;
    }
}
