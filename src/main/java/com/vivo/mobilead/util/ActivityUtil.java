package com.vivo.mobilead.util;

import android.app.Activity;

/**
 * Activity checks of the SDK.
 */
public class ActivityUtil {

    /** An activity the SDK may still use: present, not finishing and not destroyed. */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
