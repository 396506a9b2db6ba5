/*
 * Acts as a FloatingAdView image-cache load listener holding the card, the frame and the ImageView
 * a load result is meant for. Both callbacks are declared native.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.widget.ImageView;

import com.httfie.AspectFrameLayout;

import app.imagecache.ImageCache;

public class FloatingAdView$ImageCallback implements ImageCache.LoadListener {
    public final FloatingAdView card;
    public final AspectFrameLayout adImage;
    public final ImageView imageView;

    static {
        egRvJ.classes2Init0(73);
    }

    /**
     * All three targets are captured up front, so the callback does not need to look them up
     * later.
     */
    public FloatingAdView$ImageCallback(FloatingAdView card, AspectFrameLayout adImage, ImageView imageView) {
        this.card = card;
        this.adImage = adImage;
        this.imageView = imageView;
    }

    /**
     * Receives the requested url together with a second string.
     */
    @Override
    public native void ooOOOOo0(String url, String data);

    /**
     * Receives the requested url together with the loaded Bitmap.
     */
    @Override
    public native void ooo0ooo(String url, Bitmap bmp);
}
