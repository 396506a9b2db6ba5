package com.vivo.ad.view;

import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdConfig;

/** Receives the clicks of a reward card: on the card (area) and on its action button. */
public interface ButtonClickListener {
    void onCardClick(View view, AdData adData, AdConfig config, int area);

    void onActionClick(View view, AdData adData, AdConfig config, int area);
}
