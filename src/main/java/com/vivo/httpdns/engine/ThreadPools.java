/*
 * Builds background executors whose threads come from a factory that applies a fixed name and
 * daemon flag.
 */
package com.vivo.httpdns.engine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder2;

public class ThreadPools {
    public ThreadPools() {
    }

    public static synchronized ExecutorService newCachedThreadPool() {
        // With zero core threads, an unbounded maximum and a SynchronousQueue, each task goes to
        // an idle thread or a new one and never waits in a queue. Threads idle for 60 seconds end,
        // so an unused pool shrinks to none.
        return new ThreadPoolExecutor(0, 2147483647, 60L, TimeUnit.SECONDS, new SynchronousQueue(),
                createThreadFactory(StringDecoder2.decodeString(new byte[]{}, 56), false));
    }

    public static ThreadFactory createThreadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Every thread from one factory gets the same name. The daemon flag is false for
                // the cached pool, so its threads keep the JVM running.
                Thread result = new Thread(r, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }
}
