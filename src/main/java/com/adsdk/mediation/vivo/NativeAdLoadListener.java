/*
 * Receives vivo native ad events for one AdParam slot on behalf of an AdLayoutTarget. A load ends
 * in either onNoAD or onADLoaded, and clicks, shows and closes arrive later as separate calls. All
 * five handlers are native.
 */
package com.adsdk.mediation.vivo;

import android.support.util.UqsE;

import com.adsdk.core.ad.AdParam;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

public class NativeAdLoadListener implements NativeAdListener {
    public final AdLayoutTarget layoutTarget;
    public final AdParam adSlot;

    public NativeAdLoadListener(AdLayoutTarget layoutTarget, AdParam adSlot) {
        this.layoutTarget = layoutTarget;
        this.adSlot = adSlot;
    }

    static {
        UqsE.classesInit0(18);
    }

    /**
     * Failure path of a load. Only the AdError is available here.
     */
    @Override
    public native void onNoAD(AdError error);

    /**
     * Success path of a load. It receives the NativeResponse list, and the later onClick and
     * onAdShow calls get single responses.
     */
    @Override
    public native void onADLoaded(List<NativeResponse> list);

    @Override
    public native void onClick(NativeResponse response);

    @Override
    public native void onAdShow(NativeResponse response);

    @Override
    public native void onAdClose();
}
