/*
 * Runs work either on the main thread or on a background pool. UI posts runnables to a Handler
 * bound to the main looper, and WORKER hands them to a cached pool whose threads all come from
 * sThreadFactory.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's UI-thread handler and its worker pool.
 */
public class ThreadUtils {

    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "unionsdk-worker");
        }
    };

    private static final Handler UI = new Handler(Looper.getMainLooper());
    /**
     * The cached pool creates threads only when it has no idle one to reuse, so bursts of tasks
     * run side by side.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);

    public static void runOnUiThread(Runnable runnable) {
        UI.post(runnable);
    }

    public static void runOnUiThread(long delay, Runnable runnable) {
        UI.postDelayed(runnable, delay);
    }

    /**
     * Only pending posts of this exact Runnable instance are cancelled; a task that has already
     * started keeps running.
     */
    public static void removeFromUiThread(Runnable runnable) {
        UI.removeCallbacks(runnable);
    }

    public static void runOnWorkerThread(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
