/*
 * Stores a raw HashMap and an AdResultCallback for the native run; the map reference itself is
 * kept, not a copy, so later changes by the caller are visible to run.
 */
package com.o.social;

import android.support.util.egRvJ;

import java.util.HashMap;

import app.ads.bridge.AdResultCallback;

public class MapCallTask implements Runnable {
    public final HashMap map;
    public final AdResultCallback callback;

    static {
        egRvJ.classesInit0(75);
    }

    @Override
    public native void run();
    public MapCallTask(SocialManager agent, HashMap map, AdResultCallback callback) {
        this.map = map;
        this.callback = callback;
    }
}
