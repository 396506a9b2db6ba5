package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;

/** An ad badge in a text: a CenteredImageSpan moved by its offsets. */
public class BadgeImageSpan extends CenteredImageSpan {

    public BadgeImageSpan(Context context, Bitmap bitmap, int offsetX, int offsetY) {
        super(context, bitmap, offsetX, offsetY);
    }
}
