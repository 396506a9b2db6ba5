package com.adsdk.core.ad;

import com.adsdk.core.nativead.NativeAdData;

/**
 * Result of a native ad load (AdDataCallback, packer-native): the loaded data, or an error code and message.
 */
public interface AdLoadCallback {
    void o0OOOOO(NativeAdData data);

    void Oo0OOOO(String code, String message);
}
