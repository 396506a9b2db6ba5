package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import core.ViewContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * The paint trail of a MaskImageView (its Paint element): the finger's path is drawn into a bitmap the
 * size of the view, in the element's color and stroke size, until its time (ms) after the first touch
 * has passed; without a time it never ends.
 */
public class ScreenUtils {
    private final ViewContext context;
    private final Paint paint = new Paint();
    private MaskImageView target;
    private Bitmap bitmap;
    private Canvas canvas;
    private long time;
    private long start;

    public ScreenUtils(ViewContext context) {
        this.context = context;
    }

    public boolean parse(XmlPullParser xml) {
        try {
            String color = xml.getAttributeValue(null, "color");
            String size = xml.getAttributeValue(null, "size");
            String time = xml.getAttributeValue(null, "time");
            paint.setColor(color == null ? Color.BLACK : Color.parseColor(color));
            paint.setStrokeWidth(size == null ? 1 : Float.parseFloat(size) * context.scale);
            this.time = time == null ? 0 : Long.parseLong(time);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void setTarget(MaskImageView target) {
        this.target = target;
    }

    public void init() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        bitmap = Bitmap.createBitmap(Math.max(1, target.drawRect.width()), Math.max(1, target.drawRect.height()), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    public void begin() {
        if (start == 0) {
            start = SystemClock.uptimeMillis();
        }
    }

    public boolean isFinished() {
        return start != 0 && time > 0 && SystemClock.uptimeMillis() - start >= time;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void release() {
        bitmap.recycle();
        context.trailViews.remove(target);
    }
}
