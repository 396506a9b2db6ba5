package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.request.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/**
 * Hands a TimedPreloadTask's result to its listener on the main thread, unless the task already
 * reported its timeout.
 */
class PreloadCallback implements LoadListener {

    private final TimedPreloadTask task;

    PreloadCallback(TimedPreloadTask task) {
        this.task = task;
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
        if (task.isReported() || task.listener == null) {
            return;
        }
        task.setReported(true);
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (error == null) {
                    task.listener.onSuccess();
                } else {
                    task.listener.onFailed(error);
                }
            }
        });
    }
}
