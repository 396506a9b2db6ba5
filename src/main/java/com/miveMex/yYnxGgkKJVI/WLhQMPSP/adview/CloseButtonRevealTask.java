package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.view.View;
import android.widget.ImageView;

/**
 * Shows BannerLayout's close button once the first request's delay is over.
 */
public class CloseButtonRevealTask implements Runnable {
    public final BannerLayout card;

    public CloseButtonRevealTask(BannerLayout card) {
        this.card = card;
    }

    @Override
    public void run() {
        ImageView closeButton = BannerLayout.getCloseButton(card);
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }
}
