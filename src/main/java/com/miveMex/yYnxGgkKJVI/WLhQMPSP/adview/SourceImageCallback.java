/*
 * Image-cache listener that ties one load to a BannerView, the AspectFrameLayout around the image
 * and the ImageView to fill. The native callbacks receive a key with either a string slot or the
 * Bitmap.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.widget.ImageView;

import com.httfie.AspectFrameLayout;

import app.imagecache.ImageCache;

public class SourceImageCallback implements ImageCache.LoadListener {
        public final BannerView source;

        public final AspectFrameLayout image;

        /**
         * All three references are final and are fixed at construction.
         */
        public final ImageView imageView;

        static {
            egRvJ.classes2Init0(162);
        }

        public SourceImageCallback(BannerView source, AspectFrameLayout image, ImageView imageView) {
            this.source = source;
            this.image = image;
            this.imageView = imageView;
        }

        @Override
        public native void ooOOOOo0(String key, String slot);

        @Override
        public native void ooo0ooo(String key, Bitmap bitmap);
    }
