/*
 * Sends clicks on a view to a FloatingAdView. The card reference is fixed at construction, and
 * onClick is declared native.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public class FloatingAdView$ClickHandler implements View.OnClickListener {
    public final FloatingAdView card;

    static {
        egRvJ.classes2Init0(305);
    }

    public FloatingAdView$ClickHandler(FloatingAdView card) {
        this.card = card;
    }

    /**
     * The clicked view arrives as adView and may differ from the card itself.
     */
    @Override
    public native void onClick(View adView);
}
