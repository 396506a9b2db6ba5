/*
 * Runnable that holds an AdSource and the AdRequestParams for it, both set once at construction.
 * Its run method is native.
 */
package com.adsdk.core.ad;

import android.support.util.UqsE;

public class AdFetchTask implements Runnable {
    public final AdSource source;
    public final AdRequestParams params;

    public AdFetchTask(AdConfig config, AdSource source, AdRequestParams params) {
        this.source = source;
        this.params = params;
    }

    static {
        // Runs once at class initialization, before any instance can run.
        UqsE.classes2Init0(240);
    }

    @Override
    public native void run();
}
