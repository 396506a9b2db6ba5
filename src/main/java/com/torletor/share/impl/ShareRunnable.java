/*
 * Runnable built from a ShareManager whose work happens in its native run.
 */
package com.torletor.share.impl;

import android.support.util.UqsE;

public class ShareRunnable implements Runnable {
    static {
        UqsE.classesInit0(161);
    }

    public ShareRunnable(ShareManager shareManager) {
    }

    @Override
    public native void run();
}
