/*
 * Packages a FloatingAdView and a RelativeLayout as a Runnable so work on that layout can be
 * posted and run later.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.widget.RelativeLayout;

public class FloatingAdView$ShowLayoutTask implements Runnable {
    public final FloatingAdView card;
    /**
     * This is the layout the deferred run acts on; it is captured when the task is built.
     */
    public final RelativeLayout layout;

    static {
        egRvJ.classes2Init0(84);
    }

    public FloatingAdView$ShowLayoutTask(FloatingAdView card, RelativeLayout layout) {
        this.card = card;
        this.layout = layout;
    }

    @Override
    public native void run();
}
