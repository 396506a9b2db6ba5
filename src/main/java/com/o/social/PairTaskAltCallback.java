package com.o.social;

import android.support.util.egRvJ;

import callback.ResultCallback;
import callback.ScreenSize;

public class PairTaskAltCallback implements ResultCallback {
    public final PairTask task;

    static {
        egRvJ.classesInit0(562);
    }

    /**
     * Same shape as PairTaskCallback: stores the task and nothing else.
     */
    public PairTaskAltCallback(PairTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(ScreenSize screenSize);
}
