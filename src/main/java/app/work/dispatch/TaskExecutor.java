/*
 * Hands Runnables to one process-wide cached thread pool reached through getInstance, so tasks may
 * run at the same time and in any order.
 */
package app.work.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background work on a shared pool of threads.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * Cached pool: reuses idle threads and creates new ones as needed; execute, executeCached and
     * post all submit here.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    public void executeCached(Runnable task) {
        execute(task);
    }

    public void post(Runnable task) {
        execute(task);
    }
}
