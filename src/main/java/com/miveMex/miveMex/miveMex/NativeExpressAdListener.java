/*
 * Receives the vivo SDK's native express ad events for one AdRequest and handles them natively
 * with three captured values: the NativeAgent, the request, and a Dimensions object stored as
 * listener. The ready, show, close and click events pass the VivoNativeExpressView concerned. A
 * failure passes a VivoAdError instead, so no view is available in that case.
 * NativeAdActionCallback holds an instance of this class as its state.
 */
package com.miveMex.miveMex.miveMex;

import app.bridge.Dimensions;

import android.support.util.egRvJ;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public class NativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {

    public final NativeAgent nativeAgent;
    public final AdRequest adParam;
    public final Dimensions listener;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(68);
    }

    public NativeExpressAdListener(NativeAgent nativeAgent, AdRequest adParam, Dimensions listener) {
        this.nativeAgent = nativeAgent;
        this.adParam = adParam;
        this.listener = listener;
    }

    @Override
    public native void onAdReady(VivoNativeExpressView vivoNativeExpressView);

    @Override
    public native void onAdShow(VivoNativeExpressView vivoNativeExpressView);

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdClose(VivoNativeExpressView vivoNativeExpressView);

    @Override
    public native void onAdClick(VivoNativeExpressView vivoNativeExpressView);
}
