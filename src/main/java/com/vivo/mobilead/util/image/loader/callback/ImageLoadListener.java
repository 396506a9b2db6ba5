package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.imageloader.callback.LoadCallback;

import java.io.File;

/**
 * The image loader's callback under the method names its callers override: a loaded bitmap
 * reaches onImageLoaded and onLoadSuccess, a GIF's bytes and file onLoaded, an error
 * onImageLoadFailed.
 */
public abstract class ImageLoadListener implements LoadCallback {

    public void onImageLoaded(String url, Bitmap bitmap) {
    }

    public void onLoadSuccess(String url, Bitmap bitmap) {
    }

    public void onLoaded(String url, byte[] bytes, File file) {
    }

    public void onImageLoadFailed(VivoAdError error) {
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onImageLoaded(url, bitmap);
        onLoadSuccess(url, bitmap);
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onLoaded(url, bytes, file);
    }

    @Override
    public void onLoadFailed(VivoAdError error) {
        onImageLoadFailed(error);
    }
}
