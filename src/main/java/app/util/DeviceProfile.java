package app.util;

import android.content.Context;
import android.content.res.Configuration;

import app.core.AnalyticsHub;

/**
 * Facts about the device's screen.
 */
public class DeviceProfile {

    /** Whether the screen is large or bigger (tablets). */
    public static boolean getLargeScreen() {
        Context context = AnalyticsHub.getInstance().getContext();
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
