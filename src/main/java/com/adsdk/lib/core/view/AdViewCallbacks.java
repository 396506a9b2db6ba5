package com.adsdk.lib.core.view;

import com.adsdk.core.ad.AdHost;

/**
 * The steps of a self-managed ad view (BannerLayout, packer-native), under the packer's short names.
 */
public interface AdViewCallbacks {
    void onClick();

    void ooo0ooo(AdCloseListener adCloseListener);

    void O0ooOOO(AdHost adHost);

    void ooOOOOo0();
}
