/*
 * Builds filled rounded-rectangle ShapeDrawables from corner radii, a color and an alpha; the
 * uniform variant uses one radius for every corner.
 */
package app.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class ShapeDrawables {
    public static ShapeDrawable createRoundRectDrawable(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius, int color, int alpha) {
        // RoundRectShape takes an x and a y radius for each corner, clockwise from top left, so
        // each radius is repeated to make circular corners.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, null, null));
        shapeDrawable.getPaint().setColor(color);
        // Set after the color, the alpha overrides the color's own alpha byte.
        shapeDrawable.getPaint().setAlpha(alpha);
        return shapeDrawable;
    }

    public static ShapeDrawable createUniformRoundRectDrawable(float radius, int color, int alpha) {
        return createRoundRectDrawable(radius, radius, radius, radius, color, alpha);
    }
}
