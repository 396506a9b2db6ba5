/*
 * Runs tasks on one process-wide background HandlerThread, which the static initializer starts
 * before the Handler is built on its looper, so the field order matters. Every post method goes
 * through that Handler; postWithWhat keeps only the latest runnable per message code, and the
 * priority variants reset the shared thread's priority on each call.
 */
package com.vivo.ic.dm.thread;

import app.crypto.StringDecryptor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class SharedWorker {

    public static interface Callback {
        void onResult(Object object);
    }

    private static HandlerThread thread = new PriorityHandlerThread(StringDecryptor.decrypt(new byte[]{}, 195));

    static {
        thread.start();
    }

    private static Handler handler = new Handler(thread.getLooper());

    public static void postWithWhat(int what, Runnable runnable) {
        // Drops any still-pending message with the same code, so only the latest runnable for that
        // code runs.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    // Runs inline when already on the worker thread with no delay, otherwise posts to it.
    public static void postDelayedWithPriority(Runnable runnable, long delay, int priority) {
        // The priority is set on the whole shared thread, so it also applies to every task already
        // queued.
        thread.setPriority(priority);
        if (delay <= 0 && thread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }

}
