package com.vivo.mobilead.unified.base.view.overlay;

/** Told when an overlay's countdown runs out. */
public interface CountdownListener {
    void onCountdownFinish();
}
