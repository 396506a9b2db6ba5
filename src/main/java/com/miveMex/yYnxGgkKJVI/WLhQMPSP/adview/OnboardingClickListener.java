/*
 * Final click listener for an OnboardingView; its final native onClick cannot be overridden by a
 * subclass.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public final class OnboardingClickListener implements View.OnClickListener {
    public final OnboardingView owner;

    static {
        egRvJ.classes2Init0(267);
    }

    public OnboardingClickListener(OnboardingView owner) {
        this.owner = owner;
    }

    @Override
    public final native void onClick(View v);
}
