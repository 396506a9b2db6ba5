/*
 * Stand-in for vivo's ad service (not rebuilt): a native ad request. It serves one plain ad made
 * from the position id; an empty position id gets no ad.
 */
package com.vivo.mobilead.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Collections;

public class VivoNativeAd {

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Context context, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(params.getPositionId())) {
            listener.onNoAD(new AdError(402111, "empty position id"));
        } else {
            listener.onADLoaded(Collections.singletonList(new NativeResponse(params.getPositionId(), listener)));
        }
    }
}
