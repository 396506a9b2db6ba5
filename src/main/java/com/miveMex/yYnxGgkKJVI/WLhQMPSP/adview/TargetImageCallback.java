/*
 * Image-cache listener for a SplashPrompt that keeps the FrameLayout and ImageView involved in one
 * load. Both callbacks are native and take a key plus either a string or a Bitmap.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.imagecache.ImageCache;

public class TargetImageCallback implements ImageCache.LoadListener {
        public final SplashPrompt target;

        /**
         * Container of the target image, passed in at construction.
         */
        public final FrameLayout layout;

        public final ImageView imageView;

        static {
            egRvJ.classes2Init0(346);
        }

        public TargetImageCallback(SplashPrompt target, FrameLayout layout, ImageView imageView) {
            this.target = target;
            this.layout = layout;
            this.imageView = imageView;
        }

        @Override
        public native void ooOOOOo0(String key, String slot);

        @Override
        public native void ooo0ooo(String key, Bitmap bitmap);
    }
