/*
 * Every method goes through ThreadUtils2's shared main handler. post and postDelayed always queue
 * the task, even when called on the main thread, while execute leaves that choice to
 * ThreadUtils2.runOnMainThread.
 */
package com.vivo.mobilead.util;

import android.os.Handler;

import com.vivo.mobilead.util.thread.ThreadUtils2;

/**
 * Runs tasks on the main thread, over ThreadUtils2's main handler.
 */
public class MainThreadDispatcher {

    private static final MainThreadDispatcher INSTANCE = new MainThreadDispatcher();

    public static MainThreadDispatcher getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return ThreadUtils2.MainHandlerHolder.getHandler();
    }

    public void post(Runnable task) {
        getHandler().post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        getHandler().postDelayed(task, delayMillis);
    }

    public void execute(Runnable task) {
        ThreadUtils2.runOnMainThread(task);
    }
}
