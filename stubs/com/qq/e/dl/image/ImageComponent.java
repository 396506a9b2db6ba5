/*
 * Stand-in for GDT's dynamic-layout engine (com.qq.e.dl, not in this project): the image component.
 * Its view is a GifImageView; the picture it is given (a file path) is decoded by ImageLoader once
 * the data changes (AnimatedComponent); a GIF plays as a Movie. The repeat mode is passed through
 * to the view, and the transform is not drawn.
 */
package com.qq.e.dl.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

import app.util.ImageLoader;

public class ImageComponent extends AnimatedComponent {

    @Override
    public void applyPendingData(Object value) {
        if (!(value instanceof String) || getTargetView() == null) {
            return;
        }
        GifImageView view = (GifImageView) getTargetView();
        File file = new File((String) value);
        if (ImageLoader.isGifFile(file)) {
            Movie movie = ImageLoader.decodeGifMovie(file);
            if (movie != null) {
                view.setMovie(movie);
                return;
            }
        }
        Bitmap bitmap = file.isFile() ? ImageLoader.loadImageFile(file, view) : null;
        view.setImageBitmap(bitmap);
    }

    @Override
    public void setRepeatCount(int value) {
        if (getTargetView() != null) {
            getTargetView().invalidate();
        }
    }

    @Override
    public void applyTransform(float[] values) {
    }
}
