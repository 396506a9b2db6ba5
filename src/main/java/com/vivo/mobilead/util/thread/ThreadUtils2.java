/*
 * Gives the SDK shared places to run work: a dedicated HandlerThread with a Handler for delayed
 * background posts, a cached thread pool, a two-thread pool, a four-thread pool, and a Handler on
 * the main looper. Each lives in its own nested holder class, so it is built the first time that
 * holder is touched, and Java class initialization makes that creation happen once. The static
 * methods route Runnables and Callables to one of these, and several are just aliases for the
 * four-thread pool or the main Handler. Cancelling goes through the Handlers only, so work already
 * handed to a pool cannot be withdrawn here.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;

public class ThreadUtils2 {

    /**
     * Both the thread and its Handler are created on first use of this holder, and nothing here
     * quits the thread, so it keeps running for the rest of the process.
     */
    public static class WorkerHandlerHolder {
        private static final HandlerThread thread =
                new HandlerThread(StringDecoder.decodeString(new byte[]{}, 228));
        private static Handler handler;

        static {
            // Must come before getLooper, which returns null for a HandlerThread that was never
            // started and otherwise waits until its looper is ready.
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class CachedPoolHolder {
        /**
         * Creates a new thread whenever no idle one is free and reuses idle threads, so tasks here
         * never wait in a queue.
         */
        private static ExecutorService executor =
                                Executors.newCachedThreadPool(new NamedThreadFactory(
                                                        StringDecoder.decodeString(new byte[]{}, 195)));

        public static ExecutorService getExecutor() {
            return executor;
        }
    }

    /**
     * Unlike submit, this goes to the cached pool, so the callable does not wait behind tasks
     * queued in the four-thread pool.
     */
    public static <T> Future<T> submit2(Callable<T> callable) {
        return CachedPoolHolder.getExecutor().submit(callable);
    }

    public static class SmallPoolHolder {
        /**
         * With an unbounded queue the pool never grows past its two core threads, so the maximum
         * and the 15-second keep-alive have no effect; up to two tasks run at once and the rest
         * wait in submission order.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                2, 2,
                15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(StringDecoder.decodeString(new byte[]{}, 248)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class LargePoolHolder {
        /**
         * Same shape as the two-thread pool, with four threads; executeInPool, execute,
         * executeAsync, runAsync and submit all queue their work here.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                4, 4,
                15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(StringDecoder.decodeString(new byte[]{}, 51)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static void executeInPool(Runnable command) {
        LargePoolHolder.getExecutor().execute(command);
    }

    // Keeps work off the main thread: hands it to the pool only when called on the main thread.
    public static void executeOnMainOrPool(Runnable command) {
        // Looper.myLooper returns null on a thread that has no looper, so such threads count as
        // off the main thread and take the inline branch.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            LargePoolHolder.getExecutor().execute(command);
        } else {
            // Runs synchronously, so the caller is blocked until the command returns and any
            // exception it throws reaches the caller.
            command.run();
        }
    }

    public static void executeSerial(Runnable command) {
        SmallPoolHolder.getExecutor().execute(command);
    }

    public static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return handler;
        }
    }

    public static void runOnMainThread(Runnable run) {
        // On the main thread the Runnable runs at once, before this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            run.run();
        } else {
            // Off the main thread the Runnable is only queued, so the caller gets control back
            // before it has run.
            MainHandlerHolder.getHandler().post(run);
        }
    }

    public static void cancelMainCallbacks(Runnable callback) {
        // Removes only pending posts of this same Runnable instance from the main Handler; a run
        // already in progress is not stopped.
        MainHandlerHolder.getHandler().removeCallbacks(callback);
    }

    // Drops the task's own pending run on the worker thread before posting it again.
    public static void postWorkerDelayed(Runnable run, long delayedMillis) {
        // Any earlier pending post of the same Runnable is dropped first, so its delay is counted
        // from this call.
        WorkerHandlerHolder.getHandler().removeCallbacks(run);
        WorkerHandlerHolder.getHandler().postDelayed(run, delayedMillis);
    }

    public static void postMainDelayed(Runnable run, long delayedMillis) {
        MainHandlerHolder.getHandler().postDelayed(run, delayedMillis);
    }

    public static void cancelMainDelayed(Runnable cancel) {
        MainHandlerHolder.getHandler().removeCallbacks(cancel);
    }

    // The names the SDK's other files call this pool and these handlers by.
    public static void execute(Runnable command) {
        executeInPool(command);
    }

    public static void executeAsync(Runnable command) {
        executeInPool(command);
    }

    public static void runAsync(Runnable command) {
        executeInPool(command);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return LargePoolHolder.getExecutor().submit(callable);
    }

    public static void executeAsyncDelayed(Runnable run, long delayedMillis) {
        // Unlike postWorkerDelayed, earlier pending posts of the same Runnable are kept, so each
        // call adds one more run.
        WorkerHandlerHolder.getHandler().postDelayed(run, delayedMillis);
    }

    public static void post(Runnable run) {
        MainHandlerHolder.getHandler().post(run);
    }

    public static void postDelayed(Runnable run, long delayedMillis) {
        postMainDelayed(run, delayedMillis);
    }

    public static void removeTask(Runnable run) {
        // Clears pending posts from both Handlers because a Runnable may have been posted to
        // either one; tasks already sent to the pools are not affected.
        MainHandlerHolder.getHandler().removeCallbacks(run);
        WorkerHandlerHolder.getHandler().removeCallbacks(run);
    }
}
