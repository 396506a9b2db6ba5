package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.view.View;

import ad.bridge.AdItem;

/**
 * A click on the left panel of BannerLayout's pair: the first request reports it.
 */
public class PanelClickListener implements View.OnClickListener {
    public final BannerLayout card;

    public PanelClickListener(BannerLayout card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        ((AdItem) BannerLayout.getItems(card).get(0)).onClick();
    }
}
