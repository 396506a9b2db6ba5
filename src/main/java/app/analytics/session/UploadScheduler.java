/*
 * Uploads the pending event queue on a timer, using a single background thread. Call start() once
 * the tracker runs and stop() when it ends; both share the one scheduled task.
 */
package app.analytics.session;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.config.store.ConfigCache;
import app.database.EventLogStore;

/**
 * Uploads the event queue every interval of the server config while the tracker runs.
 */
public class UploadScheduler {

    private static final UploadScheduler INSTANCE = new UploadScheduler();

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> task;

    public static UploadScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * A second call to start() while the task is live returns without doing anything, so uploads
     * are never scheduled twice.
     */
    public synchronized void start() {
        if (task != null) {
            return;
        }
        // The interval is read only once, here. With the default of 30, the first upload runs 30 s
        // after start(), and each later one runs 30 s after the previous one finishes. A config
        // change takes effect only after stop() and start(). A value of 0 or less makes the
        // scheduling call throw IllegalArgumentException.
        long seconds = ConfigCache.getInstance().getRefreshSeconds();
        task = timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                EventLogStore.getInstance().uploadPending();
            }
        }, seconds, seconds, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        if (task != null) {
            // Passing false means an upload already in progress is allowed to finish; only the
            // runs after it are cancelled.
            task.cancel(false);
            task = null;
        }
    }
}
