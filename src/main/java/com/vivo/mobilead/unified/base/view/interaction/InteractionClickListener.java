package com.vivo.mobilead.unified.base.view.interaction;

import com.vivo.mobilead.model.AdClickArea;

/** Receives the click that an interaction (a shake, a slide) makes on the ad. */
public interface InteractionClickListener {
    void onADClick(AdClickArea clickArea);
}
