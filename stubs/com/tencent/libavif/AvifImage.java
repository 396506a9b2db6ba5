/*
 * Stand-in for Tencent's libavif binding (see AvifDecoder): one decoded image.
 */
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {

    private Bitmap bitmap;

    AvifImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap(boolean copy) {
        return copy && bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : bitmap;
    }

    public void destroy() {
        bitmap = null;
    }
}
