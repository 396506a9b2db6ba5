package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickArea;

/** Receives the clicks of an ad view with the area that was clicked. */
public interface AdListener {
    void onClick(View view, AdClickArea clickArea);
}
