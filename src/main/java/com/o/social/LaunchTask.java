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
     * Arguments map in order: str becomes appId and str2 becomes path. The manager is not kept.
     */
    public LaunchTask(SocialManager socialManager, String str, String str2, AdResultCallback callback) {
        this.appId = str;
        this.path = str2;
        this.callback = callback;
    }
}
