/*
 * Runnable pairing an int id with an AdResultCallback for its native run; the SocialManager
 * argument is dropped, and both kept values are final.
 */
package com.o.social;

import android.support.util.egRvJ;

import app.ads.bridge.AdResultCallback;

public class IdCallTask implements Runnable {
    public final int id;
    public final AdResultCallback callback;

    static {
        egRvJ.classesInit0(121);
    }

    @Override
    public native void run();
    public IdCallTask(SocialManager agent, int id, AdResultCallback callback) {
        this.id = id;
        this.callback = callback;
    }
}
