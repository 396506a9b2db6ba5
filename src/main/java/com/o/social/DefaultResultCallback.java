/*
 * Result callback with no state of its own: the SocialManager passed to the constructor is
 * discarded, and onResult is a native method.
 */
package com.o.social;

import android.support.util.egRvJ;

import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;

public class DefaultResultCallback implements AdResultCallback {
    static {
        egRvJ.classesInit0(103);
    }

    @Override
    public native void onResult(AdResponse screenSize);
    public DefaultResultCallback(SocialManager agent) {
    }
}
