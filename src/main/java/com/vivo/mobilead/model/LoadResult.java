package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * What an image load brought: the bitmap, or the bytes and file of a GIF, or the error.
 * AdResult is this result under the name the other image loader uses.
 */
public class LoadResult {

    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
