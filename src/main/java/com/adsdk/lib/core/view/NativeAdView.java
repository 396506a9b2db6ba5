package com.adsdk.lib.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.adsdk.api.nativead.AdDataImpl;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

/**
 * Base of the packer-native ad views (FloatingAdView, OnboardingView, ImageCard, SplashImageView): it holds the
 * ad data, the request and the loaded picture. The subclasses override the steps below with packer-native
 * bodies, ImageCard under the packer's short names (those with a signature of their own hand on to the step of
 * that signature).
 */
public class NativeAdView extends FrameLayout {
    /** The ad data, under the two names the subclasses use. */
    public AdDataImpl adData;
    public AdDataImpl adParam;
    /** The request the ad was loaded for, under the two names the subclasses use; set by hidden code. */
    public AdRequest adRequest;
    public AdRequest currentAd;
    public Bitmap adImage;

    public NativeAdView(Context context, AdDataImpl adData) {
        super(context);
        this.adData = adData;
        this.adParam = adData;
    }

    public void initViews() {
    }

    public boolean isInitRequired() {
        return false;
    }

    public void setOffset(int offset) {
    }

    public void bindData(com.adsdk.core.ad.AdHost host) {
    }

    public void showAdText(com.adsdk.core.ad.AdHost host, String text) {
    }

    public String getAdDescription() {
        return null;
    }

    public void onClick() {
    }

    public void onRecycle() {
    }

    public void addChildView(View child) {
        addView(child);
    }

    public void setAdImage(Bitmap bitmap) {
        adImage = bitmap;
    }

    public void O0oO0OO() {
    }

    public void ooOOOOo0() {
    }

    public void o0oo0OO(View childView) {
        addChildView(childView);
    }

    public boolean OOOOOo0() {
        return isInitRequired();
    }

    public void o0O0O(com.adsdk.core.ad.AdHost adHost, String text) {
        showAdText(adHost, text);
    }

    public String o0OOO0o0() {
        return getAdDescription();
    }

    public void o0o0(Bitmap img) {
        setAdImage(img);
    }
}
