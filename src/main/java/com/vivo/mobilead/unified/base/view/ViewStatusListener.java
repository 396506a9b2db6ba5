package com.vivo.mobilead.unified.base.view;

/** Told when an ad view's window gains or loses focus. */
public interface ViewStatusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
