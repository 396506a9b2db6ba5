package com.vivo.mobilead.util;

import android.content.Context;

/** The SDK views' name for DensityUtils, with the widest a native ad may be. */
public class DensityUtil2 extends DensityUtils {

    /** The widest (px) a native ad may be: the screen's shorter side. */
    public static int getMaxWidth(Context context, int screenHeight) {
        return Math.min(getScreenWidth(context), screenHeight);
    }
}
