/*
 * Creates the shared executors at class load: one cached pool, two separate single-thread
 * executors and one single-thread scheduled executor, each naming its threads. defaultPool and
 * defaultScheduledPool refer to the same objects as cachedPool and scheduledPool, so shutting down
 * one also shuts down its alias.
 */
package app.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {

    // Cached thread pool
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // The cached pool starts threads on demand, reuses idle ones, and gives them all the
            // same name.
            return new Thread(r, StringDecryptor.decodeAndDecrypt(new byte[]{}, 88));
        }
    });

    // Alias of the cached pool
    public static final ExecutorService defaultPool = cachedPool;

    // Single thread pool
    public static final ExecutorService singlePool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // singlePool and singleThreadPool each run their tasks one at a time in submission
            // order, but independently of each other.
            return new Thread(r, StringDecryptor.decodeAndDecrypt(new byte[]{}, 78));
        }
    });

    // Single thread pool
    public static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoderB.decode(new byte[]{}, 128));
        }
    });

    // Scheduled thread pool
    public static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoderB.decode(new byte[]{}, 117));
        }
    });

    // Alias of the scheduled pool
    public static final ScheduledExecutorService defaultScheduledPool = scheduledPool;
}
