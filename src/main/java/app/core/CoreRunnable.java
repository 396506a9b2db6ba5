/*
 * Wraps a final SdkCore reference in a Runnable whose run body is native, so it can go to any
 * executor.
 */
package app.core;

import android.support.util.egRvJ;

public class CoreRunnable implements Runnable {
    public final SdkCore core;

    static {
        egRvJ.classes2Init0(384);
    }

    public CoreRunnable(SdkCore core) {
        this.core = core;
    }

    @Override
    public native void run();
}
