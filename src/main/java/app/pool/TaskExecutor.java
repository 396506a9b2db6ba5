/*
 * Sizes a thread pool from the processor count when the class loads. The core size equals that
 * count, the maximum is twice it, and the work queue is bounded at core-size entries. ThreadPool
 * is a ThreadPoolExecutor holding a reference to its TaskExecutor, and ThreadRejectHandler is the
 * handler type for refused tasks. Task execution, thread creation and rejection handling are all
 * native.
 */
package app.pool;

import android.support.util.egRvJ;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    public static TaskExecutor instance;
    public static ExecutorService executorService;
    public static final int cpuCount;
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public static final BlockingQueue<Runnable> workQueue;
    public static final ThreadFactory threadFactory;

    static {
        // This call comes first, so it completes before any of the pool constants below are
        // computed.
        egRvJ.classesInit0(328);
        // For example, on 4 processors this gives 4 core threads, a maximum of 8, and a queue that
        // holds 4 waiting tasks before offers to it fail.
        cpuCount = Runtime.getRuntime().availableProcessors();
        corePoolSize = cpuCount;
        maxPoolSize = corePoolSize * 2;
        workQueue = new LinkedBlockingQueue<>(corePoolSize);
        threadFactory = new ThreadFactory() {
            public final AtomicInteger threadNumber = new AtomicInteger(1);

            static {
                egRvJ.classesInit0(48);
            }

            @Override
            public native Thread newThread(Runnable runnable);
        };
    }

    public static class ThreadPool extends ThreadPoolExecutor {
        public final TaskExecutor taskExecutor;

        static {
            egRvJ.classesInit0(366);
        }

        public ThreadPool(TaskExecutor taskExe, int corePoolSize, int maxPoolSize,
                          long keepAliveTime, TimeUnit unit,
                          BlockingQueue<Runnable> workQueue,
                          ThreadFactory threadFactory,
                          RejectedExecutionHandler handler) {
            super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
            // Every pool parameter goes to ThreadPoolExecutor unchanged; only the owner reference
            // is kept here.
            taskExecutor = taskExe;
        }

        @Override
        public native void execute(Runnable runnable);
    }

    public static class ThreadRejectHandler implements RejectedExecutionHandler {
        static {
            egRvJ.classesInit0(414);
        }

        public ThreadRejectHandler() {
        }

        @Override
        public native void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor);
    }

    /**
     * O0ooOOO is final, so subclasses cannot change what construction runs, and it finishes before
     * the caller receives the object.
     */
    public TaskExecutor() {
        O0ooOOO();
    }

    // Method bodies are supplied by native code.
    public static native TaskExecutor ooo0ooo();

    public final native void O0ooOOO();

    public native void ooOOOOo0(Runnable runnable);
}
