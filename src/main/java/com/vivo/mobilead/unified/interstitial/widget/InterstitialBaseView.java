/*
 * Adds nothing to AdClickBaseView; it only gives it a name in the widget package.
 */
package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;

import com.vivo.ad.view.AdClickBaseView;

/** An interstitial's clickable container: see AdClickBaseView. */
public class InterstitialBaseView extends AdClickBaseView {

    public InterstitialBaseView(Context context) {
        super(context);
    }
}
