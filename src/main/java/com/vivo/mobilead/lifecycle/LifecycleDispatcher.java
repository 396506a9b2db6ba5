/*
 * Collapses per-activity lifecycle steps into app-level transitions and relays them to one set of
 * callbacks. startCount tracks creates minus destroys and resumeCount tracks resumes minus
 * scheduled pauses; the first create while stopped emits created and started, the first resume
 * while paused emits resumed. When resumeCount drops to zero a message is posted for 700 ms later,
 * which emits paused and then, if startCount is zero, stopped; a resume within that window cancels
 * it. register runs this replay once for activities found by reflection, then registers the
 * callbacks with the Application for live events.
 */
package com.vivo.mobilead.lifecycle;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.vivo.mobilead.util.ActivityUtil;
import com.vivo.mobilead.util.NativeLog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LifecycleDispatcher {
    /**
     * Raised by onCreated, lowered by onDestroyed.
     */
    private int startCount = 0;
    /**
     * Raised by onResumed, lowered by scheduleDelayedPause.
     */
    private int resumeCount = 0;
    /**
     * Both flags start true so the first create and the first resume emit their events.
     */
    private boolean paused = true;
    private boolean stopped = true;

    private final AtomicBoolean registered = new AtomicBoolean(false);
    private Application.ActivityLifecycleCallbacks callbacks = null;

    public LifecycleDispatcher() {
    }

    public LifecycleDispatcher register(Context context, Application.ActivityLifecycleCallbacks callbacks) {

        // Later calls return this and keep the first callbacks.
        if (!registered.get()) {
            registered.set(true);

            this.callbacks = callbacks;

            // Must follow the assignment above, since the replay sends events to callbacks; it
            // also runs before Application registration, so replayed events come before live ones.
            dispatchExistingActivities();

            final Context applicationContext = context.getApplicationContext();

            // A context whose application context is not an Application gets the replay but no
            // live events.
            if (applicationContext instanceof Application) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(this.callbacks);
            }
        }
        return this;
    }


    public void onResumed(Activity activity) {
        ++resumeCount;
        // A second resume with no pause in between only raises the count; when a resume brings the
        // count from 0 back to 1 while paused is still false, a pause is pending and removing what
        // 1 cancels it.
        if (resumeCount == 1) {
            if (paused) {
                if (ActivityUtil.isValid(activity) && null != callbacks) {
                    callbacks.onActivityResumed(activity);
                }
                paused = false;
            } else {
                handler.removeMessages(1);
            }
        }
    }

    public void onCreated(Activity activity) {
        ++startCount;
        // Replayed creates carry a null saved-state bundle.
        if (startCount == 1 && stopped) {
            if (ActivityUtil.isValid(activity) && null != callbacks) {
                callbacks.onActivityCreated(activity, null);
                callbacks.onActivityStarted(activity);
            }
            stopped = false;
        }
    }

    public void onDestroyed(Activity activity) {
        // A destroy also tries the stop transition, which needs startCount zero and paused true.
        --startCount;
        onStopped(activity);
    }

    public void onPaused(Activity activity) {
        // Emits paused whenever no resume is outstanding, even if paused was already true.
        if (resumeCount == 0) {
            paused = true;
            if (ActivityUtil.isValid(activity) && null != callbacks) {
                callbacks.onActivityPaused(activity);
            }
        }
    }

    public void onStopped(Activity activity) {
        if (startCount == 0 && paused) {
            stopped = true;
            if (ActivityUtil.isValid(activity) && null != callbacks) {
                callbacks.onActivityStopped(activity);
            }
        }
    }


    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) msg.obj;
            if (msg.what == 1 && ActivityUtil.isValid(activity)) {
                // Pause runs before stop because onStopped requires paused to be true.
                onPaused(activity);
                onStopped(activity);
            }
        }
    };

    public void scheduleDelayedPause(Activity activity) {
        --resumeCount;
        // The 700 ms delay lets a resume that follows quickly cancel the pause: count 1 goes to 0
        // and schedules, a resume within 700 ms sets it back to 1 and removes the message.
        if (resumeCount == 0) {
            Message message = new Message();
            message.what = 1;
            message.obj = activity;
            handler.sendMessageDelayed(message, 700L);
        }
    }

    // Replays the lifecycle of activities that already exist, read by reflection
    private void dispatchExistingActivities() {
        try {
            // The class, its no-argument static method and the map field are all named by decoded
            // strings; the static call yields the instance whose map holds one record per
            // activity.
            Class<?> targetClass = Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 38));
            String methodName = StringDecoder.decodeAndDecrypt(new byte[]{}, 179);
            Object instance = targetClass.getMethod(methodName).invoke(null);
            Field mapField = targetClass.getDeclaredField(StringDecoder.decodeAndDecrypt(new byte[]{}, 182));
            mapField.setAccessible(true);
            Map<Object, Object> activities = (Map) mapField.get(instance);
            // A null or empty map is logged and nothing is replayed; registration still follows.
            if (activities == null || activities.size() <= 0) {
                NativeLog.logInfo(StringDecoder.decodeAndDecrypt(new byte[]{}, 216),
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 64));
                return;
            }

            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field activityField = activityRecordClass.getDeclaredField(StringDecoder.decodeAndDecrypt(new byte[]{}, 71));
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                Field pausedField = activityRecordClass.getDeclaredField(StringDecryptor.decodeAndDecrypt(new byte[]{}, 21));
                pausedField.setAccessible(true);
                boolean paused = pausedField.getBoolean(activityRecord);
                Field stopedField = activityRecordClass.getDeclaredField(StringDecryptor.decodeAndDecrypt(new byte[]{}, 76));
                stopedField.setAccessible(true);
                boolean isStop = stopedField.getBoolean(activityRecord);

                NativeLog.logInfo(StringDecoder.decodeAndDecrypt(new byte[]{}, 165),
                        StringDecoder.decodeAndDecrypt(new byte[]{}, 92) + activity
                                + StringDecoder.decodeAndDecrypt(new byte[]{}, 94) + paused
                                + StringDecryptor.decodeAndDecrypt(new byte[]{}, 255) + isStop);
                // For one stopped record: create and resume emit created, started and resumed,
                // onDestroyed takes startCount to 0 but paused is still false, so no stop; 700 ms
                // later the message emits paused and then stopped. A paused, unstopped record gets
                // paused after 700 ms but no stop, since startCount stays 1.
                if (!paused && !isStop) {
                    onCreated(activity);
                    onResumed(activity);
                } else if (paused && !isStop) {
                    onCreated(activity);
                    onResumed(activity);
                    scheduleDelayedPause(activity);
                } else {
                    onCreated(activity);
                    onResumed(activity);
                    scheduleDelayedPause(activity);
                    onDestroyed(activity);
                }
            }
        } catch (Throwable throwable) {
            NativeLog.logErrorWithThrowable(StringDecoder.decodeAndDecrypt(new byte[]{}, 121),
                    StringDecoder.decodeAndDecrypt(new byte[]{}, 183), throwable);
        }

    }
}
