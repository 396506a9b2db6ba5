/*
 * Stand-in for vivo's ad service (not rebuilt): what a splash ad tells the app.
 */
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdReady(View adView);

    void onAdShow();

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdSkip();

    void onAdTimeOver();
}
