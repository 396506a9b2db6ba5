/*
 * Alongside PairTaskCallback, wraps a PairTask: this one keeps the task in a final field and
 * handles each AdResponse in its native onResult.
 */
package com.o.social;

import android.support.util.egRvJ;

import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;

public class PairTaskAltCallback implements AdResultCallback {
    public final PairTask task;

    static {
        egRvJ.classesInit0(562);
    }

    public PairTaskAltCallback(PairTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(AdResponse screenSize);
}
