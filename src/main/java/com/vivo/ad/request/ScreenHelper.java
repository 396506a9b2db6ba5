package com.vivo.ad.request;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels, as the ad request sends it: width*height. */
public class ScreenHelper {

    public static String getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
