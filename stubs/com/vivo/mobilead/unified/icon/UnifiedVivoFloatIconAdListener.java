/*
 * Stand-in for vivo's ad service (not rebuilt): what a float icon ad tells the app.
 */
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoFloatIconAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdFailed(VivoAdError error);
}
