/*
 * Runnable whose only state is the BannerAdListener kept in its final host field; run is native.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;

public class AdRunnable implements Runnable {

    public final BannerAdListener host;

    // native 初始化
    static {
        egRvJ.classesInit0(114);
    }

    public AdRunnable(BannerAdListener host) {
        this.host = host;
    }

    @Override
    public native void run();
}
