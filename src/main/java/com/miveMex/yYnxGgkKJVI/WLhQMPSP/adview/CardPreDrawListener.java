/*
 * Pre-draw hook holding a BannerLayout; its native onPreDraw runs before each frame while it stays
 * registered on a ViewTreeObserver.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.ViewTreeObserver;

public class CardPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        public final BannerLayout card;

        static {
            egRvJ.classes2Init0(20);
        }

        public CardPreDrawListener(BannerLayout card) {
            this.card = card;
        }

        @Override
        public native boolean onPreDraw();
    }
