package com.vivo.mobilead.util;

/** A LoadTimeoutRunnable's preload callback under the name it uses: PreloadCallback. */
class LoadTimeoutCallback extends PreloadCallback {

    LoadTimeoutCallback(LoadTimeoutRunnable runnable) {
        super(null, runnable);
    }
}
