/*
 * Collects a layout's main View and the resource ids of its ad parts: icon, media, rating, title,
 * description, ad-choices, call-to-action, brand, logo and advertiser. NativeAdViewBinder copies
 * them through the static getters when it is constructed. Every id starts at 0 until it is set,
 * either directly on the public fields or through the native chained methods that return a
 * builder, while OoOo returns a NativeAdViewBinder.
 */
package com.adsdk.api.nativead;

import android.support.util.egRvJ;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * 原生广告构造器
 */
public final class NativeAdBuilder {

    public final int layoutId;
    public int iconId;
    public int mediaId;
    public int ratingId;
    public int titleId;
    public int descId;
    public int adChoicesId;
    public int callToActionId;
    public int brandId;
    public int adLogoId;
    public View mainView;
    public int advertiserId;

    // native 初始化
    static {
        egRvJ.classes2Init0(280);
    }

    public NativeAdBuilder(View adView) {

        Collections.emptyMap();
        // layoutId is final and is set only here, so every builder reports a layout id of 0 to
        // NativeAdViewBinder.
        layoutId = 0;
        mainView = adView;
    }

    @NonNull
    public final native NativeAdBuilder O0Oo0O0(int id);

    @NonNull
    public final native NativeAdBuilder O0oo(int id);

    @NonNull
    public final native NativeAdBuilder O0ooOOO(int id);

    @NonNull
    public final native NativeAdViewBinder OoOo();

    @NonNull
    public final native NativeAdBuilder o0OOO0o0(int id);

    @NonNull
    public final native NativeAdBuilder o0o0(int id);

    @NonNull
    public final native NativeAdBuilder ooOOo(int id);

    @NonNull
    public final native NativeAdBuilder ooOOoo(int id);

    @NonNull
    public final native NativeAdBuilder ooo0OOO0(int id);

    @NonNull
    public final native NativeAdBuilder ooo0ooo(int id);

    /**
     * The static getters take the builder as an argument instead of acting on this.
     * NativeAdViewBinder calls each of them once in its constructor, so a field changed afterwards
     * is not seen by an existing binder.
     */
    public static int getTitleId(NativeAdBuilder builder) {
        return builder.titleId;
    }

    public static int getDescId(NativeAdBuilder builder) {
        return builder.descId;
    }

    public static View getMainView(NativeAdBuilder builder) {
        return builder.mainView;
    }

    public static int getAdLogoId(NativeAdBuilder builder) {
        return builder.adLogoId;
    }

    public static int getCallToActionId(NativeAdBuilder builder) {
        return builder.callToActionId;
    }

    public static int getAdChoicesId(NativeAdBuilder builder) {
        return builder.adChoicesId;
    }

    public static int getRatingId(NativeAdBuilder builder) {
        return builder.ratingId;
    }

    public static int getIconId(NativeAdBuilder builder) {
        return builder.iconId;
    }

    public static int getBrandId(NativeAdBuilder builder) {
        return builder.brandId;
    }

    public static int getAdvertiserId(NativeAdBuilder builder) {
        return builder.advertiserId;
    }

    public static int getLayoutId(NativeAdBuilder builder) {
        return builder.layoutId;
    }

    public static int getMediaId(NativeAdBuilder builder) {
        return builder.mediaId;
    }
}
