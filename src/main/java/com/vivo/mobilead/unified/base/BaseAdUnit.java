package com.vivo.mobilead.unified.base;

/** An ad wrapper as the ad units' helpers name it: see BaseAdWrapper. */
public abstract class BaseAdUnit extends BaseAdWrapper {

    protected com.vivo.mobilead.listener.AdEventListener adListener;

    /** CommonUtil clears it when it releases the unit. */
    public void setAdListener(com.vivo.mobilead.listener.AdEventListener adListener) {
        this.adListener = adListener;
    }
}
