/*
 * Draws badge backgrounds in two ways: it copies a bitmap into a new ARGB_8888 bitmap clipped to a
 * rounded rectangle, or it builds a GradientDrawable from colours with a corner radius given in
 * dp.
 */
package com.vivo.ad.image.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Draws the backgrounds of ad badges: a colour (or gradient) fill, and bitmaps with rounded corners. */
public class BadgeRenderer {

    /** NONE: the background keeps its own corner radius; ROUNDED: the bitmap is shown as it is. */
    public enum BadgeType {
        NONE, ROUNDED
    }

    public static Bitmap cornerBitmap(Bitmap bitmap, float radius, BadgeType type) {
        // A null or recycled bitmap comes back unchanged, so callers may receive null.
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return result;
    }

    public static Drawable createDrawable(Context context, float radiusDp, int[] colors, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        // Two or more colours give a left-to-right gradient and one colour gives a solid fill. A
        // null or empty array leaves the drawable unfilled.
        if (colors != null && colors.length > 1) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(colors);
        } else if (colors != null && colors.length == 1) {
            drawable.setColor(colors[0]);
        }
        // Density turns dp into pixels, so 4 dp at density 3.0 gives a 12 px radius; width and
        // height are used as given.
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        drawable.setSize(width, height);
        return drawable;
    }
}
