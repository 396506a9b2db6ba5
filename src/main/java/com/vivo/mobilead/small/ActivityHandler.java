package com.vivo.mobilead.small;

import android.app.Activity;

/**
 * Receives the media's activity events that ActivityMonitor lets through.
 */
public interface ActivityHandler {

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
