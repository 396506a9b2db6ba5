/*
 * Implements AdFinishListener for a NativeExpressAdListener: its single argument-free callback,
 * ooOOOOo0, runs natively with the stored listener as its only state.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;

import com.miveMex.yYnxGgkKJVI.ads.AdFinishListener;

public class NativeAdActionCallback implements AdFinishListener {

    public final NativeExpressAdListener listener;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(41);
    }

    public NativeAdActionCallback(NativeExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void ooOOOOo0();
}
