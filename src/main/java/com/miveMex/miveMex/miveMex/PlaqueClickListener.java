/*
 * Click handler that captures an InterstitialController, an AdRequest and an autoClose flag at
 * construction. The native onClick reads these fixed values, so several listeners on one
 * controller can differ by request or by autoClose.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;
import android.view.View;

import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public class PlaqueClickListener implements View.OnClickListener {
    public final InterstitialController plaqueAgent;
    public final AdRequest adParam;
    public final boolean autoClose;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(239);
    }

    public PlaqueClickListener(InterstitialController plaqueAgent, AdRequest adParam, boolean autoClose) {
        this.plaqueAgent = plaqueAgent;
        this.adParam = adParam;
        this.autoClose = autoClose;
    }

    @Override
    public native void onClick(View v);
}
