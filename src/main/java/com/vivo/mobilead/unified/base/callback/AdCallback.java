package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdConfig;

/** What a clickable ad view tells its owner about a click: each owner takes the calls it needs. */
public interface AdCallback {

    default void onClick(View view, AdConfig config) {
    }

    default void onAdClick(View view, AdConfig config) {
    }

    default void onWidgetClick(View view, AdConfig config) {
    }

    default void onADWidgetClick(View view, AdClickInfo clickInfo) {
    }
}
