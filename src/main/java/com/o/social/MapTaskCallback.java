/*
 * Callback built from a MapTask that it does not store; its only behaviour is the native onResult
 * called with each AdResponse.
 */
package com.o.social;

import android.support.util.egRvJ;

import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;

public class MapTaskCallback implements AdResultCallback {
    static {
        egRvJ.classesInit0(164);
    }

    public MapTaskCallback(MapTask mapTask) {
    }

    @Override
    public native void onResult(AdResponse screenSize);
}
