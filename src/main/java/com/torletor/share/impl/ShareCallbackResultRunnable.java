/*
 * Runnable that captures a ShareCallbackHandler and a success flag at construction, so the outcome
 * is fixed before run executes natively.
 */
package com.torletor.share.impl;

import android.support.util.UqsE;

public class ShareCallbackResultRunnable implements Runnable {
    public final ShareCallbackHandler handler;
    public final boolean success;

    static {
        UqsE.classesInit0(65);
    }

    public ShareCallbackResultRunnable(ShareCallbackHandler shareCallbackHandler, boolean success) {
        this.handler = shareCallbackHandler;
        this.success = success;
    }

    @Override
    public native void run();
}
