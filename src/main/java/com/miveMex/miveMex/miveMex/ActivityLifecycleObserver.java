/*
 * Receives Android activity lifecycle events for the whole application and keeps a NativeAdManager
 * so that the natively implemented callbacks can reach it. NativeAdManager's constructor creates
 * this observer and registers it with the application. After that, every activity's create, start,
 * resume, pause, stop, save-state and destroy events arrive here.
 */
package com.miveMex.miveMex.miveMex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.egRvJ;

public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Set once by the constructor and final, so every callback sees the same manager that
     * registered this observer.
     */
    public final NativeAdManager nativeAdManager;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(209);
    }

    public ActivityLifecycleObserver(NativeAdManager nativeAdManager) {
        this.nativeAdManager = nativeAdManager;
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

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle outState);

    @Override
    public native void onActivityDestroyed(Activity activity);
}
