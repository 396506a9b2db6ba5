/*
 * Clips what dispatchDraw paints, which is the children, to a rounded rectangle the size of the
 * view; the view's own background is drawn earlier and is not clipped here.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/** A RelativeLayout whose children are clipped to rounded corners. */
public class RoundRelativeLayout extends RelativeLayout {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /** Rounded corners of radius dp, over the background colour. */
    public void setStyle(int radius, int color) {
        // This converts dp to pixels: setStyle(8, c) at density 3 gives a radius of 24.
        setRadius(radius * getResources().getDisplayMetrics().density);
        setBackgroundColor(color);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A radius of zero or less leaves drawing unclipped.
        if (radius > 0) {
            clipPath.reset();
            // The path is rebuilt on each draw so the clip follows changes in size.
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }
}
