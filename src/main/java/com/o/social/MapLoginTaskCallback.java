/*
 * Callback whose constructor takes a MapLoginTask but keeps no reference to it, so the native
 * onResult has no Java field linking back to that task.
 */
package com.o.social;

import android.support.util.egRvJ;

import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;

public class MapLoginTaskCallback implements AdResultCallback {
    static {
        egRvJ.classesInit0(192);
    }

    public MapLoginTaskCallback(MapLoginTask mapLoginTask) {
    }

    @Override
    public native void onResult(AdResponse screenSize);
}
