/*
 * Tracks the app's activities for the ad SDK through one process-wide instance whose lifecycle
 * callbacks, once register hands them to a LifecycleDispatcher, keep a stack of activity class
 * names, the last resumed activity and a paused flag. Resume, and pause of the top activity,
 * notify the optional ForegroundListener and AdSwitchManager. Each lifecycle event is forwarded to
 * the ActivityHandler only when one is set, ActivityFilter allows the activity and SdkManager
 * reports enabled. When the last tracked name goes away on destroy, the network-type receiver is
 * unregistered.
 */
package com.vivo.mobilead.lifecycle;

import app.crypto.StringDecryptor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdSwitchManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.small.ActivityFilter;
import com.vivo.mobilead.small.ActivityHandler;
import com.vivo.mobilead.util.ActivityTask;
import com.vivo.mobilead.util.NativeLog;
import com.vivo.mobilead.util.NetworkTypeMonitor;

import java.util.LinkedList;

public class ActivityMonitor {

    private static final String TAG = StringDecryptor.decodeAndDecrypt(new byte[]{}, 139);
    /**
     * Names are appended on create and removed by last occurrence on destroy, so the last element
     * is the most recently created live activity; two live instances of one class put the same
     * name in twice.
     */
    private final LinkedList<String> activityNames;
    private ActivityHandler activityHandler;
    /**
     * Assigned on each resume; pause and destroy leave it as it is.
     */
    private Activity currentActivity;  // 当前的窗口

    /**
     * Set true only when the top activity pauses and cleared by any resume.
     */
    private boolean paused = false;
    private ForegroundListener listener;
    private ActivityTask task;

    private LifecycleDispatcher dispatcher;

    private ActivityMonitor() {
        Handler handler = new Handler(Looper.getMainLooper());
        activityNames = new LinkedList<>();
        dispatcher = new LifecycleDispatcher();
    }

    public void setActivityHandler(ActivityHandler activityHandler) {
        this.activityHandler = activityHandler;
    }

    /**
     * The instance is built when SingletonHolder is first initialized, which the JVM does once
     * even under concurrent calls.
     */
    public static ActivityMonitor getDefault() {
        return SingletonHolder.getInstance();
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    public static class SingletonHolder {
        private static final ActivityMonitor instance = new ActivityMonitor();

        public static ActivityMonitor getInstance() {
            return instance;
        }
    }

    /**
     * These callbacks receive both the dispatcher's replay of already existing activities and,
     * after registration with the Application, the live events.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivityName(activity);
            if (activityHandler != null && ActivityFilter.getInstance().isAllowed(activity) && SdkManager.getInstance().isEnabled()) {
                activityHandler.onActivityCreated(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Runs the task, if one is set, before the name is removed.
            if (task != null) {
                task.execute();
            }
            removeActivityName(activity);
            // With duplicates counted, the list empties only after every tracked instance is
            // destroyed, e.g. [Main, Detail, Detail] needs three destroys.
            if (activityNames.size() == 0) {
                NativeLog.logInfo(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 191));
                NetworkTypeMonitor.unregisterReceiver();
            }
            if (activityHandler != null && ActivityFilter.getInstance().isAllowed(activity) && SdkManager.getInstance().isEnabled()) {
                activityHandler.onActivityDestroyed(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activityHandler != null && ActivityFilter.getInstance().isAllowed(activity) && SdkManager.getInstance().isEnabled()) {
                activityHandler.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activityHandler != null && ActivityFilter.getInstance().isAllowed(activity) && SdkManager.getInstance().isEnabled()) {
                activityHandler.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Cleared before the listener and AdSwitchManager are told, so setForeground always
            // receives true here.
            paused = false;
            if (listener != null) {
                listener.onForeground();
            }
            AdSwitchManager.getInstance().resumeSwitch();
            AdSwitchManager.getInstance().setForeground(!paused);
            currentActivity = activity;
            if (activityHandler != null && ActivityFilter.getInstance().isAllowed(activity) && SdkManager.getInstance().isEnabled()) {
                activityHandler.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only the last-created activity counts: with [Main, Detail], a pause of Main changes
            // nothing and is not forwarded to activityHandler either.
            if (isTopActivity(activity)) {
                paused = true;
                if (listener != null) {
                    listener.onBackground();
                }
                AdSwitchManager.getInstance().pauseSwitch();
                // paused was just set, so this passes false.
                AdSwitchManager.getInstance().setForeground(!paused);
                if (activityHandler != null && ActivityFilter.getInstance().isAllowed(activity) && SdkManager.getInstance().isEnabled()) {
                    activityHandler.onActivityPaused(activity);
                }
            }
        }
    };

    public void register(Application application) {
        if (application == null) {
            return;
        }
        // The dispatcher replays existing activities first and ignores later register calls.
        dispatcher.register(application, lifecycleCallbacks);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    /**
     * Activities whose class has an empty simple name, such as anonymous subclasses, are never
     * tracked.
     */
    private void addActivityName(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            activityNames.add(activityName);
        }
    }

    private void removeActivityName(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            // Removing the last occurrence drops the newest instance of that class and keeps older
            // ones in place.
            activityNames.removeLastOccurrence(activityName);
        }
    }

    /**
     * Compares class simple names with the last entry; an empty list, a null activity or an empty
     * name all count as top, so such a pause is treated as going to background.
     */
    public boolean isTopActivity(Activity activity) {
        if (this.activityNames.size() == 0 || activity == null
                || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String curActivityName = activity.getClass().getSimpleName();
        return curActivityName.equals(activityNames.get(activityNames.size() - 1));
    }


    /**
     * Returns the live list itself, so changes by the caller change what this monitor tracks.
     */
    public LinkedList<String> getActivityNameList() {
        return this.activityNames;
    }

    /**
     * An empty string stands for no tracked activity.
     */
    public String getTopActivityName() {
        if (activityNames.isEmpty()) {
            return "";
        }
        return activityNames.getLast();
    }

    public boolean isPausedState() {
        return paused;
    }

}
