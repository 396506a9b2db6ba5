/*
 * Runnable that pairs an AdConfig with one AdParam slot, both fixed at construction. Its run
 * method is native.
 */
package com.adsdk.core.ad;

import android.support.util.UqsE;

public class AdSessionTask implements Runnable {
    public final AdConfig config;
    public final AdParam adSlot;

    public AdSessionTask(AdConfig config, AdParam adSlot) {
        this.config = config;
        this.adSlot = adSlot;
    }

    static {
        // Runs once when the class is first initialized.
        UqsE.classes2Init0(59);
    }

    @Override
    public native void run();
}
