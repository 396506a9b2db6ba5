package com.o.social;

import android.support.util.egRvJ;

import callback.ResultCallback;
import callback.ScreenSize;

public class IdTaskCallback implements ResultCallback {
    public final IdTask task;

    static {
        egRvJ.classesInit0(425);
    }

    /**
     * Keeps the task reachable for as long as this callback is.
     */
    public IdTaskCallback(IdTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(ScreenSize screenSize);
}
