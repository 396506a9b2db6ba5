/*
 * Runnable that keeps an AdInitializer, an AdParam slot and a posId, all final and set by the
 * constructor. Its run method is native.
 */
package com.adsdk.core.ad;

import android.support.util.UqsE;

public class AdLoadRunnable implements Runnable {
    public final AdInitializer initializer;
    public final AdParam adSlot;
    public final String posId;

    public AdLoadRunnable(AdInitializer initializer, AdParam adSlot, String posId) {
        this.initializer = initializer;
        this.adSlot = adSlot;
        this.posId = posId;
    }

    static {
        // Runs once on class initialization, so it always comes before any run call on an
        // instance.
        UqsE.classes2Init0(179);
    }

    @Override
    public native void run();
}
