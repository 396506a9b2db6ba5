/*
 * Runs and schedules Runnables on the main thread through one Handler bound to the main Looper,
 * which getHandler creates on first use. The run-now variants execute inline when the caller is
 * already on the main thread and post otherwise. Every post and removal goes through that same
 * Handler, so the removal methods only reach work queued here.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

public class MainThread {
    public static Handler mainHandler;
    public static final Looper mainLooper = Looper.getMainLooper();

    public static final void removeCallback(Runnable runnable) {
        if (runnable == null) return;
        getHandler().removeCallbacks(runnable);
    }

    public static final boolean postToMain(Runnable runnable) {
        return getHandler().post(runnable);
    }

    public static boolean runNowOrPost(Runnable runnable) {
        if (runnable == null) return false;
        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        }
        return postToMain(runnable);
    }

    /**
     * Two hops: the outer post reaches the main thread, where Looper.myQueue() is the main queue,
     * and the idle handler then runs once when that queue empties, because returning false
     * unregisters it. The boolean is the post result, not whether the task ran.
     */
    public static final boolean postWhenIdle(final Runnable runnable) {
        return getHandler().post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        try {
                            runnable.run();
                        } catch (Throwable ignored) {
                        }
                        return false;
                    }
                });
            }
        });
    }

    public static final boolean postDelayed2(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    public static Handler getHandler() {
        if (mainHandler == null) mainHandler = new Handler(mainLooper);
        return mainHandler;
    }

    public static final boolean runNowOrPostAtFront(Runnable runnable) {
        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        }
        return getHandler().postAtFrontOfQueue(runnable);
    }

    public static final void removeAllCallbacks(Object token) {
        getHandler().removeCallbacksAndMessages(token);
    }
}
