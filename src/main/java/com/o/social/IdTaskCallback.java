/*
 * Callback tied to one IdTask in a final field, so the native onResult can reach that task's id
 * for each AdResponse.
 */
package com.o.social;

import android.support.util.egRvJ;

import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;

public class IdTaskCallback implements AdResultCallback {
    public final IdTask task;

    static {
        egRvJ.classesInit0(425);
    }

    public IdTaskCallback(IdTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(AdResponse screenSize);
}
