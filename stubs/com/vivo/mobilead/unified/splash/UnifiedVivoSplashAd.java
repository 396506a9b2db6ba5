/*
 * Stand-in for vivo's ad service (not rebuilt): a splash ad, served as the plain placeholder view;
 * its close button is the skip.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdPlaceholder;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    /**
     * onAdTimeOver never fires here; the placeholder stays until skipped, while the real splash
     * ends itself when its countdown runs out.
     */
    public void loadAd() {
        VivoAdError error = AdPlaceholder.checkPosition(params.getPositionId());
        if (error != null) {
            listener.onAdFailed(error);
            return;
        }
        listener.onAdReady(new AdPlaceholder(activity, params.getPositionId(), new AdPlaceholder.Events() {
            public void onShow() {
                listener.onAdShow();
            }

            public void onClick() {
                listener.onAdClick();
            }

            public void onClose() {
                listener.onAdSkip();
            }
        }));
    }
}
