package app.notify.dispatch.events.tasks;

import android.content.Context;

import app.notify.dispatch.events.listen.ResultListener;

/**
 * The CD-key service's scheduler that SdkManager drives: started with the app key, retried up to a
 * limit, told each result. Handed in through EventTracker.scheduler.
 */
public interface TaskScheduler {

    void initialize(Context context, String appKey);

    void scheduleRetry(int limit, ResultListener listener);

    void report(boolean success, String data);
}
