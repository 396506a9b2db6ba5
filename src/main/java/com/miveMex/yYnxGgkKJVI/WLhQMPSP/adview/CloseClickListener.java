/*
 * Click listener that the BannerLayout constructor attaches to its close button; the native
 * onClick reaches the banner through card.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
        public final BannerLayout card;

        static {
            egRvJ.classes2Init0(57);
        }

        public CloseClickListener(BannerLayout card) {
            this.card = card;
        }

        @Override
        public native void onClick(View view);
    }
