/*
 * Holds three thread pools, built in the constructor and shared through the InstanceHolder
 * singleton. Submitting tasks, whether by type or after a delay, is done by native methods.
 * ExecutorTask bundles a Runnable with its executor and delay as a NativeRunnable.
 */
package executor;

import android.support.util.egRvJ;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeExecutor {
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    static {
        egRvJ.classes2Init0(270);
    }

    /**
     * The holder class is initialized on first access, so the shared instance is created lazily
     * and once, with thread safety from JVM class initialization.
     */
    public static final class InstanceHolder {
        public static final NativeExecutor instance = new NativeExecutor();

        public static NativeExecutor getInstance() {
            return instance;
        }
    }

    public NativeExecutor() {
        // The fixed pool runs at most two tasks at once, the cached pool adds threads as needed,
        // and the single pool runs tasks one after another.
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    // 获取实例
    public static native NativeExecutor ooOOOOo0();

    // 按类型提交任务
    public native void O0ooOOO(NativeRunnable r, int exeType);

    public native void o0OOO0o0(Runnable r);

    public native void ooo0ooo(NativeRunnable r);

    // 延迟执行
    public native void ooOOoo(final Runnable r, final long delayMillis);

    public static class ExecutorTask extends NativeRunnable {
        static {
            egRvJ.classes2Init0(380);
        }

        public final NativeExecutor executor;
        public final Runnable task;
        public final long delayMillis;

        public ExecutorTask(NativeExecutor executor, long delayMillis, Runnable task) {
            this.executor = executor;
            this.delayMillis = delayMillis;
            this.task = task;
        }

        @Override
        public native void O0ooOOO();
    }
}
