package com.vivo.mobilead.unified.base.view.listener;

import android.view.View;

import com.vivo.mobilead.model.AdConfig;

/** Receives the clicks that an ad's interactive parts (slide, web end card, player) make. */
public interface InteractionListener {

    default void onAdClick(AdConfig config) {
    }

    default void onAdViewClick(View view, AdConfig config) {
    }

    default void onClick(View view, AdConfig config) {
    }
}
