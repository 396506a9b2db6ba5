/*
 * Stores an int id and an AdResultCallback in final fields for its native run; the SocialManager
 * parameter is not stored, and nothing here checks the callback for null.
 */
package com.o.social;

import android.support.util.egRvJ;

import app.ads.bridge.AdResultCallback;

public class IdCallbackTask implements Runnable {
    public final int id;
    public final AdResultCallback callback;

    static {
        egRvJ.classesInit0(264);
    }

    @Override
    public native void run();
    public IdCallbackTask(SocialManager agent, int id, AdResultCallback callback) {
        this.id = id;
        this.callback = callback;
    }
}
