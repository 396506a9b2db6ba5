/*
 * Image-cache load listener tied to one AdItemView and the ImageView it targets; both callbacks
 * are native and receive the requested url with either a string or a Bitmap.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.widget.ImageView;

import app.imagecache.ImageCache;

public class AdItemImageCallback implements ImageCache.LoadListener {
        public final AdItemView itemView;

        public final ImageView imageView;

        static {
            egRvJ.classes2Init0(249);
        }

        public AdItemImageCallback(AdItemView adItemView, ImageView imageView) {
            this.itemView = adItemView;
            this.imageView = imageView;
        }

        @Override
        public native void ooOOOOo0(String url, String content);

        /**
         * Receives the loaded Bitmap together with the url it was requested for.
         */
        @Override
        public native void ooo0ooo(String url, Bitmap bitmap);
    }
