/*
 * When task is set it wins and runnable is ignored; otherwise runnable must be non-null. deliver
 * reads the chosen owner's listener and reported flag, marks it reported, then posts the outcome,
 * so only the first of success, failure or timeout reaches the listener.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.request.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/**
 * Hands a TimedPreloadTask's (or a LoadTimeoutRunnable's) result to its listener on the main
 * thread, unless the task already reported its timeout.
 */
class PreloadCallback implements LoadListener {

    private final TimedPreloadTask task;
    private final LoadTimeoutRunnable runnable;

    PreloadCallback(TimedPreloadTask task) {
        this(task, null);
    }

    PreloadCallback(TimedPreloadTask task, LoadTimeoutRunnable runnable) {
        this.task = task;
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        deliver(null);
    }

    @Override
    public void onFailed(AdError error) {
        deliver(error);
    }

    private void deliver(final AdError error) {
        final LoadListener listener = task != null ? task.listener : runnable.listener;
        boolean reported = task != null ? task.isReported() : LoadTimeoutRunnable.isTimedOut(runnable);
        // Once the timeout has been reported, a late onSuccess returns here; a missing listener
        // drops the outcome without marking it.
        if (reported || listener == null) {
            return;
        }
        // The flag is set before posting, so a second call made before the posted task runs is
        // also dropped.
        if (task != null) {
            task.setReported(true);
        } else {
            LoadTimeoutRunnable.setTimedOut(runnable, true);
        }
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (error == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(error);
                }
            }
        });
    }
}
