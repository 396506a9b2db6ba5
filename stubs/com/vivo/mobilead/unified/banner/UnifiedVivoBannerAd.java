/*
 * Stand-in for vivo's ad service (not rebuilt): a banner ad, served as the plain placeholder view
 * that the app lays where it wants.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdPlaceholder;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private AdPlaceholder view;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Answers at once on the calling thread with a local view; the real service fetches the ad
     * from its server and calls back later.
     */
    public void loadAd() {
        VivoAdError error = AdPlaceholder.checkPosition(params.getPositionId());
        if (error != null) {
            listener.onAdFailed(error);
            return;
        }
        view = new AdPlaceholder(activity, params.getPositionId(), new AdPlaceholder.Events() {
            public void onShow() {
                listener.onAdShow();
            }

            public void onClick() {
                listener.onAdClick();
            }

            public void onClose() {
                listener.onAdClose();
            }
        });
        listener.onAdReady(view);
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
