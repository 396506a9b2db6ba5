package app.work.dispatch;

/**
 * A piece of background work: run() does {@link #doWork()}.
 */
public abstract class BackgroundTask implements Runnable {

    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
