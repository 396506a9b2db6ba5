/*
 * Listens to one vivo unified native express ad request, holding the AdRequestContext, the AdParam
 * slot and an AdEventReporter. All five callbacks (ready, failed, close, click and show) are
 * native. onAdReady supplies a VivoNativeExpressView, and close, click and show also receive one,
 * while onAdFailed gets only a VivoAdError.
 */
package com.adsdk.mediation.vivo;

import android.support.util.UqsE;

import com.adsdk.core.ad.AdParam;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import report.AdEventReporter;

public class NativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {
    public final AdRequestContext requestContext;
    public final AdParam adSlot;
    public final AdEventReporter reporter;

    public NativeExpressAdListener(AdRequestContext requestContext, AdParam adSlot, AdEventReporter reporter) {
        this.requestContext = requestContext;
        this.adSlot = adSlot;
        this.reporter = reporter;
    }

    static {
        UqsE.classesInit0(290);
    }

    @Override
    public native void onAdReady(VivoNativeExpressView adView);

    /**
     * Failure path. No view is passed, so only the error is available to handle.
     */
    @Override
    public native void onAdFailed(VivoAdError error);

    @Override
    public native void onAdClose(VivoNativeExpressView adView);

    @Override
    public native void onAdClick(VivoNativeExpressView adView);

    @Override
    public native void onAdShow(VivoNativeExpressView adView);
}
