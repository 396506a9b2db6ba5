/*
 * Sends clicks to an AdCardView host; the reference is fixed at construction and onClick is
 * declared native.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public class HostClickListener implements View.OnClickListener {
    public final AdCardView host;

    static {
        egRvJ.classes2Init0(64);
    }

    public HostClickListener(AdCardView host) {
        this.host = host;
    }

    @Override
    public native void onClick(View clkView);
}
