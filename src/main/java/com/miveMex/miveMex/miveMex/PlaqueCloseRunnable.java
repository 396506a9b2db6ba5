/*
 * Runnable that captures an InterstitialController and an AdRequest, so its native run method can
 * execute later, after a delay or on another thread. It then still acts on the controller and
 * request it was created with.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;

import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public class PlaqueCloseRunnable implements Runnable {
    public final InterstitialController plaqueAgent;
    public final AdRequest adParam;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(356);
    }

    public PlaqueCloseRunnable(InterstitialController plaqueAgent, AdRequest adParam) {
        this.plaqueAgent = plaqueAgent;
        this.adParam = adParam;
    }

    @Override
    public native void run();
}
