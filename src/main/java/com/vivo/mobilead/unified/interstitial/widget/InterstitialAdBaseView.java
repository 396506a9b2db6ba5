/*
 * Only re-exposes view.InterstitialAdBaseView in the widget package, and its constructor passes
 * the context straight on.
 */
package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;

/** An interstitial card: see view.InterstitialAdBaseView. */
public class InterstitialAdBaseView extends com.vivo.mobilead.unified.interstitial.view.InterstitialAdBaseView {

    public InterstitialAdBaseView(Context context) {
        super(context);
    }
}
