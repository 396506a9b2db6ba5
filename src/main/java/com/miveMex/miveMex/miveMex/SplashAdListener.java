/*
 * Receives splash ad events from the vivo SDK and handles them natively with four values captured
 * at construction: the SplashAdManager, the AdRequest, an ad id string and the AdHost stored as
 * openCallback. The events are ready with the ad View, show, click, failure with a VivoAdError,
 * skip and time-over. Through the manager's static access methods, native code can reach its
 * private fetch, open and close steps and its view fields.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;
import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.adsdk.core.ad.AdHost;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public class SplashAdListener implements UnifiedVivoSplashAdListener {
    public final SplashAdManager splashManager;
    public final AdRequest adParam;
    public final String adId;
    public final AdHost openCallback;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(74);
    }

    public SplashAdListener(SplashAdManager splashManager, AdRequest adParam, String adId, AdHost openCallback) {
        this.splashManager = splashManager;
        this.adParam = adParam;
        this.adId = adId;
        this.openCallback = openCallback;
    }

    @Override
    public native void onAdReady(View view);

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdSkip();

    @Override
    public native void onAdTimeOver();
}
