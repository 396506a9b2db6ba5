/*
 * Click handler for an ad view. It carries a ClickTarget, the AdParam slot and an enabled flag,
 * all fixed at construction, so changing the flag means building a new listener.
 */
package com.adsdk.mediation.vivo;

import android.support.util.UqsE;
import android.view.View;

import com.adsdk.core.ad.AdParam;

public class AdClickListener implements View.OnClickListener {
    public final ClickTarget target;
    public final AdParam adSlot;
    public final boolean enabled;

    public AdClickListener(ClickTarget target, AdParam adSlot, boolean enabled) {
        this.target = target;
        this.adSlot = adSlot;
        this.enabled = enabled;
    }

    static {
        UqsE.classesInit0(6);
    }

    /**
     * Android calls this on the main thread when the view it is set on is clicked. The body is
     * native.
     */
    @Override
    public native void onClick(View v);
}
