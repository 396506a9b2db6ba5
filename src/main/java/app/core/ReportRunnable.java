/*
 * Like CoreRunnable, holds a final SdkCore for a native run body, behind its own static setup
 * call.
 */
package app.core;

import android.support.util.egRvJ;

public class ReportRunnable implements Runnable {
    public final SdkCore core;

    static {
        egRvJ.classes2Init0(81);
    }

    public ReportRunnable(SdkCore core) {
        this.core = core;
    }

    @Override
    public native void run();
}
