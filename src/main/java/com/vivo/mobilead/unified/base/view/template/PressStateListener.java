package com.vivo.mobilead.unified.base.view.template;

import android.view.View;

/** Told when a touch ad's view is pressed and released; released with the ad's controller. */
public interface PressStateListener {
    void onPressed(View view);

    void onReleased(View view);

    void release();
}
