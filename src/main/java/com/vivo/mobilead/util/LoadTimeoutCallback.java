package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.request.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/**
 * Hands a LoadTimeoutRunnable's preload result to its listener on the main thread, unless the
 * runnable already reported its timeout.
 */
class LoadTimeoutCallback implements LoadListener {

    private final LoadTimeoutRunnable runnable;

    LoadTimeoutCallback(LoadTimeoutRunnable runnable) {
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
        if (LoadTimeoutRunnable.isTimedOut(runnable) || runnable.listener == null) {
            return;
        }
        LoadTimeoutRunnable.setTimedOut(runnable, true);
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (error == null) {
                    runnable.listener.onSuccess();
                } else {
                    runnable.listener.onFailed(error);
                }
            }
        });
    }
}
