/*
 * Draws a bitmap inside a line of text, centred vertically in the line box, shifted right by
 * leftMargin and down by topMargin. getSize widens the span by leftMargin so the following text
 * leaves room for the shift.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** A picture in a text, centred on the line and moved by a left and a top margin (px). */
public class CenteredImageSpan extends ImageSpan {

    private final int leftMargin;
    private final int topMargin;

    public CenteredImageSpan(Context context, Bitmap bitmap, int leftMargin, int topMargin) {
        super(context, bitmap);
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Only the left margin adds width; topMargin moves the drawing but not the line's size.
        return super.getSize(paint, text, start, end, fm) + leftMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep the translation from affecting whatever is drawn after this span.
        canvas.save();
        // Example: top 0, bottom 60, a 40 px high drawable and topMargin 2 give 0 + 10 + 2 = 12.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2 + topMargin;
        canvas.translate(x + leftMargin, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
