package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

/** An app's rounded icon whose click counts on the ad: see NativeAdTouchView. */
public class AppIconView extends NativeAdTouchView {

    public AppIconView(Context context, int radius) {
        super(context, radius);
    }
}
