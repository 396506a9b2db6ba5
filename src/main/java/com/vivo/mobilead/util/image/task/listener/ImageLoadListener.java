package com.vivo.mobilead.util.image.task.listener;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * Hears the end of an image load of util.image.task.ImageLoader: a bitmap, a GIF's bytes and
 * file, or the error.
 */
public interface ImageLoadListener {

    void onSuccess(String url, Bitmap bitmap);

    void onSuccess(String url, byte[] bytes, File file);

    void onFail(VivoAdError error);
}
