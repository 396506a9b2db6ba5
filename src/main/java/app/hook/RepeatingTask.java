package app.hook;

import java.util.concurrent.ScheduledFuture;

/**
 * A task run again and again by a scheduler until it is cancelled; then it stops its schedule and tells
 * its listener.
 */
public class RepeatingTask implements Runnable {

    public interface StopListener {
        void onStop();
    }

    private volatile boolean cancelled;
    private ScheduledFuture<?> future;
    private StopListener stopListener;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void run() {
        if (!cancelled || future == null || future.isCancelled()) {
            return;
        }
        future.cancel(false);
        if (stopListener != null) {
            stopListener.onStop();
        }
    }
}
