package com.vivo.mobilead.util.imageloader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * Hears the end of an image load of util.imageloader.ImageLoader: a bitmap, a GIF's bytes and
 * file, or the error.
 */
public interface LoadCallback {

    void onBitmapLoaded(String url, Bitmap bitmap);

    void onFileLoaded(String url, byte[] bytes, File file);

    void onLoadFailed(VivoAdError error);
}
