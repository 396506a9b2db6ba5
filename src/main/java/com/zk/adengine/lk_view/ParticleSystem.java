/*
 * Animates particles along random cubic Bézier curves, shrinking radius and opacity each step and
 * removing faded ones. updateParticles lazily gives each particle a duration and curve, evaluates
 * bezierPoint at elapsed over duration, and writes the point into bounds. One shared Random drives
 * every choice, and initPaint builds a blurred, anti-aliased fill.
 */
package com.zk.adengine.lk_view;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

    public Paint paint;
    public Random random = new Random();

    public  ParticleSystem(){
        initPaint();
    }

    public Paint getPaint() {
        return paint;
    }

    public final void initPaint(){

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID));
    }

    /**
     * The list is edited in place through its iterator; a null config leaves every particle
     * untouched.
     */
    public void updateParticles(List<Particle> particles,EmitterConfig config){
        if (config == null) return;

        final Iterator<Particle> iterator = particles.iterator();
        while (iterator.hasNext()) {
            Particle p = iterator.next();

            if (p.duration == 0.0f) {
                // Duration starts at 1. When nextInt(15) returns 0 (1 in 15), it draws from [0,
                // range/4); otherwise it draws from [0, range/16). For example, range 400 usually
                // gives 1..25.
                p.duration = randomScaledInt(config.range / 4, random.nextInt(15)) + 1;
            }
            // Zero elapsed marks a new or reset particle, so a curve is built: the end lies about
            // duration pixels from the origin, and the control points lie within
            // range/spreadFactor of each end.
            if (p.elapsed == 0) {

                int maxOffset = (int) (config.range / config.spreadFactor.getValue());

                p.startPoint = new Point((int) p.originX, (int) p.originY);
                p.endPoint = randomPointNear(p.startPoint.x, p.startPoint.y, (int)p.duration);
                p.controlPoint1 = randomPointNear(p.startPoint.x, p.startPoint.y, random.nextInt(maxOffset));
                p.controlPoint2 = randomPointNear(p.endPoint.x, p.endPoint.y, random.nextInt(maxOffset));

            }
            p.elapsed += config.speed.getValue();

            Point point = bezierPoint(p.elapsed / p.duration, p.startPoint,p.controlPoint1, p.controlPoint2, p.endPoint);
            if (p.elapsed <= p.duration) {
                float delta = config.decay.getValue();
                p.radius -= delta;
                p.alpha -= delta;
            } else if (p.elapsed >= p.duration) {
                // Setting radius to zero means the check below removes this particle in the same
                // pass.
                p.elapsed = 0.0f;
                p.duration = 0.0f;
                p.radius = 0.0f;
                p.alpha = 0.0f;
            }
            // Bounds becomes a square whose side is the radius, with its top-left corner at the
            // curve point.
            p.bounds.left = point.x;
            p.bounds.top = point.y;
            p.bounds.right = p.bounds.left + (int) p.radius;
            p.bounds.bottom = p.bounds.top + (int) p.radius;

            if (p.radius <= 0.0f || p.alpha <= 0.0f) {
                iterator.remove();
            }
        }
    }

    /**
     * Cubic Bézier in Bernstein form, with each term truncated to int as it is added; at t 0.5 the
     * weights are 0.125, 0.375, 0.375 and 0.125.
     */
    public final Point bezierPoint(float t, Point start, Point p1, Point p2, Point end) {
        Point position = new Point();

        float turnT = 1 - t;
        final float square = t * t;
        final float turnSquare = turnT * turnT;
        final float cube = square * t;
        final float turnCube = turnSquare * turnT;

        position.x = (int) (turnCube * start.x);
        position.y = (int) (turnCube * start.y);
        position.x = (int) (position.x + 3 * turnSquare * t * p1.x);
        position.y = (int) (position.y + 3 * turnSquare * t * p1.y);
        position.x = (int) (position.x + 3 * turnT * square * p2.x);
        position.y = (int) (position.y + 3 * turnT * square * p2.y);
        position.x = (int) (position.x + cube * end.x);
        position.y = (int) (position.y + cube * end.y);

        return position;
    }

    public final int randomSign(int value) {
        return random.nextBoolean() ? value : 0 - value;
    }

    public final Point randomPointNear(int x, int y, int radius) {
        if (radius <= 0) radius = 1;
        int ranX = random.nextInt(radius);
        // Picks ranY so the offset lies at about radius from (x, y); for example, radius 5 with
        // ranX 3 gives ranY 4, placed in a random quadrant.
        int ranY = (int) Math.sqrt(radius * radius - ranX * ranX);// 斜边,半径
        x = x + randomSign(ranX);
        y = y + randomSign(ranY);
        return new Point(x, y);
    }

    /**
     * x selects the bound: zero keeps e, and any other value uses e/4.
     */
    public final int randomScaledInt(int e, int x) {
        if (x == 0) return random.nextInt(e);
        return random.nextInt(e / 4);
    }
}
