/*
 * Stand-in for Tencent's libavif binding (an AAR with a native decoder, not served here). It hands
 * the bytes to Android's own decoder, which reads AVIF from Android 12 on.
 */
package com.tencent.libavif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class AvifDecoder {

    private Bitmap image;

    private AvifDecoder(byte[] data) {
        image = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data);
    }

    /** 0 when an image was decoded. */
    public int nextImage() {
        return image != null ? 0 : 1;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public AvifImage getScaledImage(int width, int height) {
        return new AvifImage(Bitmap.createScaledBitmap(image, width, height, true));
    }

    public String getDiag() {
        return "not a decodable image";
    }

    public void reset() {
    }

    public void destroy() {
        image = null;
    }
}
