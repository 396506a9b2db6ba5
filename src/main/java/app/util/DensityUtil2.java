package app.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtil2 {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The screen's width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The same as {@link #getWidth}, under the name that VideoPlayerView uses. */
    public static int getScreenWidth(Context context) {
        return getWidth(context);
    }

    /** The same as {@link #getHeight}, under the name that VideoPlayerView uses. */
    public static int getScreenHeight(Context context) {
        return getHeight(context);
    }

    /** The screen's height in pixels. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
