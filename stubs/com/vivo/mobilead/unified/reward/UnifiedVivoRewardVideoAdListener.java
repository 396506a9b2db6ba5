/*
 * Stand-in for vivo's ad service (not rebuilt): what a reward video ad tells the app.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(VivoAdError error);

    void onAdClose();

    void onAdClick();

    void onRewardVerify();
}
