/*
 * Carries a HashMap and an AdResultCallback in final fields; final fixes which map is referenced,
 * not its contents, which the caller can still change before run executes.
 */
package com.o.social;

import android.support.util.egRvJ;

import java.util.HashMap;

import app.ads.bridge.AdResultCallback;

public class MapCallbackTask implements Runnable {
    public final HashMap map;
    public final AdResultCallback callback;

    static {
        egRvJ.classesInit0(219);
    }

    @Override
    public native void run();
    public MapCallbackTask(SocialManager manager, HashMap map, AdResultCallback callback) {
        this.map = map;
        this.callback = callback;
    }
}
