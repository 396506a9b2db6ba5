package ad.splash.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.permission.PermissionHelper;

/**
 * The host context of the SDKs: holds the Application and tracks the Activity in front.
 */
public class SplashSdkManager implements Application.ActivityLifecycleCallbacks {

    private static final SplashSdkManager INSTANCE = new SplashSdkManager();

    private Application application;
    private Activity currentActivity;
    private InitCallback pollCallback;

    /** Told (0) once the host is ready for the SDKs: the user agreed to the privacy terms. */
    public interface InitCallback {
        void onResult(int result);
    }

    public static SplashSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the Application and follows its activities from now on.
     */
    public void init(Application app) {
        if (app == null || application == app) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity getActivity() {
        return currentActivity;
    }

    public Activity getTopActivity() {
        return currentActivity;
    }

    /** Device ids are read only once the user agreed to the privacy terms. */
    public boolean isSplashEnabled() {
        return application != null && PermissionHelper.getInstance(application).isGranted();
    }

    /** The Activity the splash shows in: the one in front, null before the first. */
    public Activity getCurrentSplashAd() {
        return currentActivity;
    }

    /** The ad platform's attribution of this install, as the tracking SDK reported it. */
    public String[] attribution;
    public int attributionType;

    public void setAttribution(String first, String second, int type) {
        attribution = new String[]{first, second};
        attributionType = type;
    }

    /** The app id and key that the analytics server handed out. */
    public String[] serverIds;

    public void configure(String appId, String secretId, int type) {
        serverIds = new String[]{appId, secretId};
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        firePollCallback();
    }

    /** True once the user agreed to the privacy terms. */
    public boolean isPassedAuth() {
        return application != null && app.permission.PermissionHelper.getInstance(application).isGranted();
    }

    /** The callback hears 0 now if the host is ready, else when the next activity comes up after the consent. */
    public void setPollCallback(InitCallback callback) {
        pollCallback = callback;
        firePollCallback();
    }

    private void firePollCallback() {
        InitCallback callback = pollCallback;
        if (callback != null && isPassedAuth()) {
            pollCallback = null;
            callback.onResult(0);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** The GDT-derived code checks through these names that the host context was started. */
    public boolean init() {
        return getApplication() != null;
    }

    public boolean initialize() {
        return init();
    }

    public boolean ensureInitialized() {
        return init();
    }

    public boolean ensureInit() {
        return init();
    }

    public boolean prepare() {
        return init();
    }

    public boolean start() {
        return init();
    }

    public boolean isEnabled() {
        return init();
    }

    public void reportFailure() {
        app.config.assets.Logger.warn("SplashSdkManager", "failure reported");
    }

    /** Where the GDT-derived code sends its reports (logged: GDT's report server is not here). */
    public app.json.EventDispatcher getReporter() {
        return new app.json.EventDispatcher();
    }

    /** The settings that GDT's server sent (none here), as the GDT-derived code reads them. */
    public manager.SettingManager getConfig() {
        return manager.SettingManager.getInstance();
    }
}
