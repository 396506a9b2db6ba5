/*
 * Wraps a PairTask in a final field, so its native onResult has the task's first and second values
 * within reach for each AdResponse.
 */
package com.o.social;

import android.support.util.egRvJ;

import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;

public class PairTaskCallback implements AdResultCallback {
    public final PairTask task;

    static {
        egRvJ.classesInit0(436);
    }

    public PairTaskCallback(PairTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(AdResponse screenSize);
}
