/*
 * Receives each activity lifecycle event once it is registered with an Application, and handles
 * every one of them in native methods. The AdManager given at construction is kept in the final
 * public manager field.
 */
package com.miveMex.miveMex.miveMex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.egRvJ;

/**
 * activity 生命周期监听器
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public final AdManager manager;

    // native 初始化
    static {
        // Runs on class initialization, before any callback can be delivered to an instance.
        egRvJ.classesInit0(86);
    }

    public ActivityLifecycleListener(AdManager manager){
        this.manager = manager;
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
