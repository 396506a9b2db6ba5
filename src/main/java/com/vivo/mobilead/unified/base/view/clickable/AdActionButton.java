package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.AdInfoUtils;

/** The interstitial's action button: a download button (AdClickableAdView) with the ad's click text. */
public class AdActionButton extends AdClickableAdView {

    public AdActionButton(Context context) {
        super(context);
    }

    public void setText(AdData adData) {
        setText(AdInfoUtils.getClickText(getContext(), adData));
    }
}
