/*
 * Holds a component's decoration in public fields, where 0 or null means unset, and paints it
 * around the view's content: drawBefore fills a rounded outline with a colour or gradient, and
 * drawAfter strokes the border on that outline. Setters store a value only when it is new and
 * return whether it changed, comparing arrays by content; merge folds in the values another
 * decoration has set.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * A component's drawn decoration: background colour or gradient, corner radii, insets and border.
 * The setters report whether the value changed; drawBefore paints the background under the view's
 * content, drawAfter the border over it.
 */
public class ActionResult {

    public int backgroundColor;
    public int[] gradientColors;
    public int[] cornerRadii;
    public int[] insets;
    public int borderWidth;
    public int borderColor;
    /**
     * Shared by both draws, which set style and colour each time; drawBefore clears its shader
     * afterwards so the border is not stroked with the gradient.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public boolean setBackgroundColor(int color) {
        if (backgroundColor == color) {
            return false;
        }
        backgroundColor = color;
        return true;
    }

    public boolean setGradient(Object[] colors) {
        int[] values = null;
        // Fewer than two colours clear the gradient, since LinearGradient needs at least two; a
        // non-Number entry becomes 0.
        if (colors != null && colors.length > 1) {
            values = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                values[i] = colors[i] instanceof Number ? ((Number) colors[i]).intValue() : 0;
            }
        }
        if (java.util.Arrays.equals(gradientColors, values)) {
            return false;
        }
        gradientColors = values;
        return true;
    }

    public boolean setCornerRadii(int[] radii) {
        if (java.util.Arrays.equals(cornerRadii, radii)) {
            return false;
        }
        cornerRadii = radii;
        return true;
    }

    public boolean setInsets(int[] values) {
        if (java.util.Arrays.equals(insets, values)) {
            return false;
        }
        insets = values;
        return true;
    }

    public boolean setBorderWidth(int width) {
        if (borderWidth == width) {
            return false;
        }
        borderWidth = width;
        return true;
    }

    public boolean setBorderColor(int color) {
        if (borderColor == color) {
            return false;
        }
        borderColor = color;
        return true;
    }

    /** Takes every value the other decoration has set. */
    public void merge(ActionResult other) {
        if (other == null || other == this) {
            return;
        }
        // Unset values in other are skipped, so merge never clears a field; arrays are shared with
        // other, not copied.
        if (other.backgroundColor != 0) backgroundColor = other.backgroundColor;
        if (other.gradientColors != null) gradientColors = other.gradientColors;
        if (other.cornerRadii != null) cornerRadii = other.cornerRadii;
        if (other.insets != null) insets = other.insets;
        if (other.borderWidth != 0) borderWidth = other.borderWidth;
        if (other.borderColor != 0) borderColor = other.borderColor;
    }

    public void drawBefore(Canvas canvas, int width, int height) {
        if (backgroundColor == 0 && gradientColors == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // With a gradient, the shader supplies the colours; opaque black keeps the paint's alpha
        // full so the gradient is not faded.
        paint.setColor(gradientColors == null ? backgroundColor : Color.BLACK);
        paint.setShader(gradientColors == null ? null
                : new LinearGradient(0, 0, width, 0, gradientColors, null, Shader.TileMode.CLAMP));
        canvas.drawPath(outline(width, height, 0), paint);
        paint.setShader(null);
    }

    public void drawAfter(Canvas canvas, int width, int height) {
        if (borderWidth <= 0 || borderColor == 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        // The outline is inset by half the stroke, because the stroke centres on the path, so the
        // border stays inside the view; a width of 4 insets by 2.
        canvas.drawPath(outline(width, height, borderWidth / 2f), paint);
    }

    /** Whether there is anything to draw. */
    public boolean isEnabled() {
        // True exactly when one of the two draw methods would paint something.
        return backgroundColor != 0 || gradientColors != null || (borderWidth > 0 && borderColor != 0);
    }

    public void drawBackground(Canvas canvas, int width, int height) {
        drawBefore(canvas, width, height);
    }

    public void drawForeground(Canvas canvas, int width, int height) {
        drawAfter(canvas, width, height);
    }

    public void onPreDraw(Canvas canvas, int width, int height) {
        drawBefore(canvas, width, height);
    }

    public void onPostDraw(Canvas canvas, int width, int height) {
        drawAfter(canvas, width, height);
    }

    private Path outline(int width, int height, float inset) {
        RectF rect = new RectF(inset, inset, width - inset, height - inset);
        // Insets count only as a full left, top, right, bottom set; in drawBefore, a 100 by 50
        // view with [10, 0, 10, 0] gives 10..90 by 0..50.
        if (insets != null && insets.length == 4) {
            rect.set(rect.left + insets[0], rect.top + insets[1], rect.right - insets[2], rect.bottom - insets[3]);
        }
        float[] radii = new float[8];
        if (cornerRadii != null) {
            // Path takes two radii per corner, starting top-left and going clockwise; a shorter
            // array repeats its last value, so [8, 4] gives 8 top-left and 4 elsewhere.
            for (int i = 0; i < 8; i++) {
                radii[i] = cornerRadii[Math.min(i / 2, cornerRadii.length - 1)];
            }
        }
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        return path;
    }
}
