/*
 * Runnable that keeps a String array and a CountDownLatch for its native run. Any thread awaiting
 * the latch is released only when its count reaches zero.
 */
package com.torletor.share.impl;

import android.support.util.UqsE;

import java.util.concurrent.CountDownLatch;

public class ShareTaskRunnable implements Runnable {
    public final String[] values;
    public final CountDownLatch latch;

    static {
        UqsE.classesInit0(457);
    }

    public ShareTaskRunnable(ShareManager shareManager, String[] strArr, CountDownLatch countDownLatch) {
        this.values = strArr;
        this.latch = countDownLatch;
    }

    @Override
    public native void run();
}
