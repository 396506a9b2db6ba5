package com.o.social;

import android.support.util.egRvJ;

import callback.ResultCallback;

public class LaunchTask implements Runnable {
    public final String appId;
    public final String path;
    public final ResultCallback callback;

    static {
        egRvJ.classesInit0(600);
    }

    @Override
    public native void run();
    /**
     * Arguments map in order: str becomes appId and str2 becomes path. The manager is not kept.
     */
    public LaunchTask(SocialManager socialManager, String str, String str2, ResultCallback callback) {
        this.appId = str;
        this.path = str2;
        this.callback = callback;
    }
}
