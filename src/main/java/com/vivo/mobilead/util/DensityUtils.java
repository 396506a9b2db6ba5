/*
 * Static helpers read the display metrics of the given context's resources: pixel sizes, sizes in
 * dp and the density used as the scale for conversions. dip2px goes through the inherited dpToPx.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

import app.util.DensityUtil2;

/**
 * Screen size and dp/px conversions of the SDK, over the app's DensityUtil2.
 */
public class DensityUtils extends DensityUtil2 {

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // Rounds to the nearest dp: at density 3, 100 px gives 33.33 + 0.5, truncated to 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // A null context gives 0 here and in getScreenHeight; every other method needs a non-null
        // context.
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Truncates instead of rounding: 1080 px at density 2.75 gives 392.7, so 392 dp.
        return (int) (dm.widthPixels / dm.density);
    }

    public static int getHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.heightPixels / dm.density);
    }

    // The scale of a touch ad's material sizes (dp) on this screen (AdTouchViewController)
    public static float getModules(Context context) {
        // The density itself, for example 3.0 on a 480 dpi screen, so a size in dp times this is
        // pixels; both float-view scales reuse it.
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getFloatViewXModules(Context context) {
        return getModules(context);
    }

    public static float getFloatViewYModules(Context context) {
        return getModules(context);
    }
}
