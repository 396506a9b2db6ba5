package com.adsdk.api.nativead;

/**
 * Which of a download ad's app-detail links a view click opens (AdData.onViewClick, AdViewClickListener).
 */
public enum AdClickInfo {
    PERMISSION, PRIVACY, INTRODUCE
}
