/*
 * Wraps one Bitmap for drawing; the width and height getters ask the bitmap for its size on each
 * call rather than storing it.
 */
package image;

import android.graphics.Bitmap;

/**
 * An image the ad engine's views draw.
 */
public class ImageSource {
    private final Bitmap bitmap;

    public ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
