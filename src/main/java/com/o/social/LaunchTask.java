/*
 * Runnable holding an appId, a path and an AdResultCallback, all final, for its native run; the
 * constructor stores them unchecked, so null strings or a null callback pass through as given.
 */
package com.o.social;

import android.support.util.egRvJ;

import app.ads.bridge.AdResultCallback;

public class LaunchTask implements Runnable {
    public final String appId;
    public final String path;
    public final AdResultCallback callback;

    static {
        egRvJ.classesInit0(600);
    }

    @Override
    public native void run();
    /**
     * The manager is not kept.
     */
    public LaunchTask(SocialManager socialManager, String appId, String path, AdResultCallback callback) {
        this.appId = appId;
        this.path = path;
        this.callback = callback;
    }
}
