/*
 * Image-cache listener for an IntroducePrompt; unlike the other load listeners here, it holds no
 * ImageView, only the owner, and both of its callbacks are native.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.graphics.Bitmap;
import android.support.util.egRvJ;

import app.imagecache.ImageCache;

public class IntroduceLoadListener implements ImageCache.LoadListener {
        public final IntroducePrompt owner;

        static {
            egRvJ.classes2Init0(263);
        }

        public IntroduceLoadListener(IntroducePrompt owner) {
            this.owner = owner;
        }

        @Override
        public native void ooOOOOo0(String url, String content);

        @Override
        public native void ooo0ooo(String url, Bitmap bitmap);
    }
