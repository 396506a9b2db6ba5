package com.vivo.mobilead.unified.base.view.interaction;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;

/** Receives the slide that an ad's touch area counts as a click. */
public interface InteractionListener {
    void onSlideClick(View view, ClickInfo clickInfo);
}
