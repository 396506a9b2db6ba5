/*
 * Image-cache listener for a CountdownView and one ImageView. Both callbacks are native: one takes
 * a key and a string value, and the other takes the url and the loaded Bitmap.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import com.widget.CountdownView;

import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.widget.ImageView;

import app.imagecache.ImageCache;

public class HolderImageCallback implements ImageCache.LoadListener {
        public final CountdownView holder;

        /**
         * Target image view, fixed at construction.
         */
        public final ImageView view;

        static {
            egRvJ.classes2Init0(359);
        }

        public HolderImageCallback(CountdownView holder, ImageView view) {
            this.holder = holder;
            this.view = view;
        }

        @Override
        public native void ooOOOOo0(String key, String value);

        @Override
        public native void ooo0ooo(String url, Bitmap bitmap);
    }
