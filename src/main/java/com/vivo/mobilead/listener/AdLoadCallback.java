package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.AdResult;

/**
 * Hears one ad source's load result.
 */
public interface AdLoadCallback {

    void onAdLoaded(AdResult result);
}
