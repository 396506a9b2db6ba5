/*
 * Runs work on a dedicated background HandlerThread for ordered, delayable posts, on two cached
 * thread pools for independent tasks, or on the main looper. The thread is started in the static
 * block before its Handler is made, since getLooper waits until the thread has a Looper.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecryptor;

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

public class ThreadHelper {
    private static HandlerThread backgroundThread =
            new HandlerThread(StringDecryptor.decodeAndDecrypt(new byte[]{}, 180));

    private static Handler handler;
    /**
     * submitPool serves submitCallable and executeCached; executePool serves only executeAsync.
     */
    private static ExecutorService submitPool = Executors.newCachedThreadPool();
    private static ExecutorService executePool = Executors.newCachedThreadPool();

    static {
        backgroundThread.setPriority(Thread.NORM_PRIORITY);
        backgroundThread.start();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 8, 10, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        handler = new Handler(backgroundThread.getLooper());
    }

    public static void runOrPostDelayed(final Runnable action, long delayMillis) {

        // On the background thread itself the action runs inline and delayMillis is ignored; any
        // other caller queues it after the delay.
        if (backgroundThread.getThreadId() == android.os.Process.myTid()) {
            action.run();
        } else {
            handler.postDelayed(action, delayMillis);
        }
    }

    public static void removeFromHandler(Runnable runnable) {
        // Removes only pending posts of this exact Runnable instance; an inline run cannot be
        // removed.
        handler.removeCallbacks(runnable);
    }

    /**
     * 需要返回值的任务
     */
    public static <T> Future<T> submitCallable(Callable<T> task) {
        return submitPool.submit(task);
    }

    public static void executeAsync(Runnable task) {
        executePool.execute(task);
    }

    public static void executeCached(Runnable task) {
        submitPool.execute(task);
    }

    public static void postToMainThread(Runnable task) {
        MainHandlerHolder.getMainHandler().post(task);
    }

    public static void postImmediately(Runnable task) {
        runOrPostDelayed(task, 0L);
    }

    public static class MainHandlerHolder {
        /**
         * The main Looper lets any thread post UI work through this Handler.
         */
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return mainHandler;
        }
    }
}
