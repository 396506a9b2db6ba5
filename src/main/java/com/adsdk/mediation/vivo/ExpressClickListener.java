/*
 * Click handler for vivo express ads. It carries an AdRequestContext, two VivoNativeExpressView
 * references, the AdParam slot and an enabled flag, all fixed at construction. The onClick body is
 * native.
 */
package com.adsdk.mediation.vivo;

import android.support.util.UqsE;
import android.view.View;

import com.adsdk.core.ad.AdParam;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class ExpressClickListener implements View.OnClickListener {
    public final AdRequestContext requestContext;
    public final VivoNativeExpressView expressView;
    public final AdParam adSlot;
    public final boolean enabled;
    /**
     * Held separately from expressView. The constructor doesn't check whether the two views are
     * the same object.
     */
    public final VivoNativeExpressView secondView;

    public ExpressClickListener(AdRequestContext requestContext, VivoNativeExpressView expressView, AdParam adSlot, boolean enabled, VivoNativeExpressView secondView) {
        this.requestContext = requestContext;
        this.expressView = expressView;
        this.adSlot = adSlot;
        this.enabled = enabled;
        this.secondView = secondView;
    }

    static {
        UqsE.classesInit0(405);
    }

    /**
     * Android calls this on the main thread when the view it is set on is clicked.
     */
    @Override
    public native void onClick(View v);
}
