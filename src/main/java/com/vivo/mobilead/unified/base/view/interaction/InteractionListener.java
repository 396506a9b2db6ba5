package com.vivo.mobilead.unified.base.view.interaction;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;

/** Receives the clicks of an ad's touch area, and the slide that it counts as a click. */
public interface InteractionListener extends com.vivo.mobilead.unified.base.view.listener.InteractionListener {
    void onSlideClick(View view, ClickInfo clickInfo);
}
