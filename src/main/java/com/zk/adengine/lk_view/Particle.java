/*
 * Plain mutable state for one particle: its origin, four curve points, progress, duration, size,
 * opacity, bounds rectangle and paint.
 */
package com.zk.adengine.lk_view;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class Particle {
    public float originX;
    public float originY;
    public Point startPoint;
    public Point controlPoint1;
    public Point controlPoint2;
    public Point endPoint;
    public float elapsed;
    public float radius;
    public float duration;
    public float alpha;
    public Rect bounds;
    public Paint paint;
}
