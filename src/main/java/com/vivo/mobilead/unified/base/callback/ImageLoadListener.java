package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/** Receives the picture loaded from a URL; null when it could not be had. */
public interface ImageLoadListener {
    void onLoaded(String url, Bitmap bitmap);
}
