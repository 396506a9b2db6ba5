/*
 * Builds a splash-style native ad view on NativeAdView, with a container, an icon, a banner image
 * and an AspectFrameLayout. Setting up the views, binding the image and description, adding
 * children and recycling are all declared native overrides.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.httfie.AspectFrameLayout;
import com.adsdk.api.nativead.AdDataImpl;
import com.adsdk.lib.core.view.NativeAdView;

public class SplashImageView extends NativeAdView {
    private static final String logTag = null;
    private View containerView;
    private ImageView iconView;
    private ImageView bannerView;
    /**
     * Kept apart from iconView and bannerView, which are plain ImageViews.
     */
    private AspectFrameLayout imageInfo;
    /**
     * Held as a plain int field.
     */
    private int imageResId;

    static {
        egRvJ.classes2Init0(121);
    }

    /**
     * Only hands context and ad data to NativeAdView; the view fields stay null until initViews
     * runs.
     */
    public SplashImageView(@NonNull Context context, AdDataImpl adParam) {
        super(context, adParam);
    }

    @Override
    public native void initViews();

    @Override
    public native boolean isInitRequired();

    @Override
    public native String getAdDescription();

    @Override
    public native void setAdImage(Bitmap bitmap);

    @Override
    public native void addChildView(View child);

    @Override
    public native void onRecycle();
}
