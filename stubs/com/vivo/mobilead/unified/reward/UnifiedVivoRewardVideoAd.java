/*
 * Stand-in for vivo's ad service (not rebuilt): a reward video, the plain placeholder view laid over
 * the whole activity; closing it after it showed earns the reward.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdPlaceholder;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {

    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdError error = AdPlaceholder.checkPosition(params.getPositionId());
        if (error != null) {
            listener.onAdFailed(error);
        } else {
            listener.onAdReady();
        }
    }

    public void showAd(Activity activity) {
        activity.addContentView(new AdPlaceholder(activity, params.getPositionId(), new AdPlaceholder.Events() {
            public void onShow() {
                listener.onAdShow();
            }

            public void onClick() {
                listener.onAdClick();
            }

            // Any close grants the reward, even at once, while the real service grants it only for
            // a video that has played.
            public void onClose() {
                listener.onRewardVerify();
                listener.onAdClose();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
