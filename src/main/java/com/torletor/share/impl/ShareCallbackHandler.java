/*
 * Implements ShareCallbacks.Callback by keeping the ShareCallbacksRunnable it was built with; the
 * boolean callback Oo0OOOO is handled natively.
 */
package com.torletor.share.impl;

import android.support.util.UqsE;

public class ShareCallbackHandler implements ShareCallbacks.Callback {
    public final ShareCallbacksRunnable runnable;

    static {
        UqsE.classesInit0(449);
    }

    public ShareCallbackHandler(ShareCallbacksRunnable shareCallbacksRunnable) {
        this.runnable = shareCallbacksRunnable;
    }

    @Override
    public native void Oo0OOOO(boolean b);
}
