/*
 * Image-cache listener that ties a load to one ImageCard, the AspectFrameLayout holding the image
 * and the ImageView to fill. Both result callbacks are native and get the url alongside either a
 * string or a Bitmap.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.widget.ImageView;

import com.httfie.AspectFrameLayout;

import app.imagecache.ImageCache;

public class CardImageCallback implements ImageCache.LoadListener {
        public final ImageCard card;

        public final AspectFrameLayout image;

        public final ImageView imageView;

        static {
            egRvJ.classes2Init0(310);
        }

        public CardImageCallback(ImageCard card, AspectFrameLayout image, ImageView imageView) {
            this.card = card;
            this.image = image;
            this.imageView = imageView;
        }

        @Override
        public native void ooOOOOo0(String url, String content);

        @Override
        public native void ooo0ooo(String url, Bitmap bitmap);
    }
