/*
 * Sends clicks on a view to an OnboardingView; the click handling itself is declared native.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public class GuideClickListener implements View.OnClickListener {
    public final OnboardingView host;

    static {
        egRvJ.classes2Init0(430);
    }

    public GuideClickListener(OnboardingView host) {
        this.host = host;
    }

    /**
     * The clicked view is passed as clickSource and may be any view this listener was set on.
     */
    @Override
    public native void onClick(View clickSource);
}
