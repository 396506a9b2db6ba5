/*
 * Lazily creates one shared manager that forwards setup and result reports to the static scheduler
 * held by EventTracker. Calling initialize first sets up the scheduler and starts its retry
 * handling, and notifyResult then reports through the same scheduler. When no scheduler is
 * present, initialize only logs and notifyResult does nothing.
 */
package app.cdkey.redeem;

import android.content.Context;

import app.config.assets.Logger;
import app.config.report.EventTracker;
import app.notify.dispatch.events.listen.ResultListener;
import app.notify.dispatch.events.tasks.TaskScheduler;
import app.security.decode.StringDecoder;

public class SdkManager {
    /**
     * Public and static, so code elsewhere can replace or clear the shared instance that
     * getInstance returns.
     */
    public static SdkManager instance;
    /**
     * Passed to scheduleRetry during initialize, so changing it only has an effect before
     * initialize runs.
     */
    public int retryLimit;
    /**
     * Only ever set to null here, so getErrorMessage returns null unless something writes this
     * public field directly.
     */
    public String errorMessage;

    public SdkManager() {
        // The decoded value is not used.
        StringDecoder.decode(new byte[]{}, 238);
        retryLimit = 100;
        errorMessage = null;
    }

    /**
     * On the first call this creates the manager and runs the constructor; every later call
     * returns that same object until the field is reassigned.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Reads EventTracker.scheduler once into a local, so the null check and the initialize call
     * use the same object.
     */
    public void initialize(Context context, String appKey) {
        TaskScheduler sched = EventTracker.scheduler;
        if (sched != null) {
            sched.initialize(context, appKey);
            // Reads the static field again rather than using the local; the listener passed here
            // overrides no methods.
            EventTracker.scheduler.scheduleRetry(retryLimit, new ResultListener() {});
        } else {
            // Without a scheduler, nothing is initialized and no retry is scheduled, so a later
            // notifyResult call is also dropped.
            Logger.info(StringDecoder.decode(new byte[]{}, 243),
                    StringDecoder.decode(new byte[]{}, 208));
        }
    }

    /**
     * Passes the success flag and data straight to the scheduler; with no scheduler, the report is
     * lost without any error.
     */
    public void notifyResult(boolean success, String data) {
        TaskScheduler sched = EventTracker.scheduler;
        if (sched != null) {
            sched.report(success, data);
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setListener(Listener listener) {
    }

    public interface Listener {
    }
}
