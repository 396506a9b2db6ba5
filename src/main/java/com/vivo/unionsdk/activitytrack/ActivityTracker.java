/*
 * Keeps a map of tracked activities keyed by hashCode and fed by Application lifecycle callbacks.
 * The callbacks use codes 1 created, 2 started, 3 resumed, 4 paused, 5 stopped and 6 destroyed.
 * register needs a context whose application context is an Application. Subclasses override
 * updateActivityState to react after the map changes.
 */
package com.vivo.unionsdk.activitytrack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ActivityTracker {

    public SparseArray<ActivityInfo> activities = new SparseArray<>();

    /**
     * A single instance is kept so unregister removes exactly what register added. Saving instance
     * state is not tracked.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    updateActivityState(activity, 1);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    updateActivityState(activity, 2);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    updateActivityState(activity, 3);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    updateActivityState(activity, 4);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    updateActivityState(activity, 5);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    updateActivityState(activity, 6);
                }
            };

    public void register(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Destroy (6) removes the entry and returns. Every other code updates mState in place or
     * inserts a new ActivityInfo.
     */
    public void updateActivityState(Activity activity, int state) {
        int key = activity.hashCode();

        String content = StringDecoder2.decode(new byte[]{}, 159) + key + StringDecoder.decodeString(new byte[]{}, 69)
                + state;
        LOG.d(StringDecoder.decodeString(new byte[]{}, 53), content);
        if (state == 6) {
            activities.remove(key);
            return;
        }

        if (activities.get(key) != null) {
            activities.get(key).mState = state;
        } else {
            activities.put(key, new ActivityInfo(activity, state));
        }
    }

    /**
     * Returns the map itself, the same object that subclasses and restoreActivities write to.
     */
    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }
}
