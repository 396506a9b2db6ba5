package com.vivo.mobilead.model.constant;

/** Which report a click's ad config goes with: the ad's own key or its bid. */
public enum AdTypeKey {
    key, bid
}
