/*
 * Drives start-up: three lifecycle modules and the AnalyticsDispatcher are called at each stage in
 * a fixed order, all modules first, then the dispatcher. attachBaseContext warms each module and
 * hands it the base context; onCreate sets up the splash manager and preferences, then runs every
 * module's onApplicationCreated before any module's init. ModuleHooks forwards activity create,
 * resume, pause and destroy in the same modules-then-dispatcher order, while start, stop and
 * save-state are not passed on.
 */
package com.dw.ttdezbj.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.oo.analytics.AnalyticsDispatcher;

import java.util.Arrays;
import java.util.List;

import ad.splash.host.SplashSdkManager;
import app.ads.bridge.AdSdkServiceImpl;
import app.analytics2.AnalyticsServiceImpl;
import app.config.assets.PrefsHelper;
import app.core.notify.dispatch.api.lifecycle.ApplicationLifecycle;
import app.core.support.LifecycleServiceImpl;

/**
 * The program's Application, named in the manifest: hands itself to the host context, which then
 * tracks the Activity in front, and opens the app's preferences. It runs the @ServiceImpl modules
 * (pay, analytics, social) and the analytics plug-ins of AnalyticsDispatcher through the application's
 * and each activity's hooks.
 */
public class GameApplication extends Application {

    /**
     * Arrays.asList gives a fixed-size list, so the module set and its order are fixed here; every
     * loop below walks it in this order.
     */
    public final List<ApplicationLifecycle> modules = Arrays.asList(
            new LifecycleServiceImpl(), new AnalyticsServiceImpl(), new AdSdkServiceImpl());

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Each module's warmUp runs right before its own attachBaseContext, one module after
        // another, not all warm-ups first.
        for (ApplicationLifecycle module : modules) {
            module.warmUp();
            module.attachBaseContext(this, base);
        }
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The splash manager and preferences are set up before any module callback, so they are
        // ready when onApplicationCreated and init run.
        SplashSdkManager.getInstance().init(this);
        PrefsHelper.init(this);
        for (ApplicationLifecycle module : modules) {
            module.onApplicationCreated(this);
        }
        AnalyticsDispatcher.getInstance().applicationOnCreate(this);
        // A second pass: init is called only after every module and the dispatcher have had
        // onApplicationCreated.
        for (ApplicationLifecycle module : modules) {
            module.init(this);
        }
        AnalyticsDispatcher.getInstance().init(this);
        // Registered last, so activity callbacks reach the modules only after all of them have run
        // init.
        registerActivityLifecycleCallbacks(new ModuleHooks());
    }

    /** Hands each activity's hooks to the modules and the analytics plug-ins. */
    class ModuleHooks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (ApplicationLifecycle module : modules) {
                module.onActivityCreated(activity);
            }
            AnalyticsDispatcher.getInstance().activityOnCreate(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (ApplicationLifecycle module : modules) {
                module.onActivityResumed(activity);
            }
            AnalyticsDispatcher.getInstance().activityOnResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ApplicationLifecycle module : modules) {
                module.onActivityPaused(activity);
            }
            AnalyticsDispatcher.getInstance().activityOnPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (ApplicationLifecycle module : modules) {
                module.onActivityDestroyed(activity);
            }
            AnalyticsDispatcher.getInstance().activityOnDestroy(activity);
        }
    }
}
