package com.vivo.mobilead.antifraud.thread;

/**
 * A task of the anti-fraud module that runs on one of ThreadScheduler's threads: execute() posts it to its thread
 * (at the front of the queue or after the delay, dropping an earlier post of it if asked), or runs it at once when
 * it is not asynchronous.
 */
public abstract class PollingTask implements Runnable {
    private final boolean async;
    private final int thread;
    private final boolean atFront;
    private final long delay;
    private final boolean cancelPrevious;

    public PollingTask(boolean async, int thread) {
        this(async, thread, false, 0L, false);
    }

    public PollingTask(boolean async, int thread, boolean atFront, long delay, boolean cancelPrevious) {
        this.async = async;
        this.thread = thread;
        this.atFront = atFront;
        this.delay = delay;
        this.cancelPrevious = cancelPrevious;
    }

    public final void execute() {
        if (async) {
            ThreadScheduler.getInstance().postInternal(this, thread, atFront, delay, cancelPrevious);
        } else {
            run();
        }
    }
}
