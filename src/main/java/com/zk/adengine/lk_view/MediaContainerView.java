/*
 * A ViewGroup that wraps a single MediaContentView, forwards playback, data, options and queries
 * to it, and draws a placeholder image over it until the content reports ready. The placeholder
 * path is resourceDir plus the value given to setPath; the bitmap is decoded lazily on draw and
 * cached. PlaceholderCallback recycles it when the content view calls onRecycle, then schedules a
 * redraw. Measure and layout mirror the child, which fills the container. release nulls the
 * content view, and the forwarding methods use it without a check, so none of them may run after
 * release.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.ViewGroup;

import core.ViewContext;

import app.ui.TextListener;

import org.xmlpull.v1.XmlPullParser;

public class MediaContainerView extends ViewGroup implements TextListener
{
    private String placeholderPath;
    private Bitmap placeholderBitmap;
    private MediaContentView contentView;
    private ViewContext viewContext;

    public MediaContainerView(final ViewContext vc) {
        super(vc.androidContext);
        this.viewContext = vc;
        // The callback is an inner class so it can reach this container's placeholder field and
        // handler.
        this.addView(this.contentView = new MediaContentView(vc, new PlaceholderCallback()));
    }

    public void setPath(final String path) {
        // The path is appended directly, so any separator has to come from resourceDir or the path
        // itself.
        this.placeholderPath = this.viewContext.resourceDir + path;
    }

    public void resume() {
        this.contentView.play();
    }

    public void release() {
        // The null check makes release safe to call twice; the second call does nothing.
        if (this.contentView != null) {
            this.contentView.release();
            this.contentView = null;
        }
    }

    public float getPosition() {
        return this.contentView.getPosition();
    }

    public float getDuration() {
        return this.contentView.getDuration();
    }

    public void reset() {
        this.contentView.reset();
    }

    @Override
    public void onInput(final String s) {
    }

    /**
     * Only deletions reach the content view; input and error notifications are ignored.
     */
    @Override
    public void onDelete(final String s) {
        this.contentView.handleDelete(s);
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        // Children are drawn first, so the placeholder paints on top of the content.
        super.dispatchDraw(canvas);
        // the placeholder image is shown until the content is ready
        if (!this.contentView.ready && this.placeholderPath != null) {
            // If decodeFile returns null, the field stays null and the next draw tries to decode
            // again.
            if (this.placeholderBitmap == null) {
                this.placeholderBitmap = BitmapFactory.decodeFile(this.placeholderPath);
            }
            if (this.placeholderBitmap != null) {
                // The placeholder is stretched to the container's measured size.
                canvas.drawBitmap(this.placeholderBitmap, null, new Rect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight()), null);
            }
        }
    }

    @Override
    public void onError(final String s) {
    }

    @Override
    public String getName() {
        return this.contentView.getContentName();
    }

    public boolean parseXml(final XmlPullParser xmlPullParser, final String s) {
        // The tag argument is not passed on.
        return this.contentView.parseAttributes(xmlPullParser);
    }

    public void setData(final String src, final int count, final String name, final String s3, final String s4) {
        this.contentView.setData(src, count, name, s3, s4);
    }

    public int getCount() {
        return this.contentView.getCount();
    }

    public void setMuted(final boolean muted) {
        this.contentView.setMuted(muted);
    }

    public float getVolume() {
        return this.contentView.getVolume();
    }

    public float getSpeed() {
        return this.contentView.getSpeed();
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // The given bounds are ignored; the child is laid out from 0,0 to this view's measured
        // size.
        this.contentView.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The specs pass through unchanged and the container adopts the child's measured size.
        this.contentView.measure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(this.contentView.getMeasuredWidth(), this.contentView.getMeasuredHeight());
    }

    public MediaPlayer getPlayer() {
        return this.contentView.getMediaPlayer();
    }

    public void setOptions(final boolean autoPlay, final boolean looping) {
        this.contentView.setOptions(autoPlay, looping);
    }

    public float getProgress() {
        return this.contentView.getProgress();
    }

    public void setScale(final float scale) {
        this.contentView.setScale(scale);
    }

    public static Bitmap getPlaceholder(final MediaContainerView mediaContainerView) {
        return mediaContainerView.placeholderBitmap;
    }

    /**
     * Returns the assigned bitmap.
     */
    public static Bitmap setPlaceholder(final MediaContainerView mediaContainerView, final Bitmap bitmap) {
        return mediaContainerView.placeholderBitmap = bitmap;
    }

    public class PlaceholderCallback implements MediaContentView.Listener
    {
        @Override
        public void onRecycle() {
            // The isRecycled check avoids recycling twice. Nulling the field lets a later draw
            // decode the file again while the content is still not ready.
            if (MediaContainerView.getPlaceholder(MediaContainerView.this) != null && !MediaContainerView.getPlaceholder(MediaContainerView.this).isRecycled()) {
                MediaContainerView.getPlaceholder(MediaContainerView.this).recycle();
                MediaContainerView.setPlaceholder(MediaContainerView.this, null);
            }
            // getHandler is null while the view is detached, and then no redraw is scheduled.
            // Posting with zero delay runs invalidate on the handler's thread rather than the
            // caller's.
            Handler handler = MediaContainerView.this.getHandler();
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                    }
                }, 0L);
            }
        }
    }
}
