/*
 * An ImageView that draws either an animated Movie or an ordinary bitmap or nine-patch drawable,
 * sized against the AnimatedComponent given through setComponent. When a movie is set, onDraw maps
 * elapsed uptime onto the movie's duration, scales the frame to cover the view and invalidates so
 * that drawing repeats. Otherwise it adjusts the drawable's bounds and lets ImageView draw. Any
 * property rule on the component wraps both paths with drawBefore and drawAfter. onMeasure and
 * setBackgroundColor dereference the component, so setComponent must come before measuring.
 */
package com.qq.e.dl.image;

import ui.dynamic.ViewComponent;

import render.ActionResult;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import layout.LayoutHelper;

public class GifImageView extends ImageView {
    /**
     * Zero means playback has not begun, so the first movie draw fixes the time origin.
     */
    private long startTime;
    /**
     * Negative until the first movie draw computes it; the shown code never resets it, so later
     * size changes keep the first scale.
     */
    private float scale = -1;
    private float offsetX = 0;
    private AnimatedComponent component;
    protected Movie movie;
    protected int mediaWidth;
    protected int mediaHeight;

    public GifImageView(Context context) {
        super(context);
    }

    private void drawMovie(Canvas canvas) {
        final long time = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = time;
        }

        int duration = movie.duration();
        // A movie that reports zero duration is treated as one second long, which keeps the modulo
        // below from dividing by zero.
        if (duration == 0) {
            duration = 1000;
        }

        int w = getWidth();
        int h = getHeight();

        // For example, with a duration of 2000 and 4500 ms elapsed, the frame time is 500.
        int relTime = (int) ((time - startTime) % duration);

        movie.setTime(relTime);

        if (scale < 0) {
            // Scaling covers the view. For a 200x100 view and 100x100 media, 0.5 < 1 gives scale 2
            // by width, and the overflowing height is cropped. For a 100x200 view with the same
            // media, scale is 2 by height. With repeat count 3, offsetX = -((200 - 100) / 2) / 2 =
            // -25 movie units, which centres the frame horizontally.
            if (((float) h / (float) w) < ((float) mediaHeight / (float) mediaWidth)) {
                scale = (w * 1.0f) / mediaWidth;
            } else {
                scale = (h * 1.0f) / mediaHeight;
                if (component != null && component.getRepeatCount() == 3) {
                    offsetX = -(((mediaWidth) * scale - w) / 2) / scale;
                }
            }
        }
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX, 0);
        // Invalidating on every frame schedules the next draw, so the animation keeps running
        // while a movie is set.
        this.invalidate();
    }

    private void layoutDrawable(Canvas canvas) {
        if (mediaWidth <= 0 || mediaHeight <= 0 || component == null) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        if (height <= 0 || width <= 0) {
            return;
        }
        // Bounds change only when the repeat count is 3; otherwise the drawable keeps its existing
        // bounds.
        if (component.getRepeatCount() == 3) {
            double h = Double.valueOf(height);
            double w = width;
            double mh = Double.valueOf(mediaHeight);
            double mw = mediaWidth;
            if ((h / w) <= (mh / mw)) {
                // 以w为准
                int bottom = mediaHeight * width / mediaWidth;
                getDrawable().setBounds(0, 0, width, bottom);
            } else {
                // 以h为准，居中
                int dx = (mediaWidth * height / mediaHeight - width) / 2;
                getDrawable().setBounds(-dx, 0, width + dx, height);
            }

        }
    }

    public void setMovie(final Movie movie) {
        this.movie = movie;
        if (movie != null) {
            // Movie frames are drawn on a software layer. A null movie switches onDraw back to the
            // drawable path but leaves mediaWidth and mediaHeight unchanged.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.mediaWidth = this.movie.width();
            this.mediaHeight = this.movie.height();
            this.invalidate();
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        int top = 0, left = 0;
        ActionResult rule = component == null ? null : component.getPropertyRule();
        if (rule != null) {
            // The view's width and height are passed as the two int arguments to both rule calls,
            // despite the local names.
            top = getWidth();
            left = getHeight();
            rule.drawBefore(canvas, top, left);
        }
        if (movie == null) {
            layoutDrawable(canvas);
            super.onDraw(canvas);
        } else {
            drawMovie(canvas);
        }
        if (rule != null) {
            rule.drawAfter(canvas, top, left);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutHelper<Object> helper = component.getLayoutHelper();
        Pair<Integer, Integer> specs = helper.applyRatio(widthMeasureSpec,
                heightMeasureSpec);
        super.onMeasure(specs.first, specs.second);
        // When the helper returns non-null specs, their sizes replace the dimensions that
        // super.onMeasure set.
        specs = helper.computeRatioSpecs(widthMeasureSpec, heightMeasureSpec);
        if (specs != null) {
            super.setMeasuredDimension(MeasureSpec.getSize(specs.first),
                    MeasureSpec.getSize(specs.second));
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (component != null) {
            component.notifyStateChange(changedView, visibility);
        }
    }

    public void setComponent(ViewComponent component) {
        this.component = (AnimatedComponent) component;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes to the component instead of this view's own background.
        component.applyBackgroundColor(color);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            return;
        }
        // A bitmap carrying a valid nine-patch chunk becomes a stretchable NinePatchDrawable.
        // Either way, its size becomes the media size used by layoutDrawable. A null bitmap is
        // ignored and the previous image stays.
        byte[] ninePatchChunk = bm.getNinePatchChunk();
        if (ninePatchChunk == null
                || !NinePatch.isNinePatchChunk(ninePatchChunk)) {
            super.setImageBitmap(bm);
        } else {
            super.setImageDrawable(new NinePatchDrawable(bm, ninePatchChunk,
                    null, null));
        }
        this.mediaWidth = bm.getWidth();
        this.mediaHeight = bm.getHeight();
    }
}
