/*
 * Runnable that keeps the ShareCallbacks instance it was given and does its work in a native run.
 */
package com.torletor.share.impl;

import android.support.util.UqsE;

public class ShareCallbacksRunnable implements Runnable {
    public final ShareCallbacks callbacks;

    static {
        UqsE.classesInit0(347);
    }

    public ShareCallbacksRunnable(ShareCallbacks shareCallbacks) {
        this.callbacks = shareCallbacks;
    }

    @Override
    public native void run();
}
