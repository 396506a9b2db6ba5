package com.vivo.mobilead.util.image.task.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.image.task.listener.ImageLoadListener;

import java.io.File;

/**
 * An ImageLoadListener for util.image.task.ImageLoader under the names its callers override: a
 * picture arrives as onBitmapLoaded, then onLoadSuccess; a GIF's bytes and file as onImageLoaded,
 * then onGifLoaded; an error as onLoadFailed.
 */
public abstract class ImageLoadCallback implements ImageLoadListener {

    @Override
    public void onSuccess(String url, Bitmap bitmap) {
        onBitmapLoaded(url, bitmap);
    }

    @Override
    public void onSuccess(String url, byte[] bytes, File file) {
        onImageLoaded(url, bytes, file);
    }

    @Override
    public void onFail(VivoAdError error) {
        onLoadFailed(error);
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onLoadSuccess(url, bitmap);
    }

    public void onLoadSuccess(String url, Bitmap bitmap) {
    }

    public void onImageLoaded(String url, byte[] bytes, File file) {
        onGifLoaded(url, bytes, file);
    }

    public void onGifLoaded(String url, byte[] bytes, File file) {
    }

    public void onLoadFailed(VivoAdError error) {
    }
}
