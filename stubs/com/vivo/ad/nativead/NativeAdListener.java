/*
 * Stand-in for vivo's ad service (not rebuilt): what a native ad request tells the app.
 */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> ads);

    void onAdShow(NativeResponse ad);

    void onClick(NativeResponse ad);

    void onNoAD(AdError error);

    /** The ad was closed; listeners that don't follow closing ignore it. */
    default void onAdClose() {
    }
}
