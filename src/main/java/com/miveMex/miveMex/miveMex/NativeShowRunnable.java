/*
 * Runnable that pairs a NativeAgent with one AdRequest, so the work in its native run method can
 * be posted or scheduled like any Runnable and still act on that pair.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;

import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public class NativeShowRunnable implements Runnable {
    public final NativeAgent nativeAgent;
    public final AdRequest adParam;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(537);
    }

    public NativeShowRunnable(NativeAgent nativeAgent, AdRequest adParam) {
        this.nativeAgent = nativeAgent;
        this.adParam = adParam;
    }

    @Override
    public native void run();
}
