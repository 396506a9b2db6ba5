package com.o.social;

import android.support.util.egRvJ;

import callback.ResultCallback;
import callback.ScreenSize;

public class PairTaskCallback implements ResultCallback {
    public final PairTask task;

    static {
        egRvJ.classesInit0(436);
    }

    /**
     * Same shape as PairTaskAltCallback: both only store the PairTask.
     */
    public PairTaskCallback(PairTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(ScreenSize screenSize);
}
