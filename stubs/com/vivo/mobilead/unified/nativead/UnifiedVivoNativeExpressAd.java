/*
 * Stand-in for vivo's ad service (not rebuilt): a native express (feed) ad, served as the plain
 * placeholder inside a VivoNativeExpressView.
 */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdPlaceholder;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Builds the view and reports it ready at once, where the real service fetches the ad from its
     * server first.
     */
    public void loadAd() {
        VivoAdError error = AdPlaceholder.checkPosition(params.getPositionId());
        if (error != null) {
            listener.onAdFailed(error);
            return;
        }
        final VivoNativeExpressView view = new VivoNativeExpressView(activity);
        view.addView(new AdPlaceholder(activity, params.getPositionId(), new AdPlaceholder.Events() {
            public void onShow() {
                listener.onAdShow(view);
            }

            public void onClick() {
                listener.onAdClick(view);
            }

            public void onClose() {
                listener.onAdClose(view);
            }
        }));
        listener.onAdReady(view);
    }
}
