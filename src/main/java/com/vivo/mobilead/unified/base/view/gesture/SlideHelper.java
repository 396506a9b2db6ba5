package com.vivo.mobilead.unified.base.view.gesture;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.GestureConfig;

/** Tells a slide on an ad view from a click. */
public class SlideHelper {

    /**
     * Whether the touch that went down at downY and lifted at upY is a slide up by more than the
     * ad's vertical gesture distance (dp): the view then takes it as the ad's gesture, not a click.
     */
    public static boolean handleSlide(Context context, AdData adData, float upY, float downY) {
        if (context == null || adData == null) {
            return false;
        }
        GestureConfig gesture = adData.getInterstitialAd().getActionInfo();
        if (gesture == null) {
            return false;
        }
        float slid = (downY - upY) / context.getResources().getDisplayMetrics().density;
        return slid > gesture.getScaledVerticalDistance();
    }
}
