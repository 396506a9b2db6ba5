package app.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class ShapeDrawables {
    public static ShapeDrawable createRoundRectDrawable(float f, float f2, float f3, float f4, int i, int i2) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{f, f, f2, f2, f3, f3, f4, f4}, null, null));
        shapeDrawable.getPaint().setColor(i);
        shapeDrawable.getPaint().setAlpha(i2);
        return shapeDrawable;
    }

    public static ShapeDrawable createUniformRoundRectDrawable(float f, int i, int i2) {
        return createRoundRectDrawable(f, f, f, f, i, i2);
    }
}
