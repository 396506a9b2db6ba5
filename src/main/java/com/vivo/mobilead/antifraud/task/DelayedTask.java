package com.vivo.mobilead.antifraud.task;

import com.vivo.mobilead.antifraud.thread.PollingTask;

/**
 * PollingTask under the names the older device-id manager uses (start is execute).
 */
public abstract class DelayedTask extends PollingTask {
    public DelayedTask(boolean async, int thread) {
        super(async, thread);
    }

    public DelayedTask(boolean async, int thread, boolean atFront, long delay, boolean cancelPrevious) {
        super(async, thread, atFront, delay, cancelPrevious);
    }

    public final void start() {
        execute();
    }
}
