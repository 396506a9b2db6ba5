package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.vivo.ad.image.render.BadgeRenderer;
import com.vivo.mobilead.util.AssetBitmapLoader;

/** The backgrounds and icons of the ad's widgets, from colours or from the SDK's asset pictures. */
public class BitmapFilters {

    /** Which corners of a background are rounded. */
    public enum ShapeType {
        DEFAULT, ALL_CORNERS, NO_CORNERS
    }

    /** The bitmap with its corners rounded by radius (px). */
    public static Bitmap clipCorners(Bitmap bitmap, int radius, ShapeType shapeType) {
        return BadgeRenderer.cornerBitmap(bitmap, radius, BadgeRenderer.BadgeType.NONE);
    }

    public static Drawable createBackgroundDrawable(Context context, float radius, int[] colors, int width, int height) {
        return BadgeRenderer.createDrawable(context, radius, colors, width, height);
    }

    /** A rounded (radius dp) shape filled with a colour such as "#RRGGBB". */
    public static Drawable createShape(Context context, int radius, String color) {
        return BadgeRenderer.createDrawable(context, radius, new int[]{Color.parseColor(color)}, -1, -1);
    }

    /** The asset picture with its corners rounded by radius (dp); null without it. */
    public static Drawable createBackground(Context context, int radius, String name) {
        Bitmap bitmap = AssetBitmapLoader.loadBitmap(context, name);
        if (bitmap == null) {
            return null;
        }
        int px = (int) (radius * context.getResources().getDisplayMetrics().density);
        return new BitmapDrawable(context.getResources(), clipCorners(bitmap, px, ShapeType.ALL_CORNERS));
    }

    /** The rounded asset pictures of a widget's normal and pressed states. */
    public static Drawable createBackground(Context context, int radius, String normal, String pressed) {
        return AssetBitmapLoader.createStateDrawable(context, createBackground(context, radius, normal),
                createBackground(context, radius, pressed));
    }

    /** The asset picture of the view with that id; null without it. */
    public static Drawable loadDrawable(Context context, int id, String name) {
        return AssetBitmapLoader.loadDrawable(context, name);
    }

    /** The asset pictures of the normal and pressed states of the view with that id. */
    public static Drawable loadDrawable(Context context, int id, String normal, String pressed) {
        return AssetBitmapLoader.createStateDrawable(context, loadDrawable(context, id, normal),
                loadDrawable(context, id, pressed));
    }
}
