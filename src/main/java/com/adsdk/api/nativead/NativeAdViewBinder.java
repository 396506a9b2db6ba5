/*
 * Fixed copy of a NativeAdBuilder's resource ids plus its main View, taken once in the
 * constructor; later changes to the builder's fields do not reach the binder. Only mainView is
 * non-final, so it alone can be reassigned after construction. AdData.registerView and
 * NativeAdRegisterListener take this type.
 */
package com.adsdk.api.nativead;

import android.support.util.egRvJ;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 原生广告
 */
public class NativeAdViewBinder {

    public final int layoutId;
    public final int iconId;
    public final int descId;
    public final int brandId;
    public final int adLogoId;
    public final int mediaId;
    public final int ratingId;
    public final int callToActionId;
    public final int adChoicesId;
    public final int titleId;
    public final int advertiserId;
    public View mainView;

    // native 初始化
    static {
        egRvJ.classes2Init0(113);
    }

    public NativeAdViewBinder(@NonNull NativeAdBuilder builder) {

        // Each id is read through NativeAdBuilder's static getters, so an id that was never set on
        // the builder arrives here as 0.
        layoutId = NativeAdBuilder.getLayoutId(builder);
        iconId = NativeAdBuilder.getIconId(builder);
        descId = NativeAdBuilder.getDescId(builder);
        brandId = NativeAdBuilder.getBrandId(builder);
        adLogoId = NativeAdBuilder.getAdLogoId(builder);
        mediaId = NativeAdBuilder.getMediaId(builder);
        ratingId = NativeAdBuilder.getRatingId(builder);
        callToActionId = NativeAdBuilder.getCallToActionId(builder);
        mainView = NativeAdBuilder.getMainView(builder);
        adChoicesId = NativeAdBuilder.getAdChoicesId(builder);
        titleId = NativeAdBuilder.getTitleId(builder);
        advertiserId = NativeAdBuilder.getAdvertiserId(builder);
    }

    public native View ooOOOOo0();
}
