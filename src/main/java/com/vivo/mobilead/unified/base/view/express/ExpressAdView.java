package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.nativead.BaseNativeAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The app's view of a native express ad: holds the ad source's rendered view (token, request and position identify it). */
public class ExpressAdView extends VivoNativeExpressView {

    public ExpressAdView(Context context, View sourceView, String token, String requestId, String positionId, BaseNativeAd nativeAd) {
        super(context);
        if (sourceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sourceView.getParent()).removeView(sourceView);
        }
        addView(sourceView);
    }
}
