package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/** The disk cache's name for an ImageLoadListener: onResult is onLoaded. */
public interface UrlResultCallback extends ImageLoadListener {

    default void onResult(String url, Bitmap bitmap) {
        onLoaded(url, bitmap);
    }
}
