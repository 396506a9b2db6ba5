/*
 * Runnable that ties an AdVideoController to one AdParam slot, both final. Its run method is
 * native, and it only does work once it is posted or executed.
 */
package com.adsdk.mediation.vivo;

import android.support.util.UqsE;

import com.adsdk.core.ad.AdParam;

public class AdLoadTask implements Runnable {
    public final AdVideoController videoController;
    public final AdParam adSlot;

    public AdLoadTask(AdVideoController videoController, AdParam adSlot) {
        this.videoController = videoController;
        this.adSlot = adSlot;
    }

    static {
        // Runs once at class initialization.
        UqsE.classesInit0(273);
    }

    @Override
    public native void run();
}
