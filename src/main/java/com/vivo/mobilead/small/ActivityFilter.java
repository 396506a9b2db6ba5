package com.vivo.mobilead.small;

import android.app.Activity;

/**
 * Which activities ActivityMonitor passes to its handler: every activity the media shows.
 */
public class ActivityFilter {

    private static final ActivityFilter INSTANCE = new ActivityFilter();

    public static ActivityFilter getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(Activity activity) {
        return activity != null;
    }
}
