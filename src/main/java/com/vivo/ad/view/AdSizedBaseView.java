package com.vivo.ad.view;

import android.content.Context;

/** A clickable rounded ad image: see AdRelativeBaseView. */
public class AdSizedBaseView extends AdRelativeBaseView {

    public AdSizedBaseView(Context context, int radius) {
        super(context, radius);
    }

    public AdSizedBaseView(Context context, float[] radii) {
        super(context, radii);
    }
}
