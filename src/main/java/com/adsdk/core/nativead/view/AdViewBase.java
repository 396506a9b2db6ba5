package com.adsdk.core.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adsdk.core.ad.AdHost;
import com.adsdk.core.nativead.NativeAdItem;

/**
 * Base of the native ad templates (AdDetailView, packer-native): it keeps the ad item, and each template
 * renders it through the steps below.
 */
public abstract class AdViewBase extends FrameLayout {
    protected NativeAdItem nativeAdItem;

    public AdViewBase(Context context, NativeAdItem nativeAdItem) {
        super(context);
        this.nativeAdItem = nativeAdItem;
    }

    public abstract boolean buttonLabel();

    public abstract String getButtonLabel();

    public abstract void bindButton(TextView button);

    public abstract void bindAdInfo(AdHost adHost, String url);

    public abstract void onRender();

    public abstract void setLogo(Bitmap bitmap);

    public abstract void addMediaView(View mediaView);

    public abstract void onCloseClicked();
}
