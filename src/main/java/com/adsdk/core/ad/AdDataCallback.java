/*
 * Receives ad-load results for the AdSessionTask it holds. The success path (with NativeAdData)
 * and the failure path (with a code and message) are both native methods.
 */
package com.adsdk.core.ad;

import android.support.util.UqsE;

import com.adsdk.core.nativead.NativeAdData;

public class AdDataCallback implements AdLoadCallback {
    public final AdSessionTask task;

    public AdDataCallback(AdSessionTask task) {
        this.task = task;
    }

    static {
        // Runs once when the class is initialized, before either native callback can be called.
        UqsE.classes2Init0(305);
    }

    @Override
    public native void o0OOOOO(NativeAdData data);

    @Override
    public native void Oo0OOOO(String code, String message);
}
