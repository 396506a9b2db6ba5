/*
 * Implements AdRegisterListener for a vivo express ad. It keeps the NativeExpressAdListener and
 * the VivoNativeExpressView it was built with, and neither can be changed later. Its single
 * registerAd method is native and receives the host container, the views meant to respond to
 * clicks, and FrameLayout layout parameters.
 */
package com.adsdk.mediation.vivo;

import android.support.util.UqsE;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsdk.api.nativead.AdRegisterListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

public class ExpressAdBinder implements AdRegisterListener {
    public final NativeExpressAdListener listener;
    public final VivoNativeExpressView adView;

    public ExpressAdBinder(NativeExpressAdListener listener, VivoNativeExpressView adView) {
        this.listener = listener;
        this.adView = adView;
    }

    static {
        // Runs once when the class is initialized, before registerAd can be called on any
        // instance.
        UqsE.classesInit0(285);
    }

    @Override
    public native void registerAd(ViewGroup view, List<View> clickableViews, FrameLayout.LayoutParams params);
}
