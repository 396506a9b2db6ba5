/*
 * Maps each LifecycleService callback onto the shared EventHub instance. Application attach and
 * create, the Activity create, resume, pause and destroy events, and init are each passed on with
 * their arguments unchanged.
 */
package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.base.framework.service.lifecycle.LifecycleService;

@ServiceImpl
public class AnalyticsServiceImpl implements LifecycleService {
    @Override
    public void init(Context context) {
        EventHub.getInstance().init();
    }

    @Override
    public void warmUp() {
        // Only fetches the instance, so that whatever EventHub's first getInstance call builds
        // exists before init; no method is called on it.
        EventHub.getInstance();
    }

    @Override
    public void onApplicationCreate(Application app) {
        EventHub.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onApplicationAttachBaseContext(Application app, Context base) {
        EventHub.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void onActivityCreated(Activity act) {
        EventHub.getInstance().activityOnCreate(act);
    }

    @Override
    public void onActivityResumed(Activity act) {
        EventHub.getInstance().activityOnResume(act);
    }

    @Override
    public void onActivityPaused(Activity act) {
        EventHub.getInstance().activityOnPause(act);
    }

    @Override
    public void onActivityDestroyed(Activity act) {
        EventHub.getInstance().activityOnDestroy(act);
    }
}
