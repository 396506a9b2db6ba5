package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ad.splash.host.SplashSdkManager;

/**
 * The host context under the name that the GDT-derived code imports; its callers hold it under
 * this type, so it is a view of the SplashSdkManager singleton that reads through to it.
 */
public class AnalyticsHub extends SplashSdkManager {

    private static final AnalyticsHub INSTANCE = new AnalyticsHub();

    public static AnalyticsHub getInstance() {
        return INSTANCE;
    }

    @Override
    public Application getApplication() {
        return SplashSdkManager.getInstance().getApplication();
    }

    @Override
    public Context getContext() {
        return SplashSdkManager.getInstance().getContext();
    }

    @Override
    public Activity getCurrentActivity() {
        return SplashSdkManager.getInstance().getCurrentActivity();
    }
}
