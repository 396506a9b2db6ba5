/*
 * Pre-draw hook holding an AdItemView and an AspectFrameLayout; the native onPreDraw runs just
 * before a frame is drawn.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.ViewTreeObserver;

import com.httfie.AspectFrameLayout;

public class AdItemPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        public final AdItemView view;

        public final AspectFrameLayout image;

        static {
            egRvJ.classes2Init0(271);
        }

        public AdItemPreDrawListener(AdItemView view, AspectFrameLayout image) {
            this.view = view;
            this.image = image;
        }

        /**
         * Under the Android contract, returning false cancels the current drawing pass, and
         * returning true lets it proceed.
         */
        @Override
        public native boolean onPreDraw();
    }
