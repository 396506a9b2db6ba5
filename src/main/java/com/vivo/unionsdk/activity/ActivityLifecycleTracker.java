/*
 * Tracks each Activity of the application by its hashCode in a SparseArray, holding the latest
 * lifecycle state number for each. Once registerCallbacks attaches the callback object to the
 * Application, each lifecycle event goes into updateActivityState. That method drops the entry on
 * destroy, changes mState on an entry that already exists, or else creates a new ActivityInfo. The
 * map is protected and handed out as is by getActivityInfos, so subclasses and callers all share
 * one instance.
 */
package com.vivo.unionsdk.activity;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityLifecycleTracker {
    /**
     * Holds only activities seen since registration that have not yet been destroyed, keyed by
     * Activity.hashCode().
     */
    protected SparseArray<ActivityInfo> activityInfos = new SparseArray<>();

    // Activity states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            updateActivityState(activity, 1);
        }

        public void onActivityDestroyed(Activity activity) {
            updateActivityState(activity, 6);
        }

        public void onActivityPaused(Activity activity) {
            updateActivityState(activity, 4);
        }

        public void onActivityResumed(Activity activity) {
            updateActivityState(activity, 3);
        }

        // Saving instance state does not change the tracked state, so nothing is recorded.
        public void onActivitySaveInstanceState(Activity activity,
                Bundle outState) {
        }

        public void onActivityStarted(Activity activity) {
            updateActivityState(activity, 2);
        }

        public void onActivityStopped(Activity activity) {
            updateActivityState(activity, 5);
        }
    };

    public void registerCallbacks(Context context) {
        // The cast throws ClassCastException if the application context is not an Application.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregisterCallbacks(Context context) {
        Application application = (Application) context.getApplicationContext();
        // Unregistering works because the same callback field instance is passed that was
        // registered.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * For an activity with hash 42: created puts (42, state 1), resumed sets its mState to 3, and
     * destroyed removes key 42, so state 6 is never stored.
     */
    public void updateActivityState(Activity activity, int state) {
        int hashCode = activity.hashCode();
        String msg = StringDecryptor.decode(new byte[]{}, 15) + hashCode + StringDecoderB.decode(new byte[]{}, 90)
                + state;
        LOG.d(StringDecoderB.decode(new byte[]{}, 131), msg);
        if (state == 6) {
            activityInfos.remove(hashCode);
        } else if (activityInfos.get(hashCode) != null) {
            activityInfos.get(hashCode).mState = state;
        } else {
            activityInfos.put(hashCode, new ActivityInfo(activity, state));
        }
    }

    public SparseArray<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }
}
