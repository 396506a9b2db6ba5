/*
 * Activity lifecycle listener for the whole application that holds an ActivityTracker. All seven
 * callbacks are native. Once registered through Application.registerActivityLifecycleCallbacks,
 * Android calls them on the main thread for every activity in the process, following each activity
 * through created, started, resumed, paused, stopped and destroyed.
 */
package com.adsdk.mediation.vivo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.UqsE;

public class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    public final ActivityTracker tracker;

    public ActivityLifecycleForwarder(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    static {
        // Runs once at class initialization, so it always comes before any lifecycle callback
        // reaches an instance.
        UqsE.classesInit0(180);
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle savedInstanceState);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    /**
     * Called when the activity saves its state. The outState bundle is the one the activity will
     * get back as savedInstanceState when it is recreated.
     */
    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle outState);

    @Override
    public native void onActivityDestroyed(Activity activity);
}
