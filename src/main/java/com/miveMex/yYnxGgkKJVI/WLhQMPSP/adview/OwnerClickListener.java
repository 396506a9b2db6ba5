/*
 * Sends clicks to a FloatingAdView owner. The class and its onClick are final, so neither can be
 * subclassed or overridden.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final FloatingAdView owner;

    static {
        egRvJ.classes2Init0(203);
    }

    public OwnerClickListener(FloatingAdView owner) {
        this.owner = owner;
    }

    @Override
    public final native void onClick(View clickSource);
}
