package com.vivo.mobilead.unified;

import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.base.BaseAdWrapper;

/** An ad wrapper of the unified ads (splash, banner, interstitial, reward): it also holds its event listener. */
public abstract class UnifiedAdWrapper extends BaseAdWrapper {

    protected AdEventListener adListener;

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }
}
