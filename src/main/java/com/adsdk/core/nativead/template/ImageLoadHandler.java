package com.adsdk.core.nativead.template;

import android.graphics.Bitmap;
import android.support.util.UqsE;
import android.widget.ImageView;

import com.widget.AdContentView;

import imageloader.ImageLoader;

/**
 * An ImageLoader.Callback that keeps three final targets: an AdViewHolder, an AdContentView and an
 * ImageView. Its native success and failure methods therefore have the holder and both views at
 * hand for each load result.
 */
public class ImageLoadHandler implements ImageLoader.Callback {
    public final AdViewHolder viewHolder;
    public final AdContentView adView;
    public final ImageView imageView;

    static {
        UqsE.classes2Init0(210);
    }

    public ImageLoadHandler(AdViewHolder viewHolder, AdContentView adView, ImageView imageView) {
        this.viewHolder = viewHolder;
        this.adView = adView;
        this.imageView = imageView;
    }

    @Override
    public native void onLoadSuccess(String url, Bitmap bitmap);

    @Override
    public native void onLoadFailed(String logUrl, String url);
}
